package com.obvilin.shadowlib;

public final class R {
    private R() {
    }

    public static final class attr {
        private attr() {
        }

        public static final int cardBackgroundColor = 2130968726;
        public static final int cardCornerRadius = 2130968727;
        public static final int cardElevation = 2130968728;
        public static final int cardMaxElevation = 2130968730;
        public static final int cardPreventCornerOverlap = 2130968731;
        public static final int cardUseCompatPadding = 2130968732;
        public static final int cardViewStyle = 2130968733;
        public static final int contentPadding = 2130968849;
        public static final int contentPaddingBottom = 2130968850;
        public static final int contentPaddingLeft = 2130968851;
        public static final int contentPaddingRight = 2130968852;
        public static final int contentPaddingTop = 2130968853;
        public static final int hl_bottomShow = 2130969107;
        public static final int hl_cardCornerRadius = 2130969108;
        public static final int hl_leftShow = 2130969109;
        public static final int hl_rightShow = 2130969110;
        public static final int hl_shadowColor = 2130969111;
        public static final int hl_shadowRadius = 2130969112;
        public static final int hl_shadowSolidColor = 2130969113;
        public static final int hl_topShow = 2130969114;
    }

    public static final class color {
        private color() {
        }

        public static final int cardview_dark_background = 2131099754;
        public static final int cardview_light_background = 2131099755;
        public static final int cardview_shadow_end_color = 2131099756;
        public static final int cardview_shadow_start_color = 2131099757;
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int cardview_compat_inset_shadow = 2131165277;
        public static final int cardview_default_elevation = 2131165278;
        public static final int cardview_default_radius = 2131165279;
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 2131820809;
    }

    public static final class style {
        private style() {
        }

        public static final int Base_CardView = 2131886105;
        public static final int CardView = 2131886315;
        public static final int CardView_Dark = 2131886316;
        public static final int CardView_Light = 2131886317;
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int[] CardView = new int[]{
                16843071,
                16843072,
                R.attr.cardBackgroundColor,
                R.attr.cardCornerRadius,
                R.attr.cardElevation,
                R.attr.cardMaxElevation,
                R.attr.cardPreventCornerOverlap,
                R.attr.cardUseCompatPadding,
                R.attr.contentPadding,
                R.attr.contentPaddingBottom,
                R.attr.contentPaddingLeft,
                R.attr.contentPaddingRight,
                R.attr.contentPaddingTop
        };
        public static final int CardView_android_minWidth = 0;
        public static final int CardView_android_minHeight = 1;
        public static final int CardView_cardBackgroundColor = 2;
        public static final int CardView_cardCornerRadius = 3;
        public static final int CardView_cardElevation = 4;
        public static final int CardView_cardMaxElevation = 5;
        public static final int CardView_cardPreventCornerOverlap = 6;
        public static final int CardView_cardUseCompatPadding = 7;
        public static final int CardView_contentPadding = 8;
        public static final int CardView_contentPaddingBottom = 9;
        public static final int CardView_contentPaddingLeft = 10;
        public static final int CardView_contentPaddingRight = 11;
        public static final int CardView_contentPaddingTop = 12;
        public static final int[] ShadowLayout = new int[]{
                R.attr.hl_bottomShow,
                R.attr.hl_cardCornerRadius,
                R.attr.hl_leftShow,
                R.attr.hl_rightShow,
                R.attr.hl_shadowColor,
                R.attr.hl_shadowRadius,
                R.attr.hl_shadowSolidColor,
                R.attr.hl_topShow
        };
        public static final int ShadowLayout_hl_bottomShow = 0;
        public static final int ShadowLayout_hl_cardCornerRadius = 1;
        public static final int ShadowLayout_hl_leftShow = 2;
        public static final int ShadowLayout_hl_rightShow = 3;
        public static final int ShadowLayout_hl_shadowColor = 4;
        public static final int ShadowLayout_hl_shadowRadius = 5;
        public static final int ShadowLayout_hl_shadowSolidColor = 6;
        public static final int ShadowLayout_hl_topShow = 7;
    }
}
