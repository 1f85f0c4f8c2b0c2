/*
 * Hosts the address list. doInitSubViews places a new AddressListActivity, used as a fragment, in
 * fragment_content and gives it the launching intent's extras as arguments. When the "url" extra
 * contains "select", the title switches to the select-address text. The add button opens
 * AddressEditActivity with no entity, and each activity result is passed on to the list fragment.
 */
package com.qualeno.order.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.order.R;

public class AddressManagerActivity extends BaseActivity {
    @BindView(R.id.titleBar)
    TitleBar titleBar;

    private AddressListActivity addressListFragment;

    @Override
    public int doGetContentViewId() {
        return R.layout.order_activity_address_manager;
    }

    @Override
    public void doInitSubViews(View mroot) {
        super.doInitSubViews(mroot);
        ButterKnife.bind(this);


        addressListFragment = new AddressListActivity();
        Bundle bundle = getIntent().getExtras();
        addressListFragment.setArguments(bundle);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fragment_content, addressListFragment);
        transaction.commit();

        // Requires the launching intent to carry extras, since getExtras() is read again here
        // without a null check.
        String url = getIntent().getExtras().getString("url");
        if (!TextUtils.isEmpty(url) && url.contains("select")) {
            titleBar.setTitle(ResourceUtils.getString(R.string.order_select_receiving_address));
        }

    }

    @Override
    public void doInitData() {
        super.doInitData();
    }

    @OnClick(R.id.addAddrLl)
    public void addAddress() {
        // A null entity makes AddressEditActivity start as a new address, and its result comes
        // back through onActivityResult with request code 20015.
        AddressEditActivity.start(this, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result whatever its request code. addressListFragment is set in
        // doInitSubViews, which must run before any result arrives.
        addressListFragment.onActivityResult(requestCode, resultCode, data);
    }
}
