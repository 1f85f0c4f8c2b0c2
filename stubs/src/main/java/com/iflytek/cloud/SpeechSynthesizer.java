package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for iFlytek's speech synthesizer. There is no speech engine here: speaking a text runs
 * its listener through begin, full progress and completion at once, so the app's reading flow goes
 * on; pause and resume are reported the same way.
 */
public class SpeechSynthesizer {
    private final Map<String, String> parameters = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SynthesizerListener listener;
    private boolean speaking;

    public static SpeechSynthesizer createSynthesizer(Context context, Object initListener) {
        return new SpeechSynthesizer();
    }

    public boolean setParameter(String key, String value) {
        parameters.put(key, value);
        return true;
    }

    public int startSpeaking(final String text, final SynthesizerListener l) {
        listener = l;
        speaking = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != l || !speaking) {
                    return;
                }
                l.onSpeakBegin();
                int length = text == null ? 0 : text.length();
                l.onBufferProgress(100, 0, length, null);
                l.onSpeakProgress(100, 0, length);
                speaking = false;
                l.onCompleted(null);
            }
        });
        return 0;
    }

    public void stopSpeaking() {
        speaking = false;
        listener = null;
    }

    public void pauseSpeaking() {
        if (listener != null) {
            listener.onSpeakPaused();
        }
    }

    public void resumeSpeaking() {
        if (listener != null) {
            listener.onSpeakResumed();
        }
    }

    public boolean isSpeaking() {
        return speaking;
    }

    public boolean destroy() {
        stopSpeaking();
        return true;
    }
}
