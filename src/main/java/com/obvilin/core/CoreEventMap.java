package com.obvilin.core;

import com.obvilin.network.NetEventMapProvider;
import com.obvilin.network.NetHandler;
import com.obvilin.network.NetHandlerGroupImpl;
import com.qualeno.quotes.control.FundMySelectControl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Network handlers of the core screens, merged by NetEventBus.addHandlerMaps: the watched funds
 * are fetched again when the network comes back.
 */
public class CoreEventMap implements NetEventMapProvider {
    private static final Map<Class, NetHandlerGroupImpl> map = new HashMap<Class, NetHandlerGroupImpl>();

    static {
        List<NetHandler> connectList = new ArrayList<>();
        connectList.add(new NetHandler("queryMySelectFund", null));
        map.put(FundMySelectControl.class, new NetHandlerGroupImpl(connectList, new ArrayList<>(), new ArrayList<>()));
    }

    @Override
    public Map<Class, NetHandlerGroupImpl> getHandlerMap() {
        return map;
    }
}
