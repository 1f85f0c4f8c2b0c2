/*
 * Reacts to connectivity-change broadcasts by pausing downloads when the network drops or moves
 * off Wi-Fi, then asks the player to check mobile-data playback and posts NETWORK_CHANGED on
 * LiveDataBus. Download state is read from both the premium and the normal download manager,
 * counting active and paused queues alike. On a non-Wi-Fi connection with any queued work it may
 * show the shared download confirmation dialog on the top activity; with no connection it shows a
 * toast instead.
 */
package com.qualeno.alien.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.obvilin.observer.LiveDataBus;
import com.qualeno.alien.R;
import com.qualeno.baseui.manager.ActivityStack;
import com.qualeno.global.media.PlayerManager;
import com.qualeno.helper.utils.AppForegroundUtils;
import com.qualeno.helper.utils.PreferenceUtils;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.event.EventKeys;
import com.qualeno.helper.utils.NetworkUtils;
import com.qualeno.helper.utils.ToastUtils;
import com.qualeno.news.download.controller.DownloadController;
import com.qualeno.news.download.dialog.DownloadConfirmDialog;
import com.qualeno.news.download.manager.DownloadManager;
import com.qualeno.news.download.manager.PremiumDownloadManager;

public class NetBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions are ignored; the three steps run in this order, so downloads are paused
        // before listeners hear of the change.
        if (TextUtils.equals(intent.getAction(), ConnectivityManager.CONNECTIVITY_ACTION)) {
            handleNetworkChange(context);
            PlayerManager.getInstance().checkMobileDataPlayback();
            LiveDataBus.getInstance().postUpdate(EventKeys.NETWORK_CHANGED);
        }
    }

    private void handleNetworkChange(Context context) {
        boolean isPremiumDownloadingEmpty = PremiumDownloadManager.getInstance().isDownloadingEmpty();
        boolean isNormalDownloadingEmpty = DownloadManager.getInstance().isDownloadQueueEmpty();
        boolean isPremiumDownloadPausedEmpty = PremiumDownloadManager.getInstance().isPausedEmpty();
        boolean isNormalDownloadPausedEmpty = DownloadManager.getInstance().isPausedQueueEmpty();
        // True only when all four queues, active and paused for both managers, are empty.
        boolean isAllEmpty = isPremiumDownloadingEmpty && isNormalDownloadingEmpty && isPremiumDownloadPausedEmpty && isNormalDownloadPausedEmpty;

        boolean isNetConnect = NetworkUtils.isNetworkConnected();
        // Any connection that is not Wi-Fi counts as mobile data here; the value is only acted on
        // together with isNetConnect.
        boolean isMobileData = !NetworkUtils.isWifiConnected();

        if (isNetConnect && isMobileData && !isAllEmpty) {
            // Pausing comes first, whatever the user later picks in the dialog.
            DownloadController.pauseDownloading();
            DownloadController.pauseWaiting();

            boolean isDialogShowing = DownloadConfirmDialog.getInstance().isAdded();
            boolean allow = PreferenceUtils.getBoolean("AllowDownload", false);

            // The dialog is shown only while the app is in the foreground, the AllowDownload
            // preference (default false) is true, and the single dialog instance is not already
            // added.
            if (AppForegroundUtils.isAppInForeground() && allow && !isDialogShowing){
                Activity activity = ActivityStack.getInstance().getTopActivity();
                if (activity != null && activity instanceof FragmentActivity) {
                    DownloadConfirmDialog.getInstance().show(((FragmentActivity)activity).getSupportFragmentManager(),"download");
                }
            }
        } else if (!NetworkUtils.isNetworkConnected()) {
            // Reached only without a connection; the network state is queried again here rather
            // than reusing isNetConnect.
            DownloadController.pauseDownloading();
            DownloadController.pauseWaiting();
            // The toast appears only if some queue held work, which is the same as isAllEmpty
            // being false.
            if (!isPremiumDownloadingEmpty || !isNormalDownloadingEmpty
                    || !isPremiumDownloadPausedEmpty || !isNormalDownloadPausedEmpty) {
                ToastUtils.show(ResourceUtils.getString(R.string.global_download_no_network_hint));
            }
        }
    }
}
