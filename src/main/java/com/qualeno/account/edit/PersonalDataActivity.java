/*
 * Account overview screen. It shows nickname, user name, avatar, a masked phone and email, and the
 * QQ, Weixin and Weibo binding switches, and it sends each row tap to an editing screen, the photo
 * picker or logout. Setup shows a loading state and attaches the presenter. showData stores the
 * AccountEntity in the presenter for later taps, fills the rows and only then installs the check
 * listeners. onActivityResult handles the nickname reply itself and passes every other result to
 * the presenter.
 */
package com.qualeno.account.edit;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ScrollView;

import cn.finalteam.galleryfinal.PhotoSelectActivity;

import com.caldatix.global.customView.SettingItemView;
import com.qualeno.account.R;
import com.qualeno.account.Manager.AccountEvents;
import com.qualeno.account.Manager.AccountManager;
import com.qualeno.account.entity.AccountEntity;
import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.base.BasePresenter;
import com.qualeno.helper.utils.NetworkUtils;
import com.qualeno.helper.utils.event.EventDispatcher;
import com.qualeno.helper.utils.navigator.ActivityNavigator;
import com.qualeno.helper.utils.text.DisplayNameUtils;
import com.qualeno.helper.utils.toast.ToastUtils;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.rpc.ResponseListener;

public class PersonalDataActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, PersonalDataView, ResponseListener {


    private ImageView headImageView;
    private ScrollView scrollView;
    /**
     * itemViews is filled in this order, so the code elsewhere uses fixed indices: 2 nickname, 3
     * user name, 4 phone, 5 email, and 8, 9 and 10 for SINA, WEIXIN and QQ.
     */
    private int[] viewIds = {R.id.edit_more, R.id.headPic, R.id.nickName, R.id.userName, R.id.bindTel, R.id.bindMail, R.id.revisePassword, R.id.logout, R.id.SINA, R.id.WEIXIN, R.id.QQ};
    private static final String TAG = "PersonalDataActivity";
    /**
     * Sized from viewIds, so viewIds must stay declared above it; field initialisers run in
     * textual order.
     */
    private SettingItemView[] itemViews = new SettingItemView[viewIds.length];

