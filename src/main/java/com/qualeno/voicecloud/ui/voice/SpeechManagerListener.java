/*
 * Callbacks that SpeechManager relays; pause and resume default to no-ops, and the other four must
 * be implemented.
 */
package com.qualeno.voicecloud.ui.voice;

public abstract class SpeechManagerListener {
    public abstract void onSpeakBegin();

    public void onSpeakPaused() {
    }

    public void onSpeakResumed() {
    }

    public abstract void onPrepare();

    public abstract void onStop();

    public abstract void onCompleted();
}
