/*
 * Shows the email quick-login screen: a TitleBar with a fixed title over a ViewPager holding one
 * EmailLoginFragment. It uses the same acc_activity_login_captcha layout as FastLoginActivity. It
 * does not read intent extras or observe login state, so it does not close itself after a login.
 */
package com.qualeno.account.main;

import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.account.R;
import com.qualeno.account.R2;
import com.qualeno.account.sub.EmailLoginFragment;
import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.base.BaseFragment;
import com.qualeno.baseui.adapter.BaseFragmentAdapter;
import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.helper.utils.ResourceUtils;

import java.util.ArrayList;

public class LoginCaptchaActivity extends BaseActivity {

    @BindView(R2.id.mViewpager)
    ViewPager mViewpager;
    @BindView(R2.id.titleBar)
    TitleBar titleBar;
    private ArrayList<BaseFragment> fragments = null;

    @Override
    protected boolean needCheckLightStatusBar() {
        return true;
    }

    @Override
    public int doGetContentViewId() {
        return R.layout.acc_activity_login_captcha;
    }

    @Override
    protected View getRealContentView() {
        // Supplies the content view held by the base class's viewManager as this activity's real
        // content root.
        return viewManager.getContentView();
    }

    @Override
    public void doInitSubViews(View midView) {
        super.doInitSubViews(midView);
        ButterKnife.bind(this);
        titleBar.setTitle(ResourceUtils.getString(R.string.account_email_quick_login_text));
    }

    @Override
    public void doInitData() {
        super.doInitData();
        // The list is created once; repeat calls reuse the same EmailLoginFragment, which is given
        // no arguments.
        if (fragments == null) {
            fragments = new ArrayList<>();
            EmailLoginFragment fragment = new EmailLoginFragment();
            fragments.add(fragment);
        }
        // The adapter is set on the pager before configData hands it the fragments.
        BaseFragmentAdapter adapter = new BaseFragmentAdapter<>(getSupportFragmentManager());
        mViewpager.setAdapter(adapter);
        adapter.configData(fragments);
    }

}
