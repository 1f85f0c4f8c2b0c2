/*
 * Decides which payment methods the order panel lists, and answers which one is selected. In
 * balance mode only the balance is listed. Otherwise a config request says whether Huawei pay is
 * enabled; if it is, a Huawei init class is loaded by name and asked whether the device can use
 * it. The list, built by PayWayEntity, is stored in payWays and pushed to the view, and a request
 * error, bad JSON, a missing class or an exception each fall back to the standard list. The two
 * query methods scan the stored list, skip header entries and treat pay way 0 as the balance.
 */
package com.qualeno.order.presenter;

import android.os.Parcelable;

import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.global.callback.InstallListener;
import com.qualeno.helper.utils.StatusBarUtils;
import com.qualeno.order.api.HuaweiPayConfigApi;
import com.qualeno.order.model.PayWayEntity;
import com.qualeno.order.model.PayWayHeaderEntity;
import com.qualeno.order.widget.ConfirmOrderPannelView;
import com.qualeno.rpc.RequestCallback;

import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PayWayPresenter extends WeakHolder<ConfirmOrderPannelView> {

    /**
     * Null until a load has produced a list; before that, the query methods return false or null.
     */
    private List<Parcelable> payWays;

    public void loadPayWays(final boolean resetWay) {
        // Balance mode skips the config request entirely.
        if (StatusBarUtils.isBalanceMode()) {
            payWays = PayWayEntity.getPayWayBalance();
            getReference().setData(payWays);
            return;
        }
        HuaweiPayConfigApi api = new HuaweiPayConfigApi(new RequestCallback<String>() {
            @Override
            public void onSuccess(String response, boolean isCache) {
                try {
                    JSONObject data = new JSONObject(response);
                    // A missing "huaweipay" key counts as disabled.
                    boolean huaweipayEnable = data.optBoolean("huaweipay", false);
                    if (huaweipayEnable) {
                        loadHuaweiPayWays(resetWay);
                    } else {
                        payWays = PayWayEntity.getPayWayEntity(false);
                        ConfirmOrderPannelView view = getReference();
                        if (view != null) {
                            view.setData(payWays);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    payWays = PayWayEntity.getPayWayEntity(false);
                    ConfirmOrderPannelView view = getReference();
                    if (view != null) {
                        view.setData(payWays);
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                payWays = PayWayEntity.getPayWayEntity(false);
                getReference().setData(payWays);
            }
        });
        api.start();
    }

    private void loadHuaweiPayWays(final boolean resetWay) {
        try {
            // Loading the class by name means there is no compile-time dependency on it; if the
            // class is absent, the catch below falls back to the standard list.
            Class<?> clazz = Class.forName("com.qualeno.news.huaweipay.init.HuaweiInit");
            Object huaweiInitInstance = clazz.newInstance();
            Method loadHuaweiDataMethod = clazz.getDeclaredMethod("loadHuaweiData", InstallListener.class);
            // setAccessible lets the call succeed even when the method is not public.
            loadHuaweiDataMethod.setAccessible(true);
            // The lambda captures resetWay, so the Huawei list can be built once the init code
            // reports whether the device is usable.
            loadHuaweiDataMethod.invoke(huaweiInitInstance, (InstallListener) isDeviceUseful -> applyHuaweiPayWays(resetWay, isDeviceUseful));
        } catch (Exception e) {
            e.printStackTrace();
            payWays = PayWayEntity.getPayWayEntity(false);
            getReference().setData(payWays);
        }
    }

    private void applyHuaweiPayWays(boolean resetWay, boolean isDeviceUseful) {
        try {
            // The Huawei list is used only when the device is usable and this is not the pro app;
            // for example, a usable device in the pro app still gets the standard list.
            boolean isHuawei = isDeviceUseful && !StatusBarUtils.isProApp();
            if (isHuawei) {
                payWays = PayWayEntity.getHuaWeiWayEntity(resetWay);
            } else {
                payWays = PayWayEntity.getPayWayEntity(false);
            }
            getReference().setData(this.payWays);
        } catch (Exception e) {
            payWays = PayWayEntity.getPayWayEntity(false);
            getReference().setData(this.payWays);
        }
    }

    public boolean isBalanceSelected() {
        if (payWays == null) {
            return false;
        } else {
            for (Parcelable parcelable : payWays) {
                // Null entries and headers are skipped, and the first entry with pay way 0 decides
                // the answer; a list without one gives false.
                if (parcelable != null
                        && !(parcelable instanceof PayWayHeaderEntity)) {
                    PayWayEntity entity = (PayWayEntity) parcelable;
                    // pay way 0 is the account balance
                    if (entity.getPayWay() == 0) {
                        return entity.isSelect();
                    }
                }
            }
            return false;
        }
    }

    public PayWayEntity getSelectedPayWay(boolean excludeBalance) {
        if (payWays == null) {
            return null;
        } else {
            // With excludeBalance, entries with way 0 are skipped, so when both the balance and
            // another way are selected the other way is returned. Otherwise the first selected
            // entry in list order wins.
            if (excludeBalance) {
                for (Parcelable parcelable : payWays) {
                    if (parcelable instanceof PayWayHeaderEntity) {
                        continue;
                    }
                    PayWayEntity entity = (PayWayEntity) parcelable;
                    if (entity.getPayWay() != 0 && entity.isSelect()) {
                        return entity;
                    }
                }
            } else {
                for (Parcelable parcelable : payWays) {
                    if (parcelable instanceof PayWayHeaderEntity) {
                        continue;
                    }
                    PayWayEntity entity = (PayWayEntity) parcelable;
                    if (entity.isSelect()) {
                        return entity;
                    }
                }
            }
            return null;
        }
    }
}
