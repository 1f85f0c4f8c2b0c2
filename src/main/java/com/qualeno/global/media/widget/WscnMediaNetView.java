package com.qualeno.global.media.widget;

import com.qualeno.global.media.audio.AudioSizeUtil;
import com.qualeno.rpc.RequestCallback;

/** Network facts about a media address that the web pages ask the app for. */
public class WscnMediaNetView {

    public interface AudioLengthCallback {
        /** @param length size in bytes, -1 when unknown */
        void onAudioLength(long length);
    }

    /** Size of the audio at the address, told on the main thread (-1 when the server gives none). */
    public static void initAudioLength(String url, AudioLengthCallback callback) {
        AudioSizeUtil.fetchAudioSize(url, new RequestCallback<Long>() {
            @Override
            public void onSuccess(Long size, boolean isCache) {
                callback.onAudioLength(size);
            }

            @Override
            public void onFailure(int code, String message) {
                callback.onAudioLength(-1);
            }
        });
    }
}
