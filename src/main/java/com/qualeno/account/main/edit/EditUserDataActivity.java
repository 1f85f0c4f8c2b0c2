/*
 * Shows and edits the signed-in account's profile: avatar, nickname, username, bound phone and
 * e-mail, and the weixin, qq and sina binding switches. Account data is requested from
 * EditUserDataPresenter on every onResume and on retry. It comes back through refreshUserInfo,
 * which also stores it in the presenter so that later clicks can read the current mobile and
 * e-mail. Row taps go through onClick to child screens started for result, and their results,
 * including the cropped avatar, return via onActivityResult. startLogoutCountdown keeps its
 * subscription in disposable, and bus event 6100 or onDestroy can cancel it before it finishes the
 * screen.
 */
package com.qualeno.account.main.edit;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;

import com.obvilin.observer.LiveDataBus;
import com.obvilin.observer.UpdateListener;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.socialize.UMShareAPI;
import com.qualeno.account.AccountRequestCodes;
import com.qualeno.account.R;
import com.qualeno.account.R2;
import com.qualeno.account.main.Manager.AccountEvents;
import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.account.main.entity.AccountInfoEntity;
import com.qualeno.account.main.login.AccountSessionHelper;
import com.qualeno.account.main.presenter.EditUserDataPresenter;
import com.qualeno.account.main.view.EditUserDataView;
import com.qualeno.account.main.widget.BindCheckBox;
import com.qualeno.account.newsletter.NewsletterActivity;
import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.global.customView.SettingItemView;
import com.qualeno.global.preferences.DefaultAvatar;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.StatusBarUtils;
import com.qualeno.helper.utils.ActivityNavigator;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.text.TextSpanUtils;
import com.qualeno.helper.utils.ToastUtils;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.rpc.RequestCallback;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * Serves as the presenter's view, as a LiveDataBus listener and as an account-info request
 * callback. The presenter comes from createPresenter through doGetPresenter, and each use casts
 * mPresenter back to EditUserDataPresenter.
 */
public class EditUserDataActivity extends BaseActivity implements UpdateListener, EditUserDataView, RequestCallback<AccountInfoEntity> {
    @BindView(R2.id.headImg) WscnImageView headImg;
    @BindView(R2.id.headPic) SettingItemView headPic;
    @BindView(R2.id.userName) SettingItemView userName;
    @BindView(R2.id.nickName) SettingItemView nickName;
    @BindView(R2.id.bindTel) SettingItemView bindTel;
    @BindView(R2.id.bindMail) SettingItemView bindMail;
    @BindView(R2.id.weixin) BindCheckBox weixin;
    @BindView(R2.id.qq) BindCheckBox qq;
    @BindView(R2.id.sina) BindCheckBox sina;
    @BindView(R2.id.revisePassword) SettingItemView revisePassword;
    @BindView(R2.id.edit_more) SettingItemView editMore;
    @BindView(R2.id.logout) SettingItemView logout;
    @BindView(R2.id.newsletter) SettingItemView newsletter;
    @BindView(R2.id.weiboLayout) View weiboLayout;
    @BindView(R2.id.qqLayout) View qqLayout;
    /**
     * Holds only the logout countdown subscription. It stays null until startLogoutCountdown runs,
     * and both update and onDestroy dispose it if it is still live.
     */
    Disposable disposable;

    @Override
    protected WeakHolder doGetPresenter() {
        return createPresenter();
    }

    @OnClick(R2.id.shoppingAddress)
    void responseToShoppingAddress() {
        // The shipping-address route opens only when checkLogin returns true; otherwise the tap
        // does nothing further here.
        if (AccountManager.getInstance().checkLogin(this, true, null)) {
            UrlRouter.open("wscn://qualeno.com/user/shippingaddress", this);
        }
    }

    @Override
    public int doGetContentViewId() {
        return R.layout.acc_activity_personal_data;
    }

    protected EditUserDataPresenter createPresenter() {
        return new EditUserDataPresenter();
    }

