/*
 * One-method callback that signals a save has finished; `PushChannelPresenter` is typed over it.
 */
package com.qualeno.setting.Push;

public interface PushSaveCallback {

    void onSaved();
}
