/*
 * Play service that gives its base class the LiveVoiceController from getInstance() and supplies
 * 120 * 1000 = 120000 through delay_suicide.
 */
package com.qualeno.live.voice;

import com.qualeno.voicecloud.service.AbsPlayService;
import com.qualeno.voicecloud.service.AbsVoiceController;

public class LiveService extends AbsPlayService {

    @Override
    public AbsVoiceController yourController() {
        return getVoiceController();
    }

    public LiveVoiceController getVoiceController() {
        return LiveVoiceController.getInstance();
    }

    @Override
    protected int delay_suicide() {
        return 120 * 1000;
    }

}
