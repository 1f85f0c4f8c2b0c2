package com.qualeno.global.preferences;

import com.alexvasilkov.gestures.views.interfaces.GestureView;

/**
 * Sets up the zoom and pan behaviour of one gallery image.
 */
public interface ViewGestureConfigurator {

    void configureGesture(GestureView gestureView);
}
