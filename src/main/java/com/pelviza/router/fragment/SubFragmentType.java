/*
 * Holds the int codes for where child Fragments are placed: 1 for tabs, 2 for a ViewPager.
 */
package com.pelviza.router.fragment;

public class SubFragmentType {

    /**
     * 在tab中显示的fragment
     */
    public static final int TABHOST_FRRAGMENTS = 1;

    /**
     * 在viewpager中显示的fragment
     */
    public static final int VIEWPAGER_FRAGMENTS = 2;
}
