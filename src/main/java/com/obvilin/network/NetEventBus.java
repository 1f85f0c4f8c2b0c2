/*
 * Calls no-argument methods on bound objects by reflection according to the current network state,
 * using handler groups keyed by class. register must run first: it stores the application context
 * and registers one connectivity broadcast receiver, and until then bind and dispatchAll do
 * nothing. addHandlerMaps merges provider maps into classTargets, bind links an instance to its
 * class's group and dispatches to it once, and dispatchAll repeats that for every bound instance.
 * All state is static and shared across callers.
 */
package com.obvilin.network;

import android.content.Context;
import android.content.IntentFilter;

import com.obvilin.annotation.type.NetworkType;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class NetEventBus {

    /**
     *  广播监听网络变化
     */
    private static NetBroadCastReceiver receiver;

    private static Context appContext;

    private static HashMap<Object, NetHandlerGroupImpl> registeredTargets = new HashMap<>();
    private static HashMap<Class, NetHandlerGroupImpl> classTargets = new HashMap<>();

    public static void register(Context context) {
        if (context == null) {
            return;
        }
        // A second call is ignored, so only one receiver is ever registered.
        if (receiver != null) {
            return;
        }

        appContext = context.getApplicationContext();

        receiver = new NetBroadCastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(NetConstants.CONNECTIVITY_ACTION);
        appContext.registerReceiver(receiver, filter);
    }

    public static void addHandlerMaps(NetEventMapProvider provider) {
        if (provider == null) {
            return;
        }
    /*
      加载Map
     */
        classTargets.putAll(provider.getHandlerMap());
    }

    public static void bind(Object target) {
        if (appContext == null) {
            return;
        }
        if (!registeredTargets.containsKey(target.getClass())) {
            if (classTargets.containsKey(target.getClass())) {
                // The group is found by the target's exact runtime class, so a subclass of a
                // mapped class gets none and dispatch then returns early.
                registeredTargets.put(target, classTargets.get(target.getClass()));
            }
        }

    /*
      立即按当前网络状态分发一次
     */
        dispatch(target, registeredTargets.get(target));
    }

    public static void unbind(Object target) {
        registeredTargets.remove(target);
    }

    public static void dispatch(Object target, NetHandlerGroupImpl netHandlerGroup) {
        if (target == null || netHandlerGroup == null) {
            return;
        }

        // Connected handlers need any network in CONNECTED state; disconnected handlers need
        // getNetworkType to report NONE, which it also does for an active network that is neither
        // mobile nor Wi-Fi, so both lists can run in one pass.
        if (netHandlerGroup.getConnectedHandlers() != null && NetworkUtils.isNetworkConnected(appContext)) {

            for (NetHandler handler : netHandlerGroup.getConnectedHandlers()) {
                try {
                    // getDeclaredMethod finds only parameterless methods declared on the target's
                    // own class; a failure is printed and the next handler still runs.
                    Method method = target.getClass().getDeclaredMethod(handler.getMethodName());
                    method.setAccessible(true);
                    method.invoke(target);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if (netHandlerGroup.getDisconnectedHandlers() != null && NetworkUtils.getNetworkType(appContext) == NetworkType.NONE) {
            for (NetHandler handler : netHandlerGroup.getDisconnectedHandlers()) {
                try {
                    Method method = target.getClass().getDeclaredMethod(handler.getMethodName());
                    method.setAccessible(true);
                    method.invoke(target);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if (netHandlerGroup.getTypedHandlers() != null) {
            NetworkType currentNetType = NetworkUtils.getNetworkType(appContext);

            for (NetHandler handler : netHandlerGroup.getTypedHandlers()) {
                if (handler.getNetworkType() == NetworkType.AUTO
                        || currentNetType == handler.getNetworkType()) {
                    // For example on Wi-Fi, WIFI and AUTO handlers run and MOBILE ones do not;
                    // with no network, NONE handlers run but AUTO ones are skipped.
                    if (!(handler.getNetworkType() == NetworkType.AUTO && currentNetType == NetworkType.NONE)) {
                        try {
                            Method method = target.getClass().getDeclaredMethod(handler.getMethodName());
                            method.setAccessible(true);
                            method.invoke(target);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    public static void dispatchAll() {
        if(appContext == null)return;

        for (Map.Entry<Object, NetHandlerGroupImpl> entry : registeredTargets.entrySet()) {
            dispatch(entry.getKey(), entry.getValue());
        }
    }
}
