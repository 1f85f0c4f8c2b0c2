/*
 * Offers a way to subscribe an email address to the newsletter, shown as a non-cancelable bottom
 * sheet. run and canShowNewsletter show it after a short delay, at most once per seven days per
 * user. showWithPrompt shows it at once, with file-sending texts, whenever the account has no
 * newsletter address. sure submits the typed address through NewsletterApi, then on success tells
 * the single EmailCallback and dismisses.
 */
package com.qualeno.account.newsletter;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelviza.router.RouterCallback;
import com.pelviza.router.RouterContext;
import com.obvilin.dialoglib.base.BaseDialogFragment;
import com.qualeno.account.R;
import com.qualeno.account.R2;
import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.account.main.presenter.NewsletterApi;
import com.qualeno.global.config.VipHelper;
import com.qualeno.global.model.news.NewsDetailEntity;
import com.qualeno.helper.utils.PreferenceUtils;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.ToastUtils;
import com.qualeno.helper.utils.executor.SchedulerProvider;
import com.qualeno.rpc.RequestCallback;

import java.util.concurrent.TimeUnit;

public class NewsletterDialog extends BaseDialogFragment implements RouterCallback {

    @BindView(R2.id.dialogEmail)
    TextView dialogEmail;
    @BindView(R2.id.title)
    TextView titleTv;
    @BindView(R2.id.content)
    TextView contentTv;
    @BindView(R2.id.changeTip)
    TextView changeTipTv;
    @BindView(R2.id.sure)
    TextView sureTv;

    /**
     * Optional text overrides, applied in bindViews; null or empty keeps the layout's own text.
     * saveAndShow leaves all four unset, and showWithPrompt fills all four.
     */
    private String title;
    private String content;
    private String emailHint;
    private String sureText;

    /**
     * Acts only for a member-tab click carrying a NewsDetailEntity for a VIP article, and only
     * when the user's VIP level is at least the article's. For example, article level 1 with user
     * level 2 passes, and article 2 with user 1 stops. The result of canShowNewsletter is dropped,
     * and the router context must hold an AppCompatActivity for the cast.
     */
    @Override
    public void run(RouterContext routerContext) {
        Bundle bundle = routerContext.getExtras();
        if (bundle == null) {
            return;
        }
        if (!TextUtils.equals("member_tab", bundle.getString("app_click_from"))) {
            return;
        }

        NewsDetailEntity entity = bundle.getParcelable("NewsDetailEntity");
        if (entity == null) {
            return;
        }
        if (entity.article_is_vip && VipHelper.getVipLevel(entity.vip_type) <= VipHelper.getVipLevel(entity.user_vip_type)) {
            canShowNewsletter((AppCompatActivity) routerContext.getContext());
        }
    }

    /** Same as canShowNewsletter. */
    public static boolean show(AppCompatActivity activity) {
        return canShowNewsletter(activity);
    }

    /**
     * 必要时弹出订阅邮箱的弹窗
     * @return true 标识不需要订阅邮箱
     */
    public static boolean canShowNewsletter(AppCompatActivity activity) {
        AccountManager accountHelper = AccountManager.getInstance();
        if (!accountHelper.isLoggedIn()) {
            return true;
        }

        String newsLetter = accountHelper.getNewsLetter();
        if (!TextUtils.isEmpty(newsLetter)) {
            return true;
        }
        // The timestamp key includes the user id, so each account on the device has its own
        // seven-day window.
        String key = "NewsletterTips" + accountHelper.getUserId();
        if (activity == null || activity.isDestroyed()){
            return true;
        }
        long todayTime = PreferenceUtils.getLong(key);
        // Both values are in seconds, and the window is 7*24*60*60 = 604800. Example: stored
        // 1000000 and now 1500000 give a gap of 500000, which is under the window, so true is
        // returned and nothing is shown.
        long curTime = System.currentTimeMillis()/1000;
        if (curTime - todayTime < 7*24*60*60) {
            return true;
        }
        // Shows 100 ms later on the scheduler rather than now. So false only means a show was
        // scheduled, since saveAndShow can still skip it.
        SchedulerProvider.runDelayed(100, TimeUnit.MILLISECONDS,
                aLong -> saveAndShow(key, curTime, activity, aLong));
        return false;
    }

    /**
     * The activity is checked again because it may have finished during the delay, and committing
     * a fragment after its state is saved throws. The timestamp is written only when the dialog is
     * really shown, so a skipped attempt starts no seven-day wait.
     */
    private static void saveAndShow(String key, long curTime, AppCompatActivity activity, Long aLong) throws Exception {
        if (activity.isFinishing() || activity.isDestroyed() || activity.getSupportFragmentManager().isStateSaved()) {
            return;
        }
        PreferenceUtils.putLong(key, curTime);
        NewsletterDialog newsletterDialog = new NewsletterDialog();
        newsletterDialog.show(activity.getSupportFragmentManager(), "NewsletterDialog");
    }

