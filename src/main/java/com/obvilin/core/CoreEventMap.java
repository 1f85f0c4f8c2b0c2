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
 * Network handlers of the core module: the watchlist of funds reloads when the network returns.
 */
public class CoreEventMap implements NetEventMapProvider {
    private static final Map<Class, NetHandlerGroupImpl> map = new HashMap<Class, NetHandlerGroupImpl>();
    static {
        List<NetHandler> mConnectList = new ArrayList<>();
        mConnectList.add(new NetHandler("queryMySelectFund", null));
        map.put(FundMySelectControl.class, new NetHandlerGroupImpl(mConnectList, new ArrayList<>(), new ArrayList<>()));
    }

    @Override
    public Map<Class, NetHandlerGroupImpl> getHandlerMap() {
        return map;
    }
}
