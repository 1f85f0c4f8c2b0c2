package com.qualeno.liveroom.sub.video.control;

/**
 * The model that PlayerControl.setModel takes, under the name PlayerControl uses; no file reads a
 * member of it.
 */
public class CompositeSearchFragment {
}
