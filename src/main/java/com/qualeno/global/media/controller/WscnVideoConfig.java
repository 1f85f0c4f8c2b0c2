package com.qualeno.global.media.controller;

/** {@link MediaControllerConfig} (and its Builder) under the name the live-room dialogs use. */
public class WscnVideoConfig extends MediaControllerConfig {
}