    /**
     * showWithPrompt for the attachment mail of an article: true when a mail address is bound.
     */
    public static boolean checkEmail(android.app.Activity activity) {
        return showWithPrompt((AppCompatActivity) activity);
    }

    /**
     * Has no throttle, delay or activity-state check. Returns true only when a non-empty
     * newsletter address exists. Returns false when checkLoginAndNavigate returns false, or after
     * showing the dialog.
     */
    public static boolean showWithPrompt(AppCompatActivity activity){
        AccountManager accountHelper = AccountManager.getInstance();
        if (!accountHelper.checkLoginAndNavigate(activity, true, null)){
            return false;
        }

        String newsLetter = accountHelper.getNewsLetter();
        if (!TextUtils.isEmpty(newsLetter)) {
            return true;
        }
        NewsletterDialog newsletterDialog = new NewsletterDialog();
        newsletterDialog.title = ResourceUtils.getString(R.string.account_send_file_to_email);
        newsletterDialog.content = ResourceUtils.getString(R.string.account_send_file_to_email_content);
        newsletterDialog.emailHint = ResourceUtils.getString(R.string.account_send_file_input_email);
        newsletterDialog.sureText = ResourceUtils.getString(R.string.account_send_file_text);
        newsletterDialog.show(activity.getSupportFragmentManager(), "NewsletterDialog");
        return false;
    }

    /**
     * setCancelable(false) stops back and outside taps from dismissing, so only close or a
     * successful subscription ends the dialog. A custom title also hides changeTipTv.
     */
    @Override
    public void bindViews(View v) {
        super.bindViews(v);
        ButterKnife.bind(this, v);
        setCancelable(false);

        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
            changeTipTv.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(content)) {
            contentTv.setText(content);
        }

        if (!TextUtils.isEmpty(emailHint)) {
            dialogEmail.setHint(emailHint);
        }

        if (!TextUtils.isEmpty(sureText)) {
            sureTv.setText(sureText);
        }
    }

    @Override
    public void setupContent() {
        Window window = getDialog().getWindow();//获取dialog对应的window对象
        WindowManager.LayoutParams params = window.getAttributes();
        params.windowAnimations = com.qualeno.global.R.style.anim_menu_bottombar;
        window.setAttributes(params);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.paid_dialog_newsletter;
    }

    @Override
    public int getStyleRes() {
        return R.style.DefaultDialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Keeps the soft keyboard up while the dialog is visible, for typing the address.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @OnClick(R2.id.sure)
    public void sure() {
        String email = dialogEmail.getText().toString();
        if (TextUtils.isEmpty(email)) {
            ToastUtils.showToast(ResourceUtils.getString(R.string.premium_please_input_success_mail));
            return;
        }

        NewsletterApi.subscribeNewsletter(email, new RequestCallback<String>() {
            @Override
            public void onSuccess(String response, boolean isCache) {
                // The listener receives the entered email address. A null listener
                // skips the callback.
                if (listener != null) {
                    listener.onEmailSet(email);
                }
                dismiss();
            }

            @Override
            public void onFailure(int code, String message) {
                // On failure the dialog stays open. A toast appears only when the failure carries
                // a non-empty message.
                if (!TextUtils.isEmpty(message)) {
                    ToastUtils.showToast(message);
                }
            }
        });
    }

    @OnClick(R2.id.close)
    public void close() {
        dismiss();
    }

    @Override
    public int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    /**
     * Holds one listener; each setListener or setEmailListener call replaces the previous one.
     */
    private EmailCallback listener;

    public void setListener(EmailCallback listener) {
        this.listener = listener;
    }

    /**
     * Has one abstract method, so it works as a lambda. sure calls onEmailSet, which by default
     * forwards to onSubscribed.
     */
    public interface EmailCallback {
        default void onEmailSet(String email) {
            onSubscribed(email);
        }

        // The name the order results' callback reports a subscription by.
        void onSubscribed(String email);
    }

    public interface EmailListener {
        void onEmailChanged(String email);
    }

    /**
     * Adapts the EmailListener so the chain runs onEmailSet, then onSubscribed, then
     * onEmailChanged. A null argument throws NullPointerException when the method reference is
     * made.
     */
    public void setEmailListener(EmailListener listener) {
        setListener(listener::onEmailChanged);
    }
}
