/*
 * Android bound service that holds one OkHttp WebSocket to the real-time quote server, re-sends
 * recorded subscriptions whenever the socket opens, and hands each incoming text frame to
 * WsQuoteDataManager before notifying observers on the main thread. A client binds, gets the
 * instance through LocalBinder, then calls connect() and send(); onCreate must have run first
 * because it builds the client and reads the URL. Failures other than an unknown host start a
 * Fibonacci-spaced retry loop, and connectivity broadcasts force a fresh connection when the
 * socket exists but is not open. The connected flag is shared by the listener, the retry loop and
 * the receiver.
 */
package com.zaltenia.marketlibrary.rest.ws;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Binder;
import android.os.IBinder;

import com.alibaba.fastjson.JSONObject;
import com.zaltenia.marketlibrary.MarketContext;
import com.zaltenia.marketlibrary.util.MarketLogger;
import com.zaltenia.marketlibrary.util.NetworkUtils;
import com.zaltenia.marketlibrary.util.RxHelper;
import com.zaltenia.marketlibrary.config.MarketApiServiceConfig;
import com.zaltenia.marketlibrary.observer.MarketObserverIds;
import com.zaltenia.marketlibrary.observer.MarketObserverManger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.OkHttpClient;

public class WebSocketService extends Service {
    private static String wsUrl;
    private OkHttpClient client;
    private WebSocket webSocket;
    private boolean connected;
    private static final String TAG = "MarketWebSocket";

    private Disposable reconnectSubscription;//自动重连
    private IBinder binder = new LocalBinder();//绑定服务
    private BroadcastReceiver networkReceiver = new NetworkChangeReceiver();//断网监听

    /**
     * Keys are the prod_codes strings that were subscribed; values are only the command and are
     * never read.
     */
    private HashMap<String, String> subscribedCodes = new HashMap<>();

    /**
     * Starts at 3 so the first retry waits for fibonacci(3) = 2 ticks; scheduleReconnect resets it
     * each time a new retry loop begins.
     */
    private int retryCount = 3;
    private int maxRetries = 10;//自动重连次数

    //是否断开连接
    public boolean isBreakOffConnect() {
        return !connected;
    }

    public class LocalBinder extends Binder {
        public WebSocketService getService() {
            return WebSocketService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        wsUrl = MarketApiServiceConfig.WsRealUrl;
        // retryOnConnectionFailure only covers the HTTP handshake; dropped sockets are handled by
        // scheduleReconnect.
        client = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .connectTimeout(5, TimeUnit.SECONDS)
                .build();//创建一个OkHttpClient
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webSocket != null) {
            webSocket.cancel();
        }
        // Stops a pending retry loop so it cannot call connect() after the service is gone.
        if (reconnectSubscription != null && !reconnectSubscription.isDisposed()) {
            reconnectSubscription.dispose();
        }
        unregisterReceiver(networkReceiver);
    }

