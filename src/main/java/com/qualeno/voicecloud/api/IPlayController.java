/*
 * Declares playback commands: start, optionally from a given first item, then pause, resume, next,
 * prev and stop.
 */
package com.qualeno.voicecloud.api;

public interface IPlayController {
    public void start(String first);

    public void start();

    public void pause();

    public void resume();

    public void next();

    public void prev();

    public void stop();
}
