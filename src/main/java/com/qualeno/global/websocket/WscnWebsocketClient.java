/*
 * Keeps one app-wide websocket to the global endpoint and posts live-news push indicator contents
 * to LiveDataBus on the Android main thread. connect opens a socket, adding the token header when
 * a token is set. onOpen marks the client connected, sends a heartbeat that also disposes any
 * reconnect timer, and resets retryCount. onFailure cancels the socket and starts a one-second
 * interval that calls retry each time the RetryDelays delay for the current retryCount has passed.
 * The interval stops once connected or when retryCount reaches maxRetry. disconnect clears the
 * field before cancelling so the resulting failure does not reconnect.
 */
package com.qualeno.global.websocket;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.obvilin.observer.LiveDataBus;
import com.qualeno.global.preferences.RetryDelays;
import com.qualeno.helper.utils.Logger;
import com.qualeno.helper.utils.event.EventKeys;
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

public class WscnWebsocketClient {

    private static final String URL = ApiConfig.WEBSOCKET_HOST + "/wsv1/global";

    private static WscnWebsocketClient instance;
    private final String TAG = "WscnWebsocket ";
    private OkHttpClient client;
    private WebSocket webSocket;

    private boolean connected = false;

    private int maxRetry = 10;
    /**
     * Starts at 3, not 0, so the first delay looked up is RetryDelays.getDelay(3). It returns to 3
     * on every open and every new retry loop.
     */
    private int retryCount = 3;

    private Disposable reconnectDisposable;

    /**
     * Kept so retry can reconnect with the same token.
     */
    private String token = "";

    private WscnWebsocketClient() {
        client = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .connectTimeout(5, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Lazily creates the single client, checking again under the class lock so two threads cannot
     * both construct one.
     */
    public static WscnWebsocketClient getInstance() {
        if (instance == null) {
            synchronized (WscnWebsocketClient.class) {
                if (instance == null) {
                    instance = new WscnWebsocketClient();
                }
            }
        }
        return instance;
    }

    public void connect(String token) {
        this.token = token;
        Request.Builder builder = new Request.Builder()
                .url(URL)
                .addHeader("X-Client-Type", "Android");
        if (!TextUtils.isEmpty(this.token)) {
            builder.addHeader("X-Ivanka-Token", this.token);
        }
        Request request = builder.build();
        client.dispatcher();
        // Replacing the field makes any failure from an earlier socket see a mismatch in onFailure
        // and skip the reconnect.
        webSocket = client.newWebSocket(request, new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                super.onOpen(webSocket, response);
                Logger.e(TAG + "onOpen : ");
                connected = true;
                sendHeartbeat();
                // Reset after the heartbeat has already disposed the reconnect timer, so the next
                // failure starts a fresh loop from step 3.
                retryCount = 3;
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                super.onMessage(webSocket, text);
                Logger.e(TAG + "onMessage : " + text);
                WscnMessageEntity entity = JSON.parseObject(text, WscnMessageEntity.class);
                // Parsing runs on the socket callback thread; only the bus post moves to the main
                // thread.
                SchedulerProvider.trigger().observeOn(AndroidSchedulers.mainThread()).subscribe((String s) -> {
                    // Other commands, and text that fastjson parses to null, are dropped.
                    if (entity != null && TextUtils.equals(WscnMessageEntity.COMMAND_livenews_push_indicator, entity.command)) {
                        LiveDataBus.getInstance().postUpdate(EventKeys.LIVENEWS_PUSH_INDICATOR, entity.content);
                    }
                });
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                super.onClosed(webSocket, code, reason);
                Logger.e(TAG + "onClosed : " + reason);
                // Closing and closed only clear the flag; reconnects come only from onFailure.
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
                connected = false;
                // An unresolvable host is not retried, nor a socket that disconnect dropped. Every
                // other failure schedules a reconnect.
                if (t instanceof UnknownHostException || webSocket != WscnWebsocketClient.this.webSocket) {
                    return;
                }
                scheduleReconnect();
            }
        });
    }

    public void sendHeartbeat() {
        // Disposing the reconnect timer here is what ends the retry loop after a successful open.
        // An empty text frame serves as the heartbeat.
        SchedulerProvider.dispose(reconnectDisposable);
        webSocket.send("");
    }

    private void scheduleReconnect() {
        try {
            if (webSocket != null) {
                // Cancelling the old socket before nulling the field keeps at most one live
                // socket.
                webSocket.cancel();
            }
            webSocket = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A timer that is already running is reused, so repeated failures do not stack retry
        // loops; none starts once the retries ran out, until a socket opens again.
        if ((reconnectDisposable == null || reconnectDisposable.isDisposed()) && retryCount < maxRetry) {
            // Each new loop restarts at delay step 3, whatever step earlier loops reached.
            retryCount = 3;
            reconnectDisposable = SchedulerProvider.interval(1, TimeUnit.SECONDS)
                    .filter(this::isBackoffElapsed)
                    .takeUntil(this::isConnected)
                    .takeUntil(this::isMaxRetriesReached)
                    .subscribe(this::retry, Throwable::printStackTrace);
        }
    }

    private boolean isBackoffElapsed(Long elapsedSeconds) throws Exception {
        // elapsedSeconds counts ticks from the interval's start, not from the last retry. If
        // getDelay(3) is 2, the first retry happens on tick 2. The next happens on the first tick
        // at or past getDelay(4), measured from the same start.
        long delay = RetryDelays.getDelay(retryCount);
        return elapsedSeconds >= delay;
    }

    private boolean isMaxRetriesReached(Long __) throws Exception {
        // Ends the loop once the counter climbs to maxRetry (10).
        return retryCount >= maxRetry;
    }

    private boolean isConnected(Long __) throws Exception {
        return connected;
    }

    private void retry(Long __) throws Exception {
        // Increments before connecting, so the next tick is compared against the delay for the
        // next step.
        retryCount++;
        connect(token);
    }

    public void disconnect() {
        if (webSocket != null) {
            WebSocket socket = webSocket;
            // Clearing the field and the flag must come before cancel, so the failure that cancel
            // triggers is treated as a dropped socket and not retried.
            webSocket = null;
            connected = false;
            socket.cancel();
        }
        // Also stops any running retry loop, so no later tick reconnects.
        SchedulerProvider.dispose(reconnectDisposable);
    }
}
