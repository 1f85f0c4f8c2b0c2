/*
 * loadData fires three separate requests and sends each result to the view as it arrives, in no
 * fixed order. The first gives the bank card count from the iFast card list. The second gives the
 * risk level and mobile number of the logged-in investor. The third gives the bound state from the
 * bind-status call, using the stored news token. Only the bind-status call passes its own error
 * handler, which hides the bind row; the other two pass subscribe a success action only. Both API
 * clients are created once for each presenter.
 */
package com.qualeno.weex.ui.setting;


import com.qualeno.weex.entity.bind.BindStatusEntity;
import com.qualeno.weex.entity.setting.InvestorBankDetailEntity;
import com.qualeno.weex.entity.setting.InvestorEntity;
import com.qualeno.weex.rest.ApiUtil;
import com.qualeno.weex.rest.api.ifast_only.IFastApi;
import com.qualeno.weex.rest.api.wscn_ifast.WscnIFastApi;
import com.qualeno.weex.ui.mvp.BasePresenter;
import com.qualeno.weex.ui.mvp.BaseView;
import com.qualeno.weex.utils.RotateStateManager;

import java.util.List;

import rx.functions.Action1;

/**
 * Loads the settings: the investor's bank cards, risk level and phone, and whether the news account is
 * bound to the iFast account (the bind row hides when that can't be read).
 */
public class SettingPresenter extends BasePresenter<SettingPresenter.View> {
    private final IFastApi iFastApi = ApiUtil.createApi(IFastApi.class);
    private final WscnIFastApi wscnIFastApi = ApiUtil.createApi(WscnIFastApi.class);

    public interface View extends BaseView {
        void setCardCount(int count);

        void setRiskLevel(String riskLevel);

        void setBindAccount(String accountName);

        void setBound(boolean bound);

        /**
         * Receives an android.view.View visibility constant; this presenter only sends VISIBLE or
         * GONE.
         */
        void setBindVisibility(int visibility);
    }

    public SettingPresenter(View view) {
        super(view);
    }

    /**
     * Calling this again issues all three requests again.
     */
    public void loadData() {
        subscribe(iFastApi.findAllInvestorBankDetails(), new Action1<List<InvestorBankDetailEntity>>() {
            @Override
            public void call(List<InvestorBankDetailEntity> cards) {
                // Only the size is used; an empty list shows 0.
                getView().setCardCount(cards.size());
            }
        });
        subscribe(iFastApi.getLoginInvestor(), new Action1<InvestorEntity>() {
            @Override
            public void call(InvestorEntity investor) {
                getView().setRiskLevel(investor.getRiskAppetiteString());
                // The bind account row is filled with the investor's mobile number from getTelHp.
                getView().setBindAccount(investor.getTelHp());
            }
        });
        // The token is read from stored preferences at the moment of the call.
        subscribe(wscnIFastApi.getBindStatus(RotateStateManager.getInstance().getWscnToken()), new Action1<BindStatusEntity>() {
            @Override
            public void call(BindStatusEntity status) {
                getView().setBound(status.isBound());
                // The row becomes visible only after a successful answer, so it keeps its earlier
                // visibility until then.
                getView().setBindVisibility(android.view.View.VISIBLE);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Any failure of the bind-status call removes the row from the layout (GONE, not
                // INVISIBLE).
                getView().setBindVisibility(android.view.View.GONE);
            }
        });
    }
}
