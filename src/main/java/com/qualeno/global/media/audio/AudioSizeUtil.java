/*
 * Finds the size of a remote audio file without downloading it, by sending a HEAD request through
 * the app's shared OkHttp client and reading Content-Length. It also formats byte counts with
 * 1024-based units. fetchAudioSize hands its result to the callback on the main thread.
 */
package com.qualeno.global.media.audio;

import android.os.Handler;
import android.os.Looper;

import com.qualeno.rpc.ApiClient;
import com.qualeno.rpc.RequestCallback;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/** Size of an audio file before it is downloaded: the Content-Length a HEAD request reports. */
public class AudioSizeUtil {

    /** Tells the callback on the main thread the size in bytes, -1 when the server gives none. */
    public static void fetchAudioSize(String url, RequestCallback<Long> callback) {
        // OkHttp's enqueue callbacks run on a worker thread, so results are posted through this
        // main-looper handler.
        Handler main = new Handler(Looper.getMainLooper());
        Request request;
        try {
            request = new Request.Builder().url(url).head().build();
        } catch (IllegalArgumentException | NullPointerException e) {
            // A URL the builder rejects is reported at once, on the caller's thread, without
            // posting.
            callback.onFailure(-1, String.valueOf(e.getMessage()));
            return;
        }
        ApiClient.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callback.onFailure(-1, String.valueOf(e.getMessage())));
            }

            @Override
            public void onResponse(Call call, Response response) {
                long size = -1;
                // A non-success reply, a missing header or an unparseable value still goes to
                // onSuccess, with size -1.
                if (response.isSuccessful()) {
                    String length = response.header("Content-Length");
                    try {
                        size = length == null ? -1 : Long.parseLong(length);
                    } catch (NumberFormatException e) {
                        size = -1;
                    }
                }
                response.close();
                long result = size;
                main.post(() -> callback.onSuccess(result, false));
            }
        });
    }

    /** "850K", "12.3M" or "1.2G"; bytes under 1 K as "0K". */
    public static String formatSize(long bytes) {
        if (bytes >= 1024L * 1024 * 1024) {
            // For example, 1610612736 bytes divided by 1073741824 gives "1.5G".
            return String.format(Locale.US, "%.1fG", bytes / (1024f * 1024 * 1024));
        }
        if (bytes >= 1024L * 1024) {
            return String.format(Locale.US, "%.1fM", bytes / (1024f * 1024));
        }
        // Integer division truncates: 1023 bytes gives "0K", and 1048575 gives "1023K".
        return (bytes / 1024) + "K";
    }
}