    @Override

    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.acc_activity_personal_data;
    }

    protected PersonalDataPresenter newPresenter() {
        return new PersonalDataPresenter();
    }

    @Override
    public void doInitSubViews(View rootView) {

        super.doInitSubViews(rootView);
        for (int i = 0; i < viewIds.length; i++) {
            itemViews[i] = (SettingItemView) viewHelper.findView(viewIds[i]);
        }
        headImageView = (ImageView) viewHelper.findView(R.id.headImg);
        scrollView = (ScrollView) viewHelper.findView(R.id.scroll_view);
        viewHelper.bindClick(viewIds);
        // The loading state lasts until showData or onLoadFailed, both of which call hideLoading.
        showLoading();
        ((PersonalDataPresenter) presenter).attachView(this);
    }


    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (R.id.edit_more == i) {
            ActivityNavigator.navigate(this, EditUserInfoActivity.class);
        } else if (R.id.headPic == i) {
            pickHeadPic();
        } else if (R.id.nickName == i) {
            Bundle bundle = new Bundle();
            // Sends the displayed nickname, which showData may have passed through
            // DisplayNameUtils.format, and requests code 1002 so onActivityResult can recognise
            // the reply.
            bundle.putString("nickName", itemViews[2].getRightText().trim());
            ActivityNavigator.navigateForResult(this, EditNickNameActivity.class, 1002, bundle);
        } else if (R.id.bindTel == i) {
            Bundle bundle = new Bundle();
            // Reads the entity stored by showData, so this tap and the email one depend on data
            // having loaded.
            bundle.putString("mobile", ((PersonalDataPresenter) presenter).getAccountEntity().mobile);
            ActivityNavigator.navigate(this, EditTelActivity.class, bundle);
        } else if (R.id.bindMail == i) {
            Bundle bundle = new Bundle();
            bundle.putString("email", ((PersonalDataPresenter) presenter).getAccountEntity().email);
            ActivityNavigator.navigate(this, EditMailActivity.class, bundle);
        } else if (R.id.revisePassword == i) {
            ActivityNavigator.navigate(this, EditPassWordActivity.class);
        } else if (R.id.logout == i) {
            showLoading();
            ((PersonalDataPresenter) presenter).logout();
        }
    }



    private void pickHeadPic() {
        // The picker's reply comes back with this request code and falls through to the
        // presenter's handleActivityResult.
        ActivityNavigator.navigateForResult(this, PhotoSelectActivity.class, PersonalDataPresenter.PICK_HEAD_REQUEST_CODE);
    }



    @Override
    public void showToast(String text) {
        ToastUtils.show(text);
    }

    @Override
    public void showHeadImage(String url) {
        // The URL is dispatched as a HEAD_IMAGE event before it is loaded here, so other handlers
        // of that event receive the same address.
        EventDispatcher.getInstance().dispatch(AccountEvents.HEAD_IMAGE, new Object[]{url});
        ImageLoader.load(url, headImageView);
    }

    @Override
    public void closeView() {
        finish();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int i = buttonView.getId();
        if (R.id.qq == i) {
            ((PersonalDataPresenter) presenter).toggleQqBinding(this, isChecked);
            Log.d(TAG, "onCheckedChanged:QQ ");
        } else if (R.id.sina == i) {
            ((PersonalDataPresenter) presenter).toggleWeiboBinding(this, isChecked);
            Log.d(TAG, "onCheckedChanged: sina");
        } else if (R.id.weixin == i) {
            ((PersonalDataPresenter) presenter).toggleWeixinBinding(this, isChecked);
            Log.d(TAG, "onCheckedChanged: weixin");
        }
    }

    @Override
    public void showBindStatus(AccountEntity accountInfo) {
        // Indices 10, 9 and 8 are the QQ, WEIXIN and SINA rows. Any exception here is printed and
        // swallowed, so showData carries on.
        try {
            if (accountInfo.isBoundQQ) {
                itemViews[10].setCheckboxChecked(true);
            } else {
                itemViews[10].setCheckboxChecked(false);
            }
            if (accountInfo.isBoundWeixin) {
                itemViews[9].setCheckboxChecked(true);
            } else {
                itemViews[9].setCheckboxChecked(false);
            }
            if (accountInfo.isBoundWeibo) {
                itemViews[8].setCheckboxChecked(true);
            } else {
                itemViews[8].setCheckboxChecked(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a reply to request 1002 with result code 1000 and an intent updates the nickname
        // row here. Other result codes for that request, and every other request, go to the
        // presenter.
        if (requestCode == 1002 && resultCode == 1000 && data != null) {
            String nick = data.getStringExtra("nickName");
            itemViews[2].setRightText(nick);
        } else {
            ((PersonalDataPresenter) presenter).handleActivityResult(this, requestCode, resultCode, data);
        }

    }

    private void applyDividerTheme(boolean isNightMode) {
        int commentBgColor = R.color.white;
        int dividerColor = R.color.divider_line;
        setBackgroundColor(commentBgColor);
        setDividerColor(dividerColor);
    }

    private void setBackgroundColor(int commentBgColor) {
    }

    private void setDividerColor(int dividerColor) {
    }

    @Override
    public void showData(Object model, boolean fromCache) {
        // Ends the loading begun in doInitSubViews and reveals the scroll view. The entity is then
        // stored before the rows are filled.
        hideLoading();
        scrollView.setVisibility(View.VISIBLE);
        final AccountEntity accountInfo = (AccountEntity) model;
        ((PersonalDataPresenter) presenter).setAccountEntity(accountInfo);
        showBindStatus(accountInfo);
        applyDividerTheme(NetworkUtils.isNightMode());
        String nickName = accountInfo.screenName;
        String userName = accountInfo.username;
        if (nickName != null && !nickName.isEmpty()) {
            // The nickname goes through DisplayNameUtils.format with 14, while the user name is
            // shown unchanged. Null or empty values leave the row's existing text.
            itemViews[2].setRightText(DisplayNameUtils.format(nickName, 14));
        }
        if (userName != null && !userName.isEmpty()) {
            itemViews[3].setRightText(userName);
        }
        ImageLoader.load(accountInfo.avatar, headImageView, 0, 0);
        if (AccountManager.getInstance().isLoggedIn()) {
            String mobile = accountInfo.mobile;
            if (TextUtils.isEmpty(mobile)) {
                itemViews[4].setLeftText("绑定手机号");
            } else {
                itemViews[4].setLeftText("解绑手机号");
                // Keeps the first three digits and everything from index 7. For "13812345678",
                // substring(3) has length 8, so the prefix is substring(0, 3) = "138" and the
                // result is "138****5678".
                itemViews[4].setRightText(mobile.substring(0, mobile.length() - mobile.substring(3).length()) + "****" + mobile.substring(7));
            }
            String emailStatus = accountInfo.emailStatus;
            if (emailStatus.equals("active")) {
                itemViews[5].setLeftText("修改邮箱");
                String email = accountInfo.email;
                if (email.trim().length() > 0) {
                    int index = email.indexOf("@");
                    if (index != -1) {
                        if (index < 4) {
                            itemViews[5].setRightText("****" + email.substring(index));
                        } else {
                            itemViews[5].setRightText(email.substring(0, 3) + "****" + email.substring(index));
                        }

                    }
                }
            } else {
                itemViews[5].setLeftText("绑定邮箱");
            }
        }
        // Attached after showBindStatus has set the switches, so the initial states are in place
        // before toggles start reaching the presenter.
        bindCheckListeners();
    }

    @Override
    public void onLoadFailed(int code, String msg) {
        // Also attached on failure, so the switches still respond even though no binding state was
        // loaded.
        bindCheckListeners();
        hideLoading();
        ToastUtils.show("获取信息失败");
    }

    private void bindCheckListeners() {
        for (int i = 0; i < itemViews.length; i++) {
            if (itemViews[i] != null) {
                itemViews[i].setCheckChangListener(this);
            }
        }
    }

}
