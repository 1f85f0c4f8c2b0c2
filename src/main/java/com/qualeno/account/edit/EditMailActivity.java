/*
 * Screen for binding or changing an email address. Its title depends on whether the launching
 * intent carries an "email" extra. initData keeps the intent extras, and doInitSubViews reads them
 * once ButterKnife has injected the title bar and the input field. The title bar's second right
 * button is wired to RightButtonClickListener, the presenter is an EditMailPresenter from
 * createPresenter, and messages appear as toasts.
 */
package com.qualeno.account.edit;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.account.R;
import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.base.BasePresenter;
import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.helper.utils.toast.ToastUtils;

public class EditMailActivity extends BaseActivity implements EditMailView {
    @BindView(2131493006) TitleBar titleBar;
    @BindView(2131493007) EditText mailEditText;
    Bundle extras;

    @Override protected BasePresenter initPresenter() {
        return createPresenter();
    }

    @Override public int getLayoutId() {
        return R.layout.acc_activity_bind_mail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        extras = new Bundle();
        extras = getIntent().getExtras();
    }

    protected EditMailPresenter createPresenter() {
        return new EditMailPresenter();
    }

    @Override
    public void doInitSubViews(View rootView) {
        super.doInitSubViews(rootView);
        ButterKnife.bind(this);
        // getExtras can return null, and in that case neither title is set.
        if(extras !=null){
            if(extras.getString("email") != null){
                titleBar.setTitle("修改邮箱");
            }else{
                titleBar.setTitle("绑定邮箱");
            }
        }
        titleBar
                .setRightBtn2OnclickListener(new RightButtonClickListener(this));
    }

    @Override public void applyColorTheme(boolean isNightMode) {
        // The same colour resources are picked whatever isNightMode is.
        int white = R.color.white;
        int divider_line = R.color.divider_line;

        setBackgroundColor(white);
        setDividerColor(divider_line);
    }

    @Override public void showMessage(String message) {
        ToastUtils.showToast(message);
    }

    private void setBackgroundColor(int color) {

    }

    private void setDividerColor(int divider_line) {

    }
}