    @Override
    public void doInitSubViews(View parentView) {
        super.doInitSubViews(parentView);
        // Binding has to come before bindListeners, because the @BindView fields are null until
        // ButterKnife fills them.
        ButterKnife.bind(this, parentView);
        bindListeners();
        // Subscribes this screen to bus event 6100, which update uses to cancel the countdown;
        // onDestroy unregisters it.
        LiveDataBus.getInstance().register(this, new int[]{6100});
    }

    private void bindListeners() {
        // Each of these rows reports to this activity's onClick, which dispatches on the view id.
        editMore.setOnClickListener(this);
        headPic.setOnClickListener(this);
        nickName.setOnClickListener(this);
        bindMail.setOnClickListener(this);
        bindTel.setOnClickListener(this);
        revisePassword.setOnClickListener(this);
        weixin.setOnClickListener(this);
        qq.setOnClickListener(this);
        sina.setOnClickListener(this);
        logout.setOnClickListener(this);
        // The retry button on the load-error or no-network state re-requests account info, the
        // same call that onResume makes.
        viewManager.setOnRetryListener(view -> reloadData(view));

        // Only the qq and weibo rows are hidden; the weixin row stays visible.
        if (StatusBarUtils.shouldHideSocialBinding()) {
            qqLayout.setVisibility(View.GONE);
            weiboLayout.setVisibility(View.GONE);
        }
    }

    private void reloadData(View view) {
        ((EditUserDataPresenter) mPresenter).loadAccountInfo(this);
    }

