/*
 * Finds a media file's size in bytes and formats it for display. fetchFileSize answers at once
 * from a finished download when the url is cached or local; otherwise it asks the server on the io
 * scheduler through requestContentLength and passes the result to notifySize on the main thread.
 */
package com.qualeno.global.media.util;

import com.pelviza.network.core.NetworkRequest;
import com.pelviza.download.DownloadManager;
import com.pelviza.download.DownloadTask;
import com.qualeno.helper.utils.executor.SchedulerProvider;
import com.qualeno.rpc.ApiClient;
import com.qualeno.rpc.RequestCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import okhttp3.Response;

public class FileSizes {
    public static void fetchFileSize(String url, RequestCallback<Long> callback) {
        if (MediaCacheHelper.isCachedOrLocal(url) && callback != null) {
            DownloadTask task = DownloadManager.instance.getTask(url);
            // state 30: download finished
            if (task != null && task.getState() == 30) {
                // Here the callback runs synchronously on the caller's thread, with the downloaded
                // length as the size.
                callback.onResponse(task.getCurrentLength(), false);
                return;
            }
        }
        // An error that reaches subscribe is only printed, and the callback is not called.
        SchedulerProvider.createObservable(url)
                .map(s -> requestContentLength(url, s))
                .subscribeOn(SchedulerProvider.ioScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(size -> notifySize(callback, size), Throwable::printStackTrace);
    }

    private static Long requestContentLength(String url, String s) throws Exception {
        // Any failure in the request or in reading the body ends in 0L, and the finally block
        // closes the response either way.
        Response response = null;
        try {
            response = ApiClient.getInstance().execute(new NetworkRequest(url));
            return response.body().contentLength();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (response != null) {
                    response.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0L;
    }

    private static void notifySize(RequestCallback<Long> callback, Long size) throws Exception {
        if (callback != null) {
            callback.onResponse(size, false);
        }
    }

    public static String formatSize(long size) {
        if (size < 1024) {
            return String.valueOf(size) + "B";
        }
        long sizeInK = size / 1024;
        if (sizeInK < 1024) {
            return String.valueOf(sizeInK) + "KB";
        }
        long sizeInM = sizeInK / 1024;
        if (sizeInM < 1024) {
            // Two decimals are kept by scaling by 100 before dividing. For example, 1,100,000
            // bytes gives sizeInK 1074, sizeInM 1 and sizeM 104, printed as 1.04MB with the zero
            // pad.
            long sizeM = sizeInK * 100 / 1024;
            return String.valueOf(sizeM / 100) + "." + (sizeM % 100 < 10 ? "0" : "") + String.valueOf(sizeM % 100) + "MB";
        }

        // The GB fraction comes from whole megabytes only, so leftover kilobytes are dropped.
        long sizeG = sizeInM * 100 / 1024;
        return String.valueOf(sizeG / 100) + "." + (sizeG % 100 < 10 ? "0" : "") + String.valueOf(sizeG % 100) + "GB";
    }
}
