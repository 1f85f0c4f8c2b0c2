/*
 * Process-wide singleton that holds the application Context and an injected OkHttpClient, and, on
 * init, switches logging to debug for debuggable builds, installs a global RxJava error handler
 * and binds WebSocketService. The service reference is filled in later by MarketServiceConnection
 * once the asynchronous binding completes, so getWebSocketService returns null until then.
 * okHttpClient returns this so the setter can be chained with other calls on the instance.
 */
package com.zaltenia.marketlibrary;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.zaltenia.marketlibrary.network.OkHttpManager;
import com.zaltenia.marketlibrary.rest.ws.WebSocketService;
import com.zaltenia.marketlibrary.util.MarketLogger;

import java.io.InterruptedIOException;
import java.util.Map;

import io.reactivex.plugins.RxJavaPlugins;
import okhttp3.OkHttpClient;

public class MarketContext {

    /**
     * The holder class creates the instance on the first getInstance call, and JVM class
     * initialisation makes that creation thread-safe.
     */
    private static class SingletonHolder {
        private static final MarketContext instance = new MarketContext();
    }

    public static MarketContext getInstance() {
        return MarketContext.SingletonHolder.instance;
    }

    private  Context context;
    private  OkHttpClient okHttpClient;
    /**
     * Package-private so MarketServiceConnection can assign it when the binding connects.
     */
    WebSocketService webSocketService;

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public WebSocketService getWebSocketService() {
        return webSocketService;
    }

    /**
     * Each call binds the service again and replaces the global Rx error handler.
     */
    public void init(Context context) {
        this.context = context;
        initLogging();
        initRxErrorHandler();
        bindWebSocketService(context);
    }

    /**
     * No default client is built; getOkHttpClient returns null until this is called.
     */
    public MarketContext okHttpClient(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
        return this;
    }

    /**
     * Detects whether our current version is a debug version or not.
     */
    private boolean isDebuggable(Context _context) {
        boolean result = false;
        try {
            // FLAG_DEBUGGABLE is set for debuggable builds; any exception, such as a null context,
            // leaves the result false.
            if ((_context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                result = true;
            }
        } catch (Exception ignored) {
        }
        return result;
    }

    /**
     * Init logging helpers.
     */
    private void initLogging() {
        MarketLogger.isDebug = isDebuggable(context);
        Log.i("tag@@MarketLibInit", "MarketLog.isDebug :" + MarketLogger.isDebug);
    }

    /**
     * Installs the global Rx error handler.
     */
    private void initRxErrorHandler() {
        // RxJavaPlugins keeps a single global handler, so this replaces any handler installed
        // earlier in the process.
        RxJavaPlugins.setErrorHandler(e -> MarketContext.this.handleRxError(e));
    }

    public Context getContext() {
        return context;
    }

    /**
     * Only InterruptedIOException is logged; any other error reaching the handler is dropped
     * without output.
     */
    private static void handleRxError(Throwable e) throws Exception {
        if (e instanceof InterruptedIOException) {
            MarketLogger.e("MarketContext", "Io interrupted");
        }
    }

    private void bindWebSocketService(Context context) {
        try {
            Intent intent = new Intent(context, WebSocketService.class);
            ServiceConnection serviceConnection = new MarketServiceConnection(this);
            // BIND_AUTO_CREATE starts the service if needed; the result arrives later through the
            // connection's callbacks.
            context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            // A failed bind is only printed, leaving webSocketService null.
            e.printStackTrace();
        }
    }

    /**
     * 添加自定义Header
     *
     * @param headers 自定义的Header
     **/
    public static void addHeaderMap(Map<String, String> headers) {
        OkHttpManager.getInstance().addHeaders(headers);
    }

}
