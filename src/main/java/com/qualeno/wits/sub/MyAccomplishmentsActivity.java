/*
 * Shows the current user's badge fragment. The fragment class is looked up under "authorBadge" in
 * the global registry, created by reflection, given the user id and type "type_me", and added to
 * the Container. When a result returns, the old fragment is removed and a fresh one is built
 * through doInitData.
 */
package com.qualeno.wits.sub;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldatix.global.registry.FragmentRegistry;
import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.base.BaseMvpFragment;
import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.helper.utils.FragmentUtils;
import com.qualeno.wits.R;
import com.qualeno.wits.R2;

import java.util.HashMap;

public class MyAccomplishmentsActivity extends BaseActivity {
    @BindView(R2.id.titlebar)
    TitleBar titlebar;

    @Override
    public int doGetContentViewId() {
        return R.layout.wits_activity_user_achieve;
    }

    @Override
    public void doInitSubViews(View mRootView) {
        super.doInitSubViews(mRootView);
        // Binding must come before setupTitleBar, because titlebar is null until ButterKnife fills
        // it.
        ButterKnife.bind(this);
        setupTitleBar();
    }

    private void setupTitleBar() {
        titlebar.setRightBtn2OnclickListener(new TitleBarRightClickListener(this));
    }

    @Override
    public void doInitData() {
        super.doInitData();
        HashMap<String, Class> fragments = FragmentRegistry.getFragments();
        // If the key is missing, nothing is shown and fragment stays null.
        if (fragments.containsKey("authorBadge")) {
            Class clazz = fragments.get("authorBadge");
            try {
                // newInstance needs an accessible no-arg constructor. Any failure here, including
                // a cast failure, is only printed and leaves the container empty.
                fragment = (BaseMvpFragment) clazz.newInstance();
                Bundle bundle = new Bundle();
                bundle.putString("userId", AccountManager.getInstance().getUserId());
                bundle.putString("type", "type_me");
                fragment.setArguments(bundle);
                FragmentUtils.addFragment(this.getSupportFragmentManager(), R.id.Container, fragment);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }

    private BaseMvpFragment fragment;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The old fragment is removed before doInitData adds a new one, so two fragments do not
        // pile up in the Container. This step is skipped when no fragment was ever made.
        if (fragment != null) {
            FragmentUtils.removeFragment(this.getSupportFragmentManager(), fragment);
            doInitData();
        }
    }
}
