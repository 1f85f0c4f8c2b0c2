package com.obvilin.module;

import com.obvilin.network.NetEventMapProvider;
import com.obvilin.network.NetHandler;
import com.obvilin.network.NetHandlerGroupImpl;
import com.qualeno.liveroom.livetext.websocket.LiveTextWebSocket;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Network handlers of the feature modules: the live text socket reconnects when the network
 * returns.
 */
public class ModuleEventMap implements NetEventMapProvider {
    private static final Map<Class, NetHandlerGroupImpl> map = new HashMap<Class, NetHandlerGroupImpl>();
    static {
        List<NetHandler> mConnectList = new ArrayList<>();
        mConnectList.add(new NetHandler("retry", null));
        map.put(LiveTextWebSocket.class, new NetHandlerGroupImpl(mConnectList, new ArrayList<>(), new ArrayList<>()));
    }

    @Override
    public Map<Class, NetHandlerGroupImpl> getHandlerMap() {
        return map;
    }
}