    //send记录subscribe或者unsubscribe的code
    public void send(WSRealEntity entity) {
        try {
            //没有连接的时候不发送
            if (webSocket == null) {
                return;
            }
            // The message is written before the bookkeeping below, so sends made while the socket
            // is still opening are queued by OkHttp and still recorded.
            String message = JSONObject.toJSONString(entity);
            webSocket.send(message);
            MarketLogger.debug(TAG, "send:" + message);
            if (entity == null || entity.prod_codes == null || entity.command == null) {
                return;
            }
            // Any command other than subscribe removes the code, so unsubscribe forgets it and it
            // is not re-sent on the next open.
            if (entity.command.equals(WSRealEntity.COMMAND_SUBSCRIBE)) {
                //保存
                subscribedCodes.put(entity.prod_codes, entity.command);
            }else{
                if(subscribedCodes.get(entity.prod_codes) != null){
                    subscribedCodes.remove(entity.prod_codes);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            MarketLogger.debug(TAG, "net change...");
            try {
                String action = intent.getAction();
                if (action == null)
                    return;

                if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                    boolean isConnected = NetworkUtils.isNetworkAvailable(MarketContext.getInstance().getContext());
                    // Resets only when the network is back, the socket is not open and a socket
                    // object still exists; scheduleReconnect nulls webSocket, so during a retry
                    // loop this branch is skipped.
                    if (isConnected && !connected && webSocket != null) {
                        resetConnection();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void resetConnection() {
        if (webSocket != null) {
            webSocket.cancel();
            webSocket = null;
        }
        connect();
    }

    /**
     * Cancels the current socket, then starts a retry loop only if none is running; a finished or
     * disposed loop counts as not running, so repeated failures during a loop do not stack loops.
     */
    private void scheduleReconnect() {
        try {
            if (webSocket != null) {
                webSocket.cancel();
            }
            webSocket = null;
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (reconnectSubscription == null || reconnectSubscription.isDisposed()) {
            retryCount = 3;
            // Ticks x = 0, 1, 2 arrive one second apart; isRetryDue lets a tick through when x
            // reaches fibonacci(retryCount), onRetryTick then bumps retryCount, and takeUntil
            // checks the limit after each retry. Traced: attempts at ticks 2, 3, 5, 8, 13, 21 and
            // 34, after which retryCount is 10 and the loop completes, seven attempts in all, and
            // any tick that finds connected set ends it earlier.
            reconnectSubscription = Observable.interval(1, TimeUnit.SECONDS)
                    .filter(this::isRetryDue)
                    .takeWhile(x -> !isConnectedOnTick(x))
                    .takeUntil(this::isRetryLimitReached)
                    .subscribe(this::onRetryTick, Throwable::printStackTrace);
        }

    }

    private void onRetryTick(Long x) throws Exception {
        retryCount++;
        connect();
    }

    private boolean isRetryDue(Long x) throws Exception {
        return x >= fibonacci(retryCount);
    }

    private boolean isConnectedOnTick(Long x) throws Exception {
        return connected;
    }

    private boolean isRetryLimitReached(Long x) throws Exception {
        return retryCount >= maxRetries;
    }

    //斐波拉契数列
    public static long fibonacci(int n) {
        if (n <= 2) {
            return 1L;
        } else {
            return fibonacci(n - 1) + fibonacci(n - 2);
        }
    }

    /**
     * Replaces webSocket without cancelling the old one; each call creates a new listener whose
     * callbacks update the shared connected flag.
     */
    public void connect() {
        Request request = new Request.Builder()
                .url(wsUrl)
                .build();//建立一个Request
        webSocket = client.newWebSocket(request, new QuoteSocketListener());//返回一个webSocket对象
    }

    private class QuoteSocketListener extends WebSocketListener {
        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            super.onOpen(webSocket, response);
            MarketLogger.debug(TAG, "open:" + response.toString());
            connected = true;
            requestRealData();
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            super.onMessage(webSocket, text);
            MarketLogger.debug(TAG, "onMessage:" + text);
            // Parsing runs on the background scheduler and the notification on the main thread;
            // the notification sends only an observer ID, so observers read the data back from
            // WsQuoteDataManager.
            Observable.just(text)
                    .subscribeOn(RxHelper.getBackgroundScheduler())
                    .map(this::parseQuotes)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(this::notifyQuoteObservers)
                    .subscribe();
        }

        private void notifyQuoteObservers(ConcurrentHashMap map) throws Exception {
            MarketObserverManger.getInstance().notifyObserver(MarketObserverIds.MARKET_CHART_REAL_MESSAGE);
        }

        private ConcurrentHashMap parseQuotes(String s) throws Exception {
            return WsQuoteDataManager.getInstance().parse(s);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            super.onFailure(webSocket, t, response);
            t.printStackTrace();
            connected = false;
            MarketLogger.e(TAG, "onFailure:" + t.getMessage());

            // An unknown host leaves webSocket set and schedules nothing, so recovery waits for a
            // connectivity broadcast to call resetConnection.
            if (t instanceof UnknownHostException) {
                return;
            }
            scheduleReconnect();
        }


        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            // Closing only clears the flag and starts no retry; a later connectivity broadcast is
            // what reopens the socket.
            super.onClosing(webSocket, code, reason);
            connected = false;
            MarketLogger.e(TAG, "onClosing:" + reason);

        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            super.onClosed(webSocket, code, reason);
            connected = false;
            MarketLogger.e(TAG, "onClosed:" + reason);

        }
    }

    /**
     * Defers the re-subscription through a background hop back onto the main thread, so it runs
     * after onOpen returns.
     */
    private void requestRealData() {
        RxHelper.justEmptyString()
                .subscribeOn(RxHelper.getBackgroundScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(this::resendSubscriptions)
                .subscribe();
    }

    private void resendSubscriptions(String Symbol) throws Exception {
        // send re-puts existing keys while this loop iterates; re-putting a present key does not
        // change the key set, so iteration is not disturbed.
        Set<String> set = subscribedCodes.keySet();
        for (String code : set) {
            if (code == null) {
                continue;
            }
            send(new WSRealEntity(WSRealEntity.COMMAND_SUBSCRIBE, code));
            MarketLogger.info(TAG, "trySendRecord:" + code);
        }
    }

}
