/*
 * Receives the do-not-disturb status after `NoDisturbPresenter`'s fetch succeeds.
 */
package com.qualeno.setting.Push;

public interface PushStatusListener{

    void onStatusLoaded(PushStatusEntity statusEntity);
}
