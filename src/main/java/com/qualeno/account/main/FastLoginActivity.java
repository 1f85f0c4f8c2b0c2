/*
 * Hosts a single FastLoginFragment inside a ViewPager and closes itself once the account is logged
 * in. onCreate registers the activity with NotificationCenter under key 6100. doInitSubViews binds
 * the views and picks the title from the intent extras. doInitData builds the fragment list and
 * attaches an adapter. update finishes the screen only when AccountManager reports a login, and
 * onDestroy unregisters the observer.
 */
package com.qualeno.account.main;

import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.account.R;
import com.qualeno.account.R2;
import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.account.sub.FastLoginFragment;
import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.base.BaseFragment;
import com.qualeno.baseui.adapter.BaseFragmentAdapter;
import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.notification.ManagerObserver;
import com.qualeno.helper.utils.notification.NotificationCenter;

import java.util.ArrayList;

public class FastLoginActivity extends BaseActivity implements ManagerObserver {

    @BindView(R2.id.mViewpager)
    ViewPager mViewpager;
    @BindView(R2.id.titleBar)
    TitleBar titleBar;
    /**
     * Built once in doInitData and then kept, so a repeat call reuses the same fragment instance
     * instead of creating a second one.
     */
    private ArrayList<BaseFragment> fragments = null;

    @Override
    protected boolean needCheckLightStatusBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // observe account state so the screen closes once logged in
        NotificationCenter.getInstance().addObserver(this, 6100);
    }

    @Override
    public int doGetContentViewId() {
        return R.layout.acc_activity_login_captcha;
    }


    @Override
    public void doInitSubViews(View midView) {
        super.doInitSubViews(midView);
        // Binding must come before the titleBar calls below, since titleBar is null until
        // ButterKnife fills it.
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        // A true isRegister extra selects the message-login title; false, a missing key or no
        // extras at all fall back to the SMS verification title.
        if (null != bundle) {
            if (bundle.getBoolean("isRegister")) {
                titleBar.setTitle(ResourceUtils.getString(R.string.account_message_login_text));
            } else {
                titleBar.setTitle(ResourceUtils.getString(R.string.account_sms_verification_text));
            }
        } else {
            titleBar.setTitle(ResourceUtils.getString(R.string.account_sms_verification_text));
        }
    }

    @Override
    public void doInitData() {
        super.doInitData();
        if (fragments == null) {
            fragments = new ArrayList<>();
            BaseFragment fragment = new FastLoginFragment();
            // The intent extras are forwarded whole, so the fragment sees the same isRegister flag
            // and any other values the caller passed.
            fragment.setArguments(getIntent().getExtras());
            fragments.add(fragment);
        }
        // A fresh adapter is attached on each call, but it is fed the cached fragment list.
        BaseFragmentAdapter adapter = new BaseFragmentAdapter<>(getSupportFragmentManager());
        mViewpager.setAdapter(adapter);
        adapter.configData(fragments);
    }

    @Override
    public void update(int key, Object... obj) {
        // Key and payload are ignored: any notification triggers a login check, and the screen
        // stays open while the account is still logged out.
        if (AccountManager.getInstance().isLogin()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Removing the observer before super.onDestroy keeps NotificationCenter from calling
        // update on a finished activity.
        NotificationCenter.getInstance().removeObserver(this);
        super.onDestroy();
    }
}
