/*
 * Shows the password login screen as a one-page ViewPager holding a LoginFragment, under a title
 * bar whose second right button opens the customer service page. doInitSubViews binds the views
 * with ButterKnife and sets up the title bar. doInitData needs mViewpager bound when it attaches
 * the adapter.
 */
package com.qualeno.account.main;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.account.R;
import com.qualeno.account.sub.LoginFragment;
import com.qualeno.baseui.adapter.BaseFragmentAdapter;
import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.base.BaseFragment;
import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.helper.utils.UrlRouter;

import java.util.ArrayList;

public class LoginPasswordActivity extends BaseActivity {
    @BindView(R.id.mViewpager)
    ViewPager mViewpager;
    @BindView(R.id.titleBar)
    TitleBar titleBar;

    private ArrayList<BaseFragment> fragments = null;

    @Override
    public int doGetContentViewId() {
        return R.layout.acc_activity_login_captcha;
    }

    @Override
    public void doInitData() {
        super.doInitData();
        // The fragment list is built only once, and the launch intent's extras become the
        // LoginFragment arguments.
        if (fragments == null) {
            fragments = new ArrayList<>();
            LoginFragment loginFragment = new LoginFragment();
            loginFragment.setArguments(getIntent().getExtras());
            fragments.add(loginFragment);
        }
        BaseFragmentAdapter<BaseFragment> adapter = new BaseFragmentAdapter<>(getSupportFragmentManager());
        mViewpager.setAdapter(adapter);
        // The adapter is attached first and then given its single page.
        adapter.configData(fragments);
    }

    @Override
    public void doInitSubViews(View view) {
        super.doInitSubViews(view);
        ButterKnife.bind(this);

        titleBar.setTitle(ResourceUtils.getString(R.string.account_login_text));
        titleBar.setRightBtn2Text(getString(R.string.icon_custom_service));
        titleBar.setRightBtn2OnclickListener(v -> onServiceClick(v));
    }

    /**
     * Records the click, then opens the service page with type=login through the URL router.
     */
    private static void onServiceClick(View v) {
        EventTracker.trackClick(v);
        UrlRouter.open("wscn://qualeno.com/member/service?type=login", v.getContext());
    }

    @Override
    protected boolean needCheckLightStatusBar() {
        return true;
    }
}
