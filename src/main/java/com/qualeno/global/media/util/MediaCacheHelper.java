/*
 * Shared helpers for media playback. They store a playback position for each entity key in a
 * preference file, ask before playing on mobile data, and decide whether a url is on disk as a
 * finished download or in the proxy cache. isCachedOrLocal builds on isFullyDownloaded and
 * VideoCacheManager. PlayerManager uses these checks to skip the mobile-data prompt for cached
 * media, calls show2GPlayDialog to ask whether to resume, and plays a finished download from its
 * file.
 */
package com.qualeno.global.media.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.pelviza.download.DownloadManager;
import com.pelviza.download.DownloadTask;
import com.qualeno.baseui.manager.ActivityStack;
import com.qualeno.global.media.R;
import com.qualeno.global.media.VideoCacheManager;
import com.qualeno.global.media.WscnMediaEntity;
import com.qualeno.helper.utils.FileIoUtils;
import com.qualeno.helper.utils.NetworkUtils;
import com.qualeno.helper.utils.PreferenceUtils;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.StatusBarUtils;

import java.io.File;

public class MediaCacheHelper {

    private static final String PREF_NAME = "VIDEO_CONFIG_SP";

    /**
     * Positions are keyed by the entity key alone, so entities that share a key share one saved
     * position; an empty key saves nothing.
     */
    public static void saveProgress(WscnMediaEntity entity, long currentPos) {
        String id = entity.getKey();
        if (TextUtils.isEmpty(id)) {
            return;
        }
        PreferenceUtils.putLong(PREF_NAME, id, currentPos);
    }

    /**
     * Returns 0 both for an empty key and for a key with no saved value.
     */
    public static long getSavedProgress(WscnMediaEntity entity) {
        String id = entity.getKey();
        if (TextUtils.isEmpty(id)) {
            return 0;
        }
        return PreferenceUtils.getLong(PREF_NAME, id, 0L);
    }

    // The listener gets 0 to play and -1 to cancel
    public static void showMobileDataDialog(DialogInterface.OnClickListener listener) {
        // On Wi-Fi no dialog is shown, and the listener gets 0 at once.
        if (!StatusBarUtils.isWifiConnected()) {

            Activity activity = ActivityStack.getInstance().getTopActivity();
            if (activity == null) {
                // With no activity to host the dialog, the answer is cancel.
                listener.onClick(null, -1);
                return;
            }

            new AlertDialog.Builder(activity, R.style.Base_Theme_AppCompat_Light_Dialog_Alert)
                    .setMessage(ResourceUtils.getString(R.string.live_room_mobile_tips))
                    .setPositiveButton(ResourceUtils.getString(R.string.live_room_play_text), (dialog, which) -> {
                        if (listener != null) {
                            // The play button passes null as the dialog, while cancel passes the
                            // shown dialog.
                            listener.onClick(null, 0);
                        }
                        dialog.dismiss();
                    })
                    .setNegativeButton(ResourceUtils.getString(R.string.wall_global_cancel_text), (dialog, which) ->
                    {
                        if (listener != null) {
                            listener.onClick(dialog, -1);
                        }
                        dialog.dismiss();
                    })
                    .show();
        } else {
            listener.onClick(null, 0);
        }
    }

    // The listener gets 0 to play and -1 to cancel
    public static void show2GPlayDialog(DialogInterface.OnClickListener listener) {
        // Unlike showMobileDataDialog, this does not check Wi-Fi; it answers -1 without a dialog
        // when no activity is on top or the network is not mobile.
        Activity activity = ActivityStack.getInstance().getTopActivity();
        if (activity == null) {
            listener.onClick(null, -1);
            return;
        }
        //Only ask when on mobile network
        if (!NetworkUtils.isMobileNetwork()) {
            listener.onClick(null, -1);
            return;
        }

        new AlertDialog.Builder(activity, R.style.Base_Theme_AppCompat_Light_Dialog_Alert)
                .setMessage(ResourceUtils.getString(R.string.wall_global_media_2g_play_tips))
                .setPositiveButton("\u662f", (dialog, which) -> {
                    // Here the dialog is dismissed before the listener runs, the reverse of the
                    // order in showMobileDataDialog.
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onClick(null, 0);
                    }
                })
                .setNegativeButton("\u5426", (dialog, which) ->
                {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onClick(dialog, -1);
                    }
                }).show();
    }

    public static boolean isFullyDownloaded(String url) {
        // The url is first tried as a local file path, so a path that exists counts as fully
        // downloaded without any task lookup.
        if (new File(url).exists()) {
            return true;
        }
        DownloadTask task = DownloadManager.instance.getTask(url);
        if (task != null) {
            // state 30: download finished
            if (task.getState() == 30 && task.getCurrentLength() == task.getTotalLength()) {
                try {
                    String filePath = task.getFilePath();
                    File file = new File(filePath);
                    // Besides the task's own lengths matching, the file on disk must exist and
                    // have exactly the recorded length, so a removed or shorter file gives false.
                    if (file.exists() && task.getCurrentLength() == file.length()) {
                        return true;
                    }
                } catch (Exception e) {
                    // A failure while reading the path or the file falls through to false.
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    public static boolean isCachedOrLocal(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (isFullyDownloaded(url)) {
            return true;
        }
        // The proxy cache is checked only when there is no complete download.
        return VideoCacheManager.getInstance().isCached(url);
    }

    public static void deleteCache(String resourceId) {
        try {
            //Delete the downloaded file of a finished download
            DownloadTask task = DownloadManager.instance.getTask(resourceId);
            // Only a finished download's file is deleted; unfinished tasks and any proxy-cache
            // copy are left alone.
            if (task != null && task.getState() == 30) {
                String filePath = task.getFilePath();
                if (FileIoUtils.fileExists(filePath)) {
                    FileIoUtils.deleteFile(filePath);
                }
            }
        } catch (Exception e) {
            // Failures are printed and not rethrown.
            e.printStackTrace();
        }
    }

}
