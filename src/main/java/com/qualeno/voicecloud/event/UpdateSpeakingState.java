/*
 * Event object carrying one public int speaking-state value.
 */
package com.qualeno.voicecloud.event;

public class UpdateSpeakingState {
    public int speakingState;

    public UpdateSpeakingState(int speakingState) {
        this.speakingState = speakingState;
    }
}
