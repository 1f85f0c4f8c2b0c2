/*
 * Wraps an iFlytek cloud speech synthesizer. The constructor sets voice, speed, volume, engine and
 * audio path. Start, pause, resume and stop drive playback, while engine callbacks are relayed to
 * a SpeechManagerListener. The internal callback records playback percent, so a parameter change
 * during speech restarts from the remaining text. setSpeechManagerListener must be called before
 * speaking or controlling playback, because the relays and control methods call that listener
 * without a null check.
 */
package com.qualeno.voicecloud.ui.voice;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.qualeno.voicecloud.utils.CharStringUtil;

public class SpeechManager {

    /**
     * Speed values are passed to the engine as strings; position2SpeedString maps indices 0 to 4
     * onto them.
     */
    public static final String SPEED_LV1 = "10";
    public static final String SPEED_LV2 = "30";
    public static final String SPEED_LV3 = "50";
    public static final String SPEED_LV4 = "70";
    public static final String SPEED_LV5 = "90";

    /**
     * Voice name parameter values; the constructor selects VOICE_MAN.
     */
    public static final String VOICE_MAN = "xiaoyu";
    public static final String VOICE_WOMAN = "xiaoyan";

    static final String TAG = SpeechManager.class.getSimpleName();

    SpeechManagerListener mSpeechManagerListener;

    private Context mContext;
    private SpeechSynthesizer mSpeechSynthesizer;
    private String readingTxt;

    /**
     * Last percent reported by onSpeakProgress for the current utterance.
     */
    int mPercentForPlaying = 0;//Play progress

    private String mSpeed = SPEED_LV3;
    private String mVolume = "80";
    /**
     * Evaluated once when the manager is created and passed as the tts_audio_path parameter.
     */
    private String mTtsAudioPath = Environment.getExternalStorageDirectory().getPath();

    public SpeechManager(Context context) {
        this.mContext = context;
        mSpeechSynthesizer = SpeechSynthesizer.createSynthesizer(mContext, null);
        mSpeechSynthesizer.setParameter("voice_name", VOICE_MAN);
        mSpeechSynthesizer.setParameter("speed", mSpeed);
        mSpeechSynthesizer.setParameter("volume", mVolume);
        mSpeechSynthesizer.setParameter("engine_type", "cloud");
        mSpeechSynthesizer.setParameter("tts_audio_path", mTtsAudioPath);
    }

    final void stateTest() {
        Log.d("isSpeaking:", isSpeaking() ? "true" : "false");
    }

    public void destroyManager() {
        mSpeechSynthesizer.destroy();
    }

    public void startSpeaking(String str) {
        readingTxt = str;
        // Resetting here keeps a later change from cutting the new text by the previous
        // utterance's percent.
        mPercentForPlaying = 0;
        mSpeechSynthesizer.startSpeaking(str, mSynthesizerListener);

    }

    /**
     * Only later startSpeaking calls use the replacement, which then skips progress tracking and
     * relaying to the SpeechManagerListener.
     */
    public void setSynthesizerListener(SynthesizerListener listener) {
        mSynthesizerListener = listener;
    }


    protected void change() {
        mSpeechSynthesizer.stopSpeaking();
        // Restarts with what cutLongTxtByPercent returns for the saved text and percent.
        // startSpeaking then stores that shorter text and resets the percent, so a second change
        // measures from the new start.
        startSpeaking(CharStringUtil.cutLongTxtByPercent(readingTxt, mPercentForPlaying));
    }

    public void stopSpeak() {
        mSpeechSynthesizer.stopSpeaking();
        mSpeechManagerListener.onStop();
    }

    public void pauseSpeaking() {
        mSpeechSynthesizer.pauseSpeaking();
        mSpeechManagerListener.onSpeakPaused();
    }


    public void resumeSpeaking() {
        mSpeechSynthesizer.resumeSpeaking();
        mSpeechManagerListener.onSpeakResumed();
    }


    public void setParams(String key, String value) {
        mSpeechSynthesizer.setParameter(key, value);
        // When not speaking, the new value simply applies to the next startSpeaking.
        if (isSpeaking()) {
            change();
        }

    }


    public boolean isSpeaking() {
        return mSpeechSynthesizer.isSpeaking();
    }


    public void setSpeechManagerListener(SpeechManagerListener listener) {
        mSpeechManagerListener = listener;
    }

    /**
     * Unknown positions fall back to the middle speed, as in 7 giving SPEED_LV3.
     */
    public static String position2SpeedString(int position) {
        String ret;

        switch (position) {
            case 0:
                ret = SPEED_LV1;
                break;
            case 1:
                ret = SPEED_LV2;
                break;
            case 2:
                ret = SPEED_LV3;
                break;
            case 3:
                ret = SPEED_LV4;
                break;
            case 4:
                ret = SPEED_LV5;
                break;
            default:
                ret = SPEED_LV3;
        }
        return ret;
    }

    private SynthesizerListener mSynthesizerListener = new SynthesizerListener() {


        @Override
        public void onSpeakBegin() {
            Log.d(TAG, "onSpeakBegin");
            mSpeechManagerListener.onSpeakBegin();
            stateTest();

        }


        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos, String info) {

            // Called for each buffer progress report, so onPrepare can fire many times per
            // utterance.
            mSpeechManagerListener.onPrepare();
        }


        @Override
        public void onSpeakPaused() {
            Log.d(TAG, "onSpeakPaused");
            mSpeechManagerListener.onSpeakPaused();
            stateTest();
        }

        @Override
        public void onSpeakResumed() {
            Log.d(TAG, "onSpeakResumed");
            mSpeechManagerListener.onSpeakResumed();
            stateTest();
        }


        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
            mPercentForPlaying = percent;
        }


        @Override
        public void onCompleted(SpeechError speechError) {
            Log.d(TAG, "onCompleted");
            mSpeechManagerListener.onCompleted();
            stateTest();
        }


        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {

            Log.i(TAG, "onEvent:" + eventType + "-" + arg1 + "-" + arg2 + "-" + (obj != null ? obj.toString() : ""));
            stateTest();
        }
    };


}
