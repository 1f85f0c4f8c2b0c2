/*
 * Stops playback and notification alerts by broadcasting the "com.qualeno.voicebroadcast" action
 * with a code under the extra "1". It also tears down the domain controller and play services
 * through their own static methods.
 */
package com.qualeno.voicecloud.utils;

import android.content.Context;
import android.content.Intent;

import com.qualeno.voicecloud.model.DomainController;
import com.qualeno.voicecloud.service.AbsPlayService;

public class VoiceUtil {

    /**
     * 停止语音播报，广播标志 16
     */
    public static void killVoice(Context context) {
        Intent intent = new Intent("com.qualeno.voicebroadcast");
        intent.putExtra("1", 16);
        context.sendBroadcast(intent);
    }

    /**
     * 停止消息提醒，广播标志 32
     */
    public static void stopNotification(Context context) {
        Intent intent = new Intent("com.qualeno.voicebroadcast");
        intent.putExtra("1", 32);
        context.sendBroadcast(intent);
    }

    public static void destroyAll(Context context) {
        // The controller is destroyed first, then the stop broadcast goes out.
        VoiceUtil.killController();
        VoiceUtil.killVoice(context);
    }

    public static void killController() {
        DomainController.destroy();
    }

    /**
     * 杀死服务
     *
     * @param clazz   服务对应的class
     */
    public static void serviceSuicide(Context context, Class<? extends AbsPlayService> clazz) {
        AbsPlayService.suicide(context, clazz);
    }
}
