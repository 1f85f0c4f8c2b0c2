package com.qualeno.global.media.controller;

import com.qualeno.global.media.model.PlayUriEntity;

/** Told when the viewer picks another source (resolution) in the controller. */
public interface LiveSourceChangeCallback {
    void change(PlayUriEntity entity);
}
