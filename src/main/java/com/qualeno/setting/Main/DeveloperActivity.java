/*
 * Developer screen with four jobs: show and copy the push registration id and the account token,
 * copy the Realm database on an IO scheduler, and pick one of three API environments with a
 * tristate switch. The chosen environment is stored under the Environment preference, falling back
 * to ApiConfig's default. The label above the switch is refreshed from the switch state after
 * setup and after each change. Tapping the setting row toggles the switch, whose observer then
 * saves and relabels.
 */
package com.qualeno.setting.Main;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rm.rmswitch.RMTristateSwitch;
import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.data.Realm.RealmManager;
import com.qualeno.global.customView.SettingItemView;
import com.qualeno.helper.utils.Logger;
import com.qualeno.helper.utils.PreferenceUtils;
import com.qualeno.helper.utils.executor.SchedulerProvider;
import com.qualeno.helper.utils.text.TextSpanUtils;
import com.qualeno.rpc.url.ApiConfig;
import com.qualeno.setting.R;
import com.qualeno.setting.R2;

public class DeveloperActivity extends BaseActivity {
    private static final String TAG = DeveloperActivity.class.getSimpleName();

    @BindView(R2.id.devModeTv)
    TextView devModeTv;
    @BindView(R2.id.devModeSwitch)
    SettingItemView devModeSwitch;

    @OnClick(R2.id.btn_realm)
    public void realmClick() {
        // subscribeOn puts the map step, and so the database copy, on the IO scheduler; the log
        // line runs once the map returns.
        SchedulerProvider.createObservable().subscribeOn(SchedulerProvider.ioScheduler())
                .map(s -> {
                    RealmManager.copyDatabase(DeveloperActivity.this);
                    return s;
                })
                .subscribe(s -> Log.d(TAG, "copy done!"));
    }

    @BindView(R2.id.environmentSwitch)
    RMTristateSwitch environmentSwitch;

    @BindView(R2.id.btn_realm)
    Button btn;

    @OnClick(R2.id.userToken)
    void userToken() {
        String token = AccountManager.getInstance().getToken();
        // A null or empty token is not copied, so the clipboard keeps whatever it held before.
        if (!TextUtils.isEmpty(token)) {
            TextSpanUtils.copyToClipboard(token);
        }
    }

    @BindView(R2.id.userToken)
    TextView userToken;

    @Override
    public int doGetContentViewId() {
        return R.layout.set_activity_developer;
    }

    @Override
    public void doInitData() {
        super.doInitData();
        String regId = PreferenceUtils.getString("regId");
        mViewQuery.setText(R.id.tv_device_token, regId);
        // The null check skips attaching the copy listener when the layout has no view with this
        // id.
        TextView tv_device_token = (TextView) mViewQuery.findView(R.id.tv_device_token);
        if (tv_device_token != null) {
            tv_device_token.setOnClickListener((View v) -> TextSpanUtils.copyToClipboard(tv_device_token.getText()));
        }
        // userToken is bound by ButterKnife.bind in doInitSubViews and is null before that step
        // has run.
        userToken.setText(AccountManager.getInstance().getToken());
    }

    @Override
    public void doInitSubViews(View view) {
        super.doInitSubViews(view);
        // bind(this) searches the activity's window rather than the view parameter, so the content
        // view must already be set.
        ButterKnife.bind(this);

        // The stored int is used directly as the switch state, so it must be 0, 1 or 2 to match a
        // label in updateDevModeText.
        int environment = PreferenceUtils.getInt("Environment", ApiConfig.getDefaultEnvironment());

        devModeSwitch.setOnClickListener(this::toggleEnvironment);
        // The state is set before the observer is added, so restoring the saved value neither
        // writes it back nor relabels; updateDevModeText is called by hand below for that reason.
        environmentSwitch.setState(environment);
        environmentSwitch.addSwitchObserver(this::onEnvironmentChanged);

        updateDevModeText();

        Logger.e(ApiConfig.environmentInfo);
    }

    private void toggleEnvironment(View v) {
        environmentSwitch.toggle();
    }

    /**
     * Saves the new state i under the same Environment key read in doInitSubViews, then relabels
     * from the switch.
     */
    private void onEnvironmentChanged(RMTristateSwitch rmts, int i) {
        PreferenceUtils.putInt("Environment", i);
        updateDevModeText();
    }

    private void updateDevModeText() {

        int state = environmentSwitch.getState();
        // 0, 1 and 2 map to the test, pre-release and production labels; any other state leaves
        // the text as it was.
        switch (state) {
            case 0:
                devModeTv.setText("测试环境");
                break;
            case 1:
                devModeTv.setText("预发布环境");
                break;
            case 2:
                devModeTv.setText("线上环境");
                break;
        }

    }
}
