/*
 * Starts a system DownloadManager download for a web URL once write access to external storage is
 * settled. startDownload drops empty URLs and hands off to checkPermissionAndDownload, which
 * enqueues at once below API 23 or when the permission is already held, and otherwise asks for it
 * through RxPermissions and enqueues only on a grant. enqueueDownload turns away non-network URLs,
 * registers a completion receiver, shows a toast, and queues a Wi-Fi-only request that saves into
 * the public Downloads directory.
 */
package com.qualeno.webview.util;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.qualeno.helper.utils.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

public class DownloadHelper {
    public static void startDownload(String url, String mimeType, Context context) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        checkPermissionAndDownload(url, mimeType, context);
    }

    private static void enqueueDownload(String url, String mimeType, Context context) {
        // DownloadManager only accepts http and https links.
        if (!URLUtil.isNetworkUrl(url)) {
            return;
        }
        // Registered before enqueueing so a quick completion broadcast is not missed; every call
        // registers a new receiver instance, on the application context so that no screen is held.
        registerDownloadReceiver(context);

        ToastUtils.show("正在下载中...");

        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setAllowedOverMetered(false);
        request.setVisibleInDownloadsUi(true);
        request.setAllowedOverRoaming(true);
        // Along with disallowing metered networks, this limits the transfer to Wi-Fi, so on mobile
        // data the request waits in the queue.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);

        String fileName = URLUtil.guessFileName(url, null, mimeType);
        // Writing to the shared Downloads folder is why WRITE_EXTERNAL_STORAGE is checked before
        // any call reaches here.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        dm.enqueue(request);
    }

    private static void checkPermissionAndDownload(final String url, final String mimeType, final Context context) {
        // API 23 is where runtime permissions begin; older versions grant manifest permissions at
        // install.
        if (Build.VERSION.SDK_INT >= 23) {
            if (context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                enqueueDownload(url, mimeType, context);
            } else {
                // Only an Activity can show the permission dialog; any other context without the
                // permission gets no prompt and no download.
                if (context instanceof Activity) {
                    RxPermissions rxPermissions = new RxPermissions((Activity) context);
                    rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnNext(new Consumer() {
                                @Override
                                public void accept(Object o) throws Exception {
                                    // The Consumer is raw, so the emitted grant result arrives as
                                    // Object and is cast back to Boolean.
                                    onPermissionResult((Boolean) o);
                                }

                                public void onPermissionResult(Boolean granted) {
                                    // A denial ends the flow silently.
                                    if (granted) {
                                        enqueueDownload(url, mimeType, context);
                                    }
                                }
                            })
                            .subscribe();
                }
            }
        } else {
            enqueueDownload(url, mimeType, context);
        }
    }


    private static void registerDownloadReceiver(Context context) {
        IntentFilter iF = new IntentFilter();
        iF.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        context.getApplicationContext().registerReceiver(new DownloadCompleteReceiver(), iF);
    }
}
