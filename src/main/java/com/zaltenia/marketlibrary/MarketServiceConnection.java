/*
 * Receives the result of the WebSocketService binding requested by MarketContext, stores the bound
 * service back into that context and tells it to connect.
 */
package com.zaltenia.marketlibrary;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.zaltenia.marketlibrary.rest.ws.WebSocketService;

class MarketServiceConnection implements ServiceConnection {

    final MarketContext marketContext;

    MarketServiceConnection(MarketContext marketContext) {
        this.marketContext = marketContext;
    }


    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // Only a LocalBinder is unwrapped; any other binder is ignored and webSocketService stays
        // null.
        if (service instanceof WebSocketService.LocalBinder) {
            marketContext.webSocketService = ((WebSocketService.LocalBinder) service).getService();
            marketContext.webSocketService.connect();
        }
    }

    /**
     * Disconnection does nothing, so MarketContext keeps its previous service reference.
     */
    @Override
    public void onServiceDisconnected(ComponentName name) {

    }

}
