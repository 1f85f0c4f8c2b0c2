/*
 * Shows the account settings screen. initViews creates SettingPresenter, setupViews asks it for
 * data, and it fills the buttons through the set* methods. Event bus messages update the bound
 * state through the same setBound path. clickSetting sends each tap, by view id, to a web page,
 * the bind dialog or the phone dialer, and does so only when the user is logged in. The bus
 * registration made in initViews is undone in onDestroy.
 */
package com.qualeno.weex.ui.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.qualeno.weex.Analytics;
import com.qualeno.weex.R;
import com.qualeno.weex.common.EventMessage;
import com.qualeno.weex.common.WebUrlType;
import com.qualeno.weex.ui.base.BaseActivity;
import com.qualeno.weex.ui.web.WeexNormalWebViewActivity;
import com.qualeno.weex.utils.Navigator;
import com.qualeno.weex.utils.WeexUtil;
import com.qualeno.weex.widget.WeexSettingButton;
import com.qualeno.weex.widget.dialog.BindDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingActivity extends BaseActivity implements SettingPresenter.View {

    private WeexSettingButton cardButton;
    private WeexSettingButton riskButton;
    private WeexSettingButton bindButton;
    private WeexSettingButton telephoneButton;

    private SettingPresenter presenter;

    /**
     * Set only by setBound and read when the bind button is tapped. It is null until setBound
     * first runs.
     */
    private BindDialog.Type bindType;

    @Override
    public void initViews() {
        super.initViews();
        EventBus.getDefault().register(this);
        cardButton = (WeexSettingButton) findViewById(R.id.wsb_card);
        riskButton = (WeexSettingButton) findViewById(R.id.wsb_risk);
        bindButton = (WeexSettingButton) findViewById(R.id.wsb_bind);
        telephoneButton = (WeexSettingButton) findViewById(R.id.wsb_telephone);
        presenter = new SettingPresenter(this);
    }

    @Override
    public void setupViews() {
        super.setupViews();
        // Loads at once during setup, through the same hook BaseActivity declares.
        loadData();
    }

    @Override
    protected void loadData() {
        presenter.loadData();
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void setCardCount(int count) {
        // Shows the count followed by a unit suffix.
        cardButton.setContentText(count + "张");
    }

    @Override
    public void setRiskLevel(String riskLevel) {
        riskButton.setContentText(riskLevel);
    }

    @Override
    public void setBindAccount(String accountName) {
        bindButton.setContentText(accountName);
    }

    @Override
    public void setBound(boolean bound) {
        // bound true sets the first title and BindDialog.Type.BIND. false sets the second title
        // and Type.UNBIND.
        if(bound){
            bindButton.setTitle("账户解绑");
            bindType = BindDialog.Type.BIND;
        }else {
            bindButton.setTitle("账户绑定");
            bindType = BindDialog.Type.UNBIND;
        }
    }

    @Override
    public void setBindVisibility(int visibility) {
        bindButton.setVisibility(visibility);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpdated(EventMessage msg) {
        // Goes through the same setBound path as a presenter update, so the title and the dialog
        // type stay in step.
        setBound(msg.bound);
    }

    public void clickSetting(View v) {
        // When the user is not logged in, no branch runs and the tap does nothing.
        if (WeexUtil.isLoggedIn(this)) {
            if (v.getId() == R.id.wsb_card) {
                Analytics.logEvent("fund_index_bankcard");
                Navigator.open(this, WebUrlType.URL_BANK_CARD_INFORMATION);
            } else if (v.getId() == R.id.wsb_password) {
                Analytics.logEvent("fund_index_password");
                Navigator.open(this, WebUrlType.URL_PASSWORD_MANAGEMENT);
            } else if (v.getId() == R.id.wsb_risk) {
                Analytics.logEvent("fund_index_riskanalysis");
                Navigator.open(this, WebUrlType.URL_REGISTER_RISK_PROFILE);
            } else if (v.getId() == R.id.wsb_transaction_management) {
                Analytics.logEvent("fund_index_aip");
                Navigator.open(this, WebUrlType.URL_TRANSACTION_MANAGEMENT);
            } else if (v.getId() == R.id.wsb_bind) {
                Analytics.logEvent("fund_index_unbind");
                BindDialog dialog = new BindDialog(this);
                // Uses whichever type the latest setBound call chose.
                dialog.setType(bindType);
                dialog.show();

            } else if (v.getId() == R.id.wsb_telephone) {
                Analytics.logEvent("fund_index_callcustomerservice");

                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_DIAL);
                // NEW_TASK starts the dialer as a separate task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The number is whatever text the telephone button shows, so that content must be
                // a dialable number.
                intent.setData(Uri.parse("tel:" + telephoneButton.getContentText()));
                startActivity(intent);
            } else if (v.getId() == R.id.wsb_dividend) {
                Analytics.logEvent("fund_index_dividends");
                Navigator.open(this, WebUrlType.URL_DIVIDEND);
            } else if (v.getId() == R.id.wsb_customer_services) {
                Analytics.logEvent("fund_index_onlinecustomerservice");
                Bundle bundle = new Bundle();
                bundle.putString("url", "https://chat.example/fe-oauth/cs/livechat?referral=app");
                // Opens the chat page in the plain web view activity, which receives the address
                // under the "url" key.
                Navigator.open(this, WeexNormalWebViewActivity.class, bundle);
            }
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    protected String getPageName() {
        return "fund_settings_page";
    }
}
