package com.qualeno.global;

/**
 * The global module's resource holder: each constant is the id that the module's R gives the
 * resource of the same name, under the group names its callers use.
 */
public final class GlobalResourceIds {

    private GlobalResourceIds() {
    }

    public static final class GlobalResource {
        public static final int anim_menu_bottombar = R.style.anim_menu_bottombar;

        private GlobalResource() {
        }
    }
}
