package com.qualeno.alien;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own TabHost shadow keeps the tab specs aside and adds no tab to the TabWidget. Put in
 * its place (@Config shadows, with Spec), this one lets the framework's TabHost run, so the main
 * screen's tabs are there to see and tap, as on a device.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    /** The framework's own tab spec, in place of the shadow's. */
    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }
}
