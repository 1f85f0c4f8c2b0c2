/*
 * Stores the push sound and vibration choices as preferences and posts each change, and changes to
 * the push switch, on the app-wide event bus.
 */
package com.qualeno.setting.Push;

import com.obvilin.observer.LiveDataBus;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.helper.utils.PreferenceUtils;
import com.qualeno.helper.utils.event.EventKeys;

public class PushAlertPresenter extends WeakHolder<PushAlertView> {

    public void setVoiceEnabled(boolean voice) {
        // The preference is written before the event is posted, so listeners that read it see the
        // new value.
        PreferenceUtils.putBoolean("voice", voice);
        LiveDataBus.getInstance().postUpdate(EventKeys.PUSH_VOICE_CHANGED,voice);
    }

    public void setShakeEnabled(boolean shake) {
        PreferenceUtils.putBoolean("shake", shake);
        LiveDataBus.getInstance().postUpdate(EventKeys.PUSH_SHAKE_CHANGED,shake);
    }

    public void notifyPushChanged(boolean isOpen) {
        LiveDataBus.getInstance().postUpdate(EventKeys.PUSH_SWITCH_CHANGED,isOpen);
    }
}
