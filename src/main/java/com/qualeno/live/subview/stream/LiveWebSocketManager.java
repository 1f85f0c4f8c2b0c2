/*
 * Keeps one websocket to the live channel and turns its messages into LiveEntity lists, which it
 * passes on through the inherited feed methods. setCursor starts the connection or, when the
 * socket is already open, sends the ENTER_CHANNEL message again; onOpen sends that message too.
 * Every message received replaces the cursor with its next_cursor. A failure drops the socket and
 * starts a one-second timer that calls connect again until the socket opens or retryCount reaches
 * its limit.
 */
package com.qualeno.live.subview.stream;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.qualeno.account.live.FavoriteManager;
import com.qualeno.global.preferences.RetryDelays;
import com.qualeno.helper.utils.executor.SchedulerProvider;
import com.qualeno.live.subview.model.LiveEntity;
import com.qualeno.rpc.url.ApiConfig;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveWebSocketManager extends LiveFeedSubject {
    private static LiveWebSocketManager instance;
    private WebSocket webSocket;
    private String cursor;
    private OkHttpClient client;
    /**
     * True only after the current socket has opened. setCursor uses it to choose between entering
     * again and connecting, and the reconnect timer stops once it is set.
     */
    private boolean opened;
    private Disposable timerDisposable;
    /**
     * Each reconnect round resets retryCount to 3, and the round ends once retryCount reaches
     * maxRetryCount.
     */
    private int maxRetryCount;
    private int retryCount;

    private LiveWebSocketManager() {
        opened = false;
        maxRetryCount = 10;
        retryCount = 3;
        client = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .pingInterval(5, TimeUnit.SECONDS)
                .build();
    }

    public static LiveWebSocketManager getInstance() {
        if (instance == null) {
            synchronized (LiveWebSocketManager.class) {
                if (instance == null) {
                    instance = new LiveWebSocketManager();
                }
            }
        }
        return instance;
    }

    public boolean isSaved(String id) {
        return FavoriteManager.isSaved(id, "lives");
    }

    public void saveLive(String id) {
        FavoriteManager.save(id, "lives");
    }

    /**
     * Does nothing when the cursor is unchanged. Otherwise an open socket enters the channel again
     * with the new cursor, and a closed one connects.
     */
    public synchronized void setCursor(String cursor) {
        if (!TextUtils.equals(this.cursor, cursor)) {
            this.cursor = cursor;
            if (opened) {
                sendEnterChannel();
            } else {
                connect();
            }
        }
    }

    /**
     * Needs a non-empty cursor and no current socket, so at most one socket exists at a time. The
     * cursor itself is sent later, from onOpen.
     */
    public synchronized void connect() {
        if (TextUtils.isEmpty(cursor)) {
            return;
        }
        if (webSocket != null) {
            return;
        }
        Log.i("webSocket","CURSOR:" + cursor);
        Request request = new Request.Builder()
                .url(ApiConfig.webSocketHost + "/ws")
                .header("X-Client-Type","Android")
                .build();
        webSocket = client.newWebSocket(request, new WebSocketListener() {

            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                super.onOpen(webSocket, response);
                Log.i("webSocket","onOpen");
                synchronized (LiveWebSocketManager.this) {
                    // A socket that disconnect dropped or a newer one replaced is not entered.
                    if (webSocket != LiveWebSocketManager.this.webSocket) {
                        return;
                    }
                    opened = true;
                    sendEnterChannel();
                }
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                super.onMessage(webSocket, text);
                Log.i("webSocket",text);
                handleMessage(text);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                super.onFailure(webSocket, t, response);
                Log.i("webSocket","onFailure");
                synchronized (LiveWebSocketManager.this) {
                    // A socket that disconnect dropped or a newer one replaced is not reconnected.
                    if (webSocket != LiveWebSocketManager.this.webSocket) {
                        return;
                    }
                    opened = false;
                    scheduleReconnect();
                }
            }
        });
    }

    /**
     * Clears the field before cancelling, so the cancelled socket's callbacks no longer match it;
     * it also stops any reconnect timer.
     */
    public synchronized void disconnect() {
        if (webSocket != null) {
            WebSocket socket = webSocket;
            webSocket = null;
            opened = false;
            socket.cancel();
        }
        SchedulerProvider.dispose(timerDisposable);
    }

    /**
     * Requires webSocket to be set, as it is whenever opened is true. Disposing the timer first
     * ends any reconnect round. The message has the form
     * {"command":"ENTER_CHANNEL","data":{"chann_name":"live","cursor":<cursor>}}.
     */
    private synchronized void sendEnterChannel() {
        SchedulerProvider.dispose(timerDisposable);
        JSONObject message = new JSONObject();
        try {
            JSONObject data = new JSONObject();
            message.put("command","ENTER_CHANNEL");
            data.put("chann_name","live");
            data.put("cursor",cursor);
            message.put("data",data);
            webSocket.send(message.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each message replaces cursor with next_cursor, which optString turns into an empty string
     * when it is absent; connect then does nothing until setCursor supplies a new one. Types match
     * case-insensitively: stream carries one item, wrapped in a one-item list; catch_up carries an
     * array; refresh calls refresh; other types are ignored. Parse errors are printed, and the
     * message is dropped.
     */
    private void handleMessage(String message) {
        try {
            JSONObject json = new JSONObject(message);
            String type = json.optString("type");
            String data = json.optString("data");
            cursor = json.optString("next_cursor");
            switch (type.toLowerCase()) {
                case "refresh":
                    refresh();
                    break;
                case "stream":
                    LiveEntity liveEntity = JSON.parseObject(data, LiveEntity.class);
                    ArrayList<LiveEntity> entities = new ArrayList<>();
                    entities.add(liveEntity);
                    onEntities(entities);
                    break;
                case "catch_up":
                    List<LiveEntity> entityList = JSON.parseArray(data, LiveEntity.class);
                    onEntities(entityList);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops the failed socket so connect can create a new one, then starts a timer only if none is
     * already running.
     */
    private synchronized void scheduleReconnect() {
        try {
            webSocket.cancel();
            webSocket = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            return;
        }
        retryCount = 3;
        timerDisposable = SchedulerProvider.interval(1, TimeUnit.SECONDS)
                .filter(this::isDelayElapsed)
                .takeUntil(this::isConnected)
                .takeUntil(this::isRetryExhausted)
                .subscribe(this::retry,
                        Throwable::printStackTrace);
    }

    /**
     * The tick value counts seconds from the start of the round, so an attempt runs once that
     * count reaches the delay for the current retryCount.
     */
    private boolean isDelayElapsed(Long aLong) throws Exception {
        long delay = RetryDelays.getDelay(retryCount);
        return aLong >= delay;
    }

    private boolean isRetryExhausted(Long aLong) throws Exception {
        return retryCount >= maxRetryCount;
    }

    private boolean isConnected(Long aLong) throws Exception {
        return opened;
    }

    /**
     * Raises the count before connecting. connect returns at once while a socket still exists.
     */
    private void retry(Long aLong) throws Exception {
        retryCount++;
        connect();
    }
}
