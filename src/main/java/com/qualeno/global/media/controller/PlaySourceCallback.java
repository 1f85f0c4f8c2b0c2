package com.qualeno.global.media.controller;

/** The source callback under the name the premium player implements. */
public interface PlaySourceCallback extends LiveSourceChangeCallback {
}
