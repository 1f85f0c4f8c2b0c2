/*
 * Tracks an on/off flag for each push channel named in `PREF_KEYS`. `loadFlags` reads the stored
 * flags into a saved copy and a working copy. `setFlag` edits only the working copy.
 * `saveAndNotify` writes the preferences and posts an event only when the copies differ. Until
 * `loadFlags` runs, both arrays are all false.
 */
package com.qualeno.setting.Push;

import android.content.Context;

import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.helper.utils.PreferenceUtils;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.helper.utils.event.EventKeys;
import com.obvilin.observer.LiveDataBus;

public class PushChannelPresenter extends WeakHolder<PushSaveCallback> {

    /**
     * The flag at each index matches the key at that index; with one key, `COUNT` is 1.
     */
    private static final String[] PREF_KEYS = {
            "wscn_all"
                };
    public static final int COUNT = PREF_KEYS.length;

    private boolean[] savedFlags = new boolean[COUNT];
    private boolean[] currentFlags = new boolean[COUNT];
    private Context context;

    public PushChannelPresenter(Context context) {
        this.context = context;
    }

    public boolean[] loadFlags() {
        for (int i = 0; i < COUNT; i++) {
            // A channel with no stored value counts as on.
            savedFlags[i] = PreferenceUtils.getBoolean(PREF_KEYS[i], true);
            currentFlags[i] = savedFlags[i];
        }
        // This is the internal array itself, so a caller that writes to it also changes the
        // baseline that `hasChanges` compares against.
        return savedFlags;
    }

    public void setFlag(int position, boolean isCheck){
        // Positions outside 0 to `COUNT - 1` are ignored without an error.
        if (position < currentFlags.length && position >= 0){
            currentFlags[position] = isCheck;
        }
    }

    public boolean hasChanges() {
        for (int i = 0; i < COUNT; i++) {
            if (savedFlags[i] != currentFlags[i]) {
                return true;
            }
        }
        return false;
    }

    public void save() {
        for (int i = 0; i < COUNT; i++) {
            PreferenceUtils.putBoolean(PREF_KEYS[i], currentFlags[i]);
            // The baseline moves to the saved values, so `hasChanges` returns false until the next
            // edit.
            savedFlags[i] = currentFlags[i];
        }
    }

    /**
     * Does nothing if no flag differs from the loaded or last saved values. The change event and the tracking
     * event fire only after the preferences are written.
     */
    public void saveAndNotify() {
        if (hasChanges()) {
            save();
            LiveDataBus.getInstance().postUpdate(EventKeys.PUSH_CHANNEL_CHANGED,new Object[]{true});
            if (isNoneFinished()){
                EventTracker.onEvent(context,"me_push_none_finished");
            }
        }
    }

    // Checks whether every channel is switched off
    private boolean isNoneFinished(){
        // Every key is checked, including the last one.
        for (int i = 0; i < COUNT; i++){
            if (currentFlags[i]){
                return false;
            }
        }
        return true;
    }
}
