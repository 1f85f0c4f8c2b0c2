/*
 * Maps SearchNewsActivity to a handler group whose single connected handler calls its
 * querySearchKeywords method whenever dispatch sees a connected network; the disconnected and
 * typed lists stay empty. The map is built once in the static block and the same instance is
 * returned.
 */
package com.obvilin.subscriber;

import com.obvilin.network.NetEventMapProvider;
import com.obvilin.network.NetHandler;
import com.obvilin.network.NetHandlerGroupImpl;
import com.qualeno.search.ui.SearchNewsActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchEventMap implements NetEventMapProvider {
    private static final Map<Class, NetHandlerGroupImpl> map = new HashMap<Class, NetHandlerGroupImpl>();
    static {
        List<NetHandler> mConnectList = new ArrayList<>();
        List<NetHandler> mDisConnectList = new ArrayList<>();
        List<NetHandler> mNetTypeList = new ArrayList<>();

        // A null type is harmless here because connected handlers never read it.
        mConnectList.add(new NetHandler("querySearchKeywords", null));
        map.put(SearchNewsActivity.class,new NetHandlerGroupImpl(mConnectList, mDisConnectList, mNetTypeList));
    }
    @Override
    public Map<Class, NetHandlerGroupImpl> getHandlerMap() {
        return map;
    }
}