    @Override
    public void onClick(View view) {

        // Every branch sits inside this catch, so a failure in any branch is only printed and the
        // click does nothing.
        try {
            int i = view.getId();
            if (R.id.edit_more == i) {
                ActivityNavigator.start(this, EditUserInfoActivity.class);
            } else if (R.id.headPic == i) {
                requestCameraPermission();
            } else if (R.id.nickName == i) {
                Bundle args = new Bundle();
                // The nickname row's current text, trimmed, seeds the editor; the new name comes
                // back under request 1002 in onActivityResult.
                args.putString("nickName", nickName.getRightText().trim());
                ActivityNavigator.startForResult(this, EditNickNameActivity.class, 1002, args);
            } else if (R.id.bindTel == i) {
                Bundle args = new Bundle();
                // Before the first load, getAccountInfo is null and an empty mobile is used. An
                // empty mobile opens TelBindActivity to bind a number, and a non-empty one opens
                // EditTelActivity; both use REQUEST_BIND.
                String mobile = ((EditUserDataPresenter) mPresenter).getAccountInfo() == null ? "" : ((EditUserDataPresenter) mPresenter).getAccountInfo().mobile;
                args.putString("mobile", mobile);
                if (TextUtils.isEmpty(mobile)) {
                    ActivityNavigator.startForResult(this, TelBindActivity.class, AccountRequestCodes.REQUEST_BIND, args);
                } else {
                    ActivityNavigator.startForResult(this, EditTelActivity.class, AccountRequestCodes.REQUEST_BIND, args);
                }
            } else if (R.id.bindMail == i) {
                Bundle args = new Bundle();
                args.putString("email", ((EditUserDataPresenter) mPresenter).getAccountInfo() == null ? "" : ((EditUserDataPresenter) mPresenter).getAccountInfo().email);
                ActivityNavigator.startForResult(this, EditMailActivity.class, AccountRequestCodes.REQUEST_BIND, args);
            } else if (R.id.revisePassword == i) {
                ActivityNavigator.start(this, EditPassWordActivity.class);
            } else if (R.id.logout == i) {
                // The progress dialog shown here is closed by dismissDialog, which runs in the
                // countdown's doFinally, in refreshUserInfo and in handleRequestError.
                showDialog();
                ((EditUserDataPresenter) mPresenter).logout();
            } else if (R.id.qq == i) {
                ((EditUserDataPresenter) mPresenter).bindQQ(this, qq.isChecked());
            } else if (R.id.weixin == i) {
                ((EditUserDataPresenter) mPresenter).bindWeixin(this, weixin.isChecked());
            } else if (R.id.sina == i) {
                ((EditUserDataPresenter) mPresenter).bindWeibo(this, sina.isChecked());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        String newsletterEmail = AccountManager.getInstance().getNewsletterEmail();
        // The row shows the stored newsletter e-mail, or a prompt string when none is stored.
        // Account info is then reloaded on every resume, so changes made in child screens appear
        // on return.
        newsletter.setRightText(TextUtils.isEmpty(newsletterEmail) ? ResourceUtils.getString(R.string.account_bind_newsltter_email) : newsletterEmail);
        ((EditUserDataPresenter) mPresenter).loadAccountInfo(this);
    }

    @OnClick(R2.id.newsletter)
    void newsletter() {
        ActivityNavigator.start(this, NewsletterActivity.class);
    }

    private void requestCameraPermission() {
        // RxPermissions emits true only when both CAMERA and WRITE_EXTERNAL_STORAGE are granted; a
        // denial shows a toast and opens no gallery.
        new RxPermissions(EditUserDataActivity.this)
                .request(Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> {
                    if (!aBoolean) {
                        ToastUtils.show(ResourceUtils.getString(R.string.discuss_post_permission));
                    } else {
                        cn.finalteam.rxgalleryfinal.RxGalleryFinal.with(EditUserDataActivity.this)
                                .image()
                                .radio()
                                .imageLoader(cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType.FRESCO)
                                .subscribe(new RxBusResultDisposable<cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent>() {
                                    @Override
                                    protected void onEvent(cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent myGalleryFinalEvent) throws Exception {
                                        // The picker is in radio mode, so it yields a single
                                        // image. Its original path goes to AccountCropActivity,
                                        // and the crop result returns under REQUEST_CROP.
                                        String imagePath = myGalleryFinalEvent.getResult().getOriginalPath();
                                        Bundle args = new Bundle();
                                        args.putString("path", imagePath);
                                        ActivityNavigator.startForResult(EditUserDataActivity.this, AccountCropActivity.class, EditUserDataPresenter.REQUEST_CROP, args);
                                    }
                                }).openGallery();
                    }
                });
    }

    @Override
    public void showHeadImage(String url) {
        // Other listeners are told of the new avatar URL before the local image view is reloaded.
        LiveDataBus.getInstance().postUpdate(AccountEvents.AVATAR_CHANGED, new Object[]{url});
        ImageLoader.loadImage(url,
                headImg, DefaultAvatar.getResId(), 2);
    }

    @Override
    public void startLogoutCountdown() {
        // Ticks every 100 ms. takeUntil stops once its predicate is true, so the stream ends after
        // the 30th tick. On completion the logout toast is shown and the screen finishes, about
        // 3 s after the start; the dialog is closed whether the stream completes or is disposed.
        disposable = Observable.interval(100L, TimeUnit.MILLISECONDS)
                .takeUntil(aLong -> aLong >= 29L)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> {
                    ToastUtils.show(ResourceUtils.getString(R.string.account_logout_success_text));
                    finish();
                })
                .doFinally(() -> dismissDialog())
                .subscribe();
    }

    @Override
    public void showBindStatus(AccountInfoEntity userinfo) {
        try {
            // Each switch mirrors its bind flag. A null userinfo throws inside the try, and the
            // exception is only printed, leaving the switches as they were.
            if (userinfo.qq_bind) {
                qq.setChecked(true);
            } else {
                qq.setChecked(false);
            }

            if (userinfo.weixin_bind) {
                weixin.setChecked(true);
            } else {
                weixin.setChecked(false);
            }

            if (userinfo.weibo_bind) {
                sina.setChecked(true);
            } else {
                sina.setChecked(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to UMShareAPI first, whatever its request code, before the
        // local cases are checked.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // The nickname row updates only for request 1002 with result code 1000 and non-null data;
        // any other outcome leaves the old name.
        if (requestCode == 1002 && resultCode == 1000 && data != null) {
            String newNickName = data.getStringExtra("nickName");
            nickName.setRightText(newNickName);
        } else if (requestCode == EditUserDataPresenter.REQUEST_CROP) {
            // A dialog is shown while the presenter processes the crop result.
            showDialog();
            ((EditUserDataPresenter) mPresenter).handleCropResult(this, requestCode, resultCode, data);
        } else if (requestCode == AccountRequestCodes.REQUEST_BIND) {

        }
    }

    public void refreshUserInfo(AccountInfoEntity userinfo, boolean fromServer) {
        dismissDialog();
        viewManager.showContent();
        ((EditUserDataPresenter) mPresenter).setAccountInfo(userinfo);
        showBindStatus(userinfo);
        nickName.setRightText(userinfo.display_name);
        userName.setRightText(userinfo.username);
        ImageLoader.loadImage(userinfo.avatar, headImg, 0, 0);
        updateBindInfo(userinfo);
        // The listener is set again on each refresh, so a tap copies the latest username.
        userName.setOnClickListener(v -> TextSpanUtils.copyToClipboard((CharSequence) userinfo.username));
    }

    private void updateBindInfo(AccountInfoEntity userinfo) {
        // When isUserInfoAvailable is false, the phone and e-mail rows keep whatever text they
        // last had.
        if (AccountManager.getInstance().isUserInfoAvailable()) {
            updateMobileDisplay(userinfo);
            updateEmailDisplay(userinfo);
        }
    }


    // Shows the bound e-mail with the part before '@' masked
    private void updateEmailDisplay(AccountInfoEntity userinfo) {
        if (!TextUtils.isEmpty(userinfo.email)) {
            bindMail.setLeftText(ResourceUtils.getString(R.string.account_modify_email_text));
            String email = userinfo.email;
            // An e-mail that is only whitespace, or that has no '@', sets the left label but
            // leaves the right text unchanged.
            if (email.trim().length() > 0) {
                int atIndex = email.indexOf("@");
                if (atIndex != -1) {
                    if (atIndex < 4) {
                        bindMail.setRightText(new StringBuilder().append("****").append(email.substring(atIndex)).toString());
                    } else {
                        bindMail.setRightText(new StringBuilder().append(email.substring(0, 3)).append("****")
                                .append(email.substring(atIndex)).toString());
                    }
                }
            }
        } else {
            bindMail.setLeftText(ResourceUtils.getString(R.string.account_bind_email_text));
            bindMail.setRightText("");
        }
    }

    private void updateMobileDisplay(AccountInfoEntity userinfo) {
        String phoneNumber = userinfo.mobile;
        if (TextUtils.isEmpty(phoneNumber)) {
            bindTel.setLeftText(ResourceUtils.getString(R.string.account_bind_phone_number_text));
            bindTel.setRightText("");
        } else {
            bindTel.setLeftText(ResourceUtils.getString(R.string.account_unbind_phone_number_text));

            // The first substring reduces to the first three characters. For "13812345678" the row
            // shows "138" + "****" + "5678", so characters 3 to 6 are masked.
            bindTel.setRightText(phoneNumber.substring(0,
                    phoneNumber.length() - phoneNumber.substring(3).length()) + "****"
                    + phoneNumber.substring(7));
        }
    }

    @Override
    public void handleRequestError(int code, String msg) {
        dismissDialog();
        // Code 600 shows the no-network state and any other code shows the load-error state. Both
        // carry the retry listener.
        if (code == 600) {
            viewManager.showNoNetwork();
        } else {
            viewManager.showLoadError();
        }
    }

    @Override
    public void finish() {
        // The session helper is reset only when no user is logged in, such as after the logout
        // countdown. The result is RESULT_OK in every case.
        if (!AccountManager.getInstance().isLoggedIn()) {
            AccountSessionHelper.reset();
        }
        setResult(RESULT_OK);
        super.finish();
    }

    @Override
    public void update(int event, Object... objects) {
        // Event 6100 cancels a running logout countdown, so its completion toast and finish never
        // run; doFinally still closes the dialog.
        if (event == 6100) {
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }

    @Override
    protected boolean needCheckLightStatusBar() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LiveDataBus.getInstance().unregister(this);
        // Disposing here stops the countdown from calling finish after the screen is gone.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
