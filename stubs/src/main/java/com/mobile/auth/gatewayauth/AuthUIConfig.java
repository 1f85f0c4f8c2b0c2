package com.mobile.auth.gatewayauth;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the one-tap sign-in SDK: how its sign-in page looks (kept by setting name). */
public class AuthUIConfig {
    /**
     * This stub only stores each setting in this map under its setter's name, and nothing reads
     * the map back, so no sign-in page is styled from it; the SDK itself uses these settings to
     * lay out its sign-in page.
     */
    private final Map<String, Object> values;

    private AuthUIConfig(Map<String, Object> values) {
        this.values = values;
    }

    public static class Builder {
        private final Map<String, Object> values = new HashMap<>();

        public Builder setAppPrivacyOne(String name, String url) {
            values.put("AppPrivacyOne", new String[]{name, url});
            return this;
        }

        public Builder setAppPrivacyTwo(String name, String url) {
            values.put("AppPrivacyTwo", new String[]{name, url});
            return this;
        }

        public Builder setAppPrivacyThree(String name, String url) {
            values.put("AppPrivacyThree", new String[]{name, url});
            return this;
        }

        public Builder setLogoImgPath(String path) {
            values.put("LogoImgPath", path);
            return this;
        }

        public Builder setLogoWidth(int width) {
            values.put("LogoWidth", width);
            return this;
        }

        public Builder setLogoHeight(int height) {
            values.put("LogoHeight", height);
            return this;
        }

        public Builder setLogoOffsetY(int offset) {
            values.put("LogoOffsetY", offset);
            return this;
        }

        public Builder setSloganOffsetY_B(int offset) {
            values.put("SloganOffsetY_B", offset);
            return this;
        }

        public Builder setSwitchAccHidden(boolean hidden) {
            values.put("SwitchAccHidden", hidden);
            return this;
        }

        public Builder setLogBtnBackgroundPath(String path) {
            values.put("LogBtnBackgroundPath", path);
            return this;
        }

        public Builder setLogBtnOffsetY(int offset) {
            values.put("LogBtnOffsetY", offset);
            return this;
        }

        public Builder setLogBtnText(String text) {
            values.put("LogBtnText", text);
            return this;
        }

        public Builder setNavText(String text) {
            values.put("NavText", text);
            return this;
        }

        public Builder setNavTextColor(int color) {
            values.put("NavTextColor", color);
            return this;
        }

        public Builder setNumberColor(int color) {
            values.put("NumberColor", color);
            return this;
        }

        public Builder setNumFieldOffsetY(int offset) {
            values.put("NumFieldOffsetY", offset);
            return this;
        }

        public Builder setNavReturnHidden(boolean hidden) {
            values.put("NavReturnHidden", hidden);
            return this;
        }

        public Builder setStatusBarColor(int color) {
            values.put("StatusBarColor", color);
            return this;
        }

        public Builder setWebViewStatusBarColor(int color) {
            values.put("WebViewStatusBarColor", color);
            return this;
        }

        public Builder setWebNavColor(int color) {
            values.put("WebNavColor", color);
            return this;
        }

        public Builder setWebNavTextColor(int color) {
            values.put("WebNavTextColor", color);
            return this;
        }

        public Builder setNavColor(int color) {
            values.put("NavColor", color);
            return this;
        }

        public Builder setNavReturnImgPath(String path) {
            values.put("NavReturnImgPath", path);
            return this;
        }

        public Builder setSloganTextColor(int color) {
            values.put("SloganTextColor", color);
            return this;
        }

        public Builder setCheckboxHidden(boolean hidden) {
            values.put("CheckboxHidden", hidden);
            return this;
        }

        public AuthUIConfig create() {
            return new AuthUIConfig(new HashMap<>(values));
        }
    }
}
