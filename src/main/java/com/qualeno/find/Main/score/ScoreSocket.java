/*
 * Keeps one logged-in WebSocket to the score channel and turns incoming opt_score commands into
 * toasts. connect opens a socket with the account token. The listener marks that socket connected
 * when it opens. A failure of the current socket cancels it and starts a one-second interval loop
 * that calls connect again until a socket opens or the retry counter reaches its cap. The
 * webSocket field always names the current socket, and callbacks compare against it to ignore
 * stale ones.
 */
package com.qualeno.find.Main.score;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.global.preferences.RetryDelays;
import com.qualeno.helper.utils.Logger;
import com.qualeno.helper.utils.executor.SchedulerProvider;
import com.qualeno.rpc.url.ApiConfig;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.net.UnknownHostException;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nullable;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public class ScoreSocket {
    private static ScoreSocket instance;

    private static final String SOCKET_URL = ApiConfig.WS_HOST + "/wsv1/user/global";

    private final String TAG = "ScoreWebSocket ";
    private WebSocket webSocket;
    private OkHttpClient client;
    /**
     * Written by listener callbacks on OkHttp's threads and read by the reconnect loop through
     * isConnected.
     */
    private boolean connected = false;

    /**
     * The counter runs from 3 up to maxRetryCount. It is reset to 3 when a socket opens and when a
     * loop starts, and each retry adds 1, so one loop makes at most seven connect calls (4, 5, …
     * 10).
     */
    private int maxRetryCount = 10;
    private int retryCount = 3;
    private Disposable reconnectDisposable;

    /**
     * One client is shared by every connect call, with a five-second connect timeout.
     */
    private ScoreSocket() {
        client = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .connectTimeout(5, TimeUnit.SECONDS)
                .build();
    }

    public static ScoreSocket getInstance() {
        // The second null check inside the lock keeps two threads that both saw null from each
        // building an instance.
        if (instance == null) {
            synchronized (ScoreSocket.class) {
                if (instance == null) {
                    instance = new ScoreSocket();
                }
            }
        }
        return instance;
    }

    public synchronized void connect() {
        // Without a login connect does nothing, so no socket exists whose failure could schedule a
        // reconnect.
        if (!AccountManager.getInstance().isLogin()) return;
        String authToken = AccountManager.getInstance().getToken();
        Request request = new Request.Builder()
                .url(SOCKET_URL)
                .addHeader("X-Ivanka-Token", authToken)
                .addHeader("X-Client-Type", "Android")
                .build();
        client.dispatcher();
        webSocket = client.newWebSocket(request, new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                super.onOpen(webSocket, response);
                Logger.e(TAG + "onOpen : ");
                synchronized (ScoreSocket.this) {
                    // A socket that disconnect dropped or a newer one replaced is not used.
                    if (webSocket != ScoreSocket.this.webSocket) {
                        return;
                    }
                    connected = true;
                    sendInitialMessage();
                    // Resetting the counter lets a later failure start a fresh loop, even after an
                    // earlier loop used up its retries.
                    retryCount = 3;
                }
            }

            @Override
            public void onMessage(WebSocket webSocket, final String text) {
                super.onMessage(webSocket, text);
                Logger.e(TAG + "onMessage : " + text);
                // fastjson fills SocketMessageEntity's public fields from the text. The toast is
                // then shown from the Android main thread.
                final SocketMessageEntity messageEntity = JSON.parseObject(text, SocketMessageEntity.class);
                SchedulerProvider.emptyEvent()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(s -> {
                            if (messageEntity != null && TextUtils.equals("opt_score", messageEntity.command)) {
                                ScoreToast.showToast(messageEntity.content.description);
                            }
                        });
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                super.onClosed(webSocket, code, reason);
                Logger.e(TAG + "onClosed : " + reason);
                // Close callbacks only clear the flag. Unlike onFailure, they neither check which
                // socket closed nor schedule a reconnect.
                connected = false;
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                super.onClosing(webSocket, code, reason);
                Logger.e(TAG + "onClosing : " + reason);
                connected = false;
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, @Nullable Response response) {
                super.onFailure(webSocket, t, response);
                t.printStackTrace();
                Logger.e(TAG + "onFailure : ");
                synchronized (ScoreSocket.this) {
                    // A socket that disconnect dropped or a newer one replaced changes nothing.
                    if (webSocket != ScoreSocket.this.webSocket) {
                        return;
                    }
                    // Unknown-host failures stop here with no reconnect; every other failure of the
                    // current socket schedules one.
                    connected = false;
                    // an unknown host is not retried
                    if (!(t instanceof UnknownHostException)) {
                        scheduleReconnect();
                    }
                }
            }
        });

    }

    public synchronized void sendInitialMessage() {
        // Stops any running reconnect loop, so once a socket opens no further retries fire.
        SchedulerProvider.dispose(reconnectDisposable);
        webSocket.send("");
    }

    private synchronized void scheduleReconnect() {
        try {
            if (webSocket != null) {
                // Cancelling and clearing the failed socket makes its later callbacks fail the
                // identity checks.
                webSocket.cancel();
            }
            webSocket = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // No loop starts once the retries ran out, until a socket opens again.
        if ((reconnectDisposable == null || reconnectDisposable.isDisposed()) && retryCount < maxRetryCount) {
            // Ticks arrive once per second. A tick passes the filter only when its count reaches
            // RetryDelays.getDelay for the current retryCount.
            retryCount = 3;
            reconnectDisposable = SchedulerProvider.interval(1, TimeUnit.SECONDS)
                    .filter(this::isRetryDue)
                    .takeUntil(this::isConnected)
                    .takeUntil(this::isRetryExhausted)
                    .subscribe(this::retry, Throwable::printStackTrace);
        }
    }

    private boolean isRetryDue(Long currentSecond) throws Exception {
        return currentSecond >= RetryDelays.getDelay(retryCount);
    }

    private boolean isRetryExhausted(Long currentSecond) throws Exception {
        return retryCount >= maxRetryCount;
    }

    private boolean isConnected(Long currentSecond) throws Exception {
        return connected;
    }

    private void retry(Long attempt) throws Exception {
        retryCount = retryCount + 1;
        connect();
    }

    public synchronized void disconnect() {
        if (webSocket != null) {
            // The field is cleared before cancel, so the cancelled socket's failure callback sees
            // it as stale and schedules no reconnect.
            WebSocket socket = webSocket;
            webSocket = null;
            connected = false;
            socket.cancel();
        }
        SchedulerProvider.dispose(reconnectDisposable);
    }
}
