/*
 * Keeps one process-wide payment factory and turns WXPayEntity data into a PayBridge through it.
 * The constructor installs WxPayFactory, and setFactory swaps it for every later createWxPay call,
 * since all of them go through the single instance. getFactory logs which factory class is in use.
 */
package com.qualeno.baseorder;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.qualeno.baseorder.pay.PayBridge;
import com.qualeno.baseorder.pay.PayBridgeFactory;
import com.qualeno.baseorder.pay.WxPayFactory;
import com.qualeno.baseui.manager.BundleStore;
import com.qualeno.global.model.WXPayEntity;

public class PayManager {

    private static volatile PayManager instance;
    private PayBridgeFactory factory;


    /**
     * Double-checked lazy creation, locked on BundleStore.class. Since instance is volatile,
     * the unlocked read also sees a fully constructed object.
     */
    public static PayManager getInstance() {
        if (instance == null) {
            synchronized (BundleStore.class) {
                if (instance == null) {
                    instance = new PayManager();
                }
            }
        }
        return instance;
    }


    private PayManager() {
        factory = new WxPayFactory();
    }

    /**
     * Logs the factory's class name, or a message when it is null, and returns it either way.
     */
    protected PayBridgeFactory getFactory() {
        if (factory == null) {
            Log.e("factoryName", "factory 为空");
        } else {
            Log.e("factoryName", factory.getClass().getName());
        }

        return factory;
    }

    /**
     * The field is assigned before the log call, so passing null throws from toString and leaves
     * the factory null.
     */
    public void setFactory(PayBridgeFactory factory) {
        this.factory = factory;
        Log.i("PayAdapter", factory.toString());
    }

    /**
     * Serializes the entity with fastjson only for the log line, then hands bridge creation to
     * whichever factory is current.
     */
    public static PayBridge createWxPay(WXPayEntity wxPayEntity) {

        Log.e("factoryName", "wxPayEntity的值为： " + JSON.toJSONString(wxPayEntity));
        return getInstance().getFactory().createPayBridge(wxPayEntity);
    }
}
