package com.qualeno.global.media.controller;

/**
 * What a player's controller offers: the title shown over the video, the full-screen button and
 * whether it may turn the screen, the favourite, offline-cache and share buttons, and whether the
 * controller is laid out for full screen.
 */
public class MediaControllerConfig {

    public String title;
    public boolean rotationLocked;
    public boolean fullScreenEnabled = true;
    public boolean favEnabled;
    public boolean cacheEnabled;
    public boolean shareEnabled;
    public boolean isLandscape;

    public boolean isRotationLocked() {
        return rotationLocked;
    }

    public static class Builder {
        private final MediaControllerConfig config = new MediaControllerConfig();

        public Builder title(String title) {
            config.title = title;
            return this;
        }

        public Builder rotationLocked(boolean locked) {
            config.rotationLocked = locked;
            return this;
        }

        public Builder setFullScreenEnabled(boolean enabled) {
            config.fullScreenEnabled = enabled;
            return this;
        }

        public Builder favEnabled(boolean enabled) {
            config.favEnabled = enabled;
            return this;
        }

        public Builder cacheEnabled(boolean enabled) {
            config.cacheEnabled = enabled;
            return this;
        }

        public Builder shareEnabled(boolean enabled) {
            config.shareEnabled = enabled;
            return this;
        }

        public Builder setFullScreen(boolean fullScreen) {
            config.isLandscape = fullScreen;
            return this;
        }

        public MediaControllerConfig build() {
            return config;
        }
    }
}
