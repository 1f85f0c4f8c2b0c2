package com.obvilin.module;

import com.obvilin.network.NetEventMapProvider;
import com.obvilin.network.NetHandler;
import com.obvilin.network.NetHandlerGroupImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Network handlers of the feature modules, merged by NetEventBus.addHandlerMaps: the live text
 * room's socket (LiveTextWebSocket.retry) reconnects when the network comes back.
 */
public class ModuleEventMap implements NetEventMapProvider {
    private static final Map<Class, NetHandlerGroupImpl> map = new HashMap<Class, NetHandlerGroupImpl>();

    static {
        List<NetHandler> connectList = new ArrayList<>();
        connectList.add(new NetHandler("retry", null));
        map.put(com.qualeno.liveroom.livetext.websocket.LiveTextWebSocket.class, new NetHandlerGroupImpl(connectList, new ArrayList<>(), new ArrayList<>()));
    }

    @Override
    public Map<Class, NetHandlerGroupImpl> getHandlerMap() {
        return map;
    }
}
