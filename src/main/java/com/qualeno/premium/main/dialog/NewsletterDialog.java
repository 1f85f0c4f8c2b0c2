/*
 * Bottom-anchored newsletter signup dialog. showIfNeeded decides whether to show it and stores a
 * per-user timestamp in preferences. The dialog reads the typed e-mail and submits it through
 * NewsletterApi. A successful subscription notifies the SubscribeListener and dismisses the
 * dialog; an empty address or a failed request leaves it open with a toast. Back presses and
 * outside taps do not cancel it, so it closes only through its close button or a successful
 * subscription.
 */
package com.qualeno.premium.main.dialog;

import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.account.main.presenter.NewsletterApi;
import com.qualeno.baseui.base.BaseDialog;
import com.qualeno.global.GlobalResourceIds.GlobalResource;
import com.qualeno.helper.utils.PreferenceUtils;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.executor.SchedulerProvider;
import com.qualeno.helper.utils.ToastUtils;
import com.qualeno.premium.R2;
import com.qualeno.premium.ResourceIds;
import com.qualeno.rpc.RequestCallback;

import java.util.concurrent.TimeUnit;

public class NewsletterDialog extends BaseDialog {
    @BindView(R2.id.dialogEmail)
    TextView dialogEmail;

    private SubscribeListener listener;

    /**
     * Shows the newsletter dialog to a logged-in user without an e-mail, at most once a week.
     *
     * @param activity
     * @return false if the dialog is going to be shown
     */
    public static boolean showIfNeeded(AppCompatActivity activity) {

        AccountManager accountManager = AccountManager.getInstance();
        // Users who are logged out or who already have an e-mail never see the dialog, and the
        // method returns true because nothing was scheduled.
        if (!accountManager.isLogin() || !TextUtils.isEmpty(accountManager.getEmail())) {
            return true;
        }

        //返回此用户是否已经弹窗过
        final String key = "NewsletterTips" + accountManager.getUserId();
        // The preference key includes the user id, so each account gets its own weekly window. A
        // null or destroyed activity gets no dialog and the method also returns true.
        if (activity != null && !activity.isDestroyed()) {
            long lastTime = PreferenceUtils.getLong(key);
            final long now = System.currentTimeMillis() / 1000;
            // Times are in seconds, so the window is 604800. For example, a dialog last shown
            // three days ago gives a difference of 259200, which is below the window, so nothing
            // is shown.
            if (now - lastTime < 7 * 24 * 3600) {
                return true;
            }
            // 延迟100ms弹出
            SchedulerProvider.runDelayed(100, TimeUnit.MILLISECONDS, o -> {
                // The timestamp is written only when the delayed task actually runs, just before
                // the dialog is shown.
                PreferenceUtils.putLong(key, now);

                NewsletterDialog dialog = new NewsletterDialog();
                dialog.show(activity.getSupportFragmentManager(), "NewsletterDialog");
            });
            return false;
        }
        return true;
    }

    @OnClick(R2.id.sure)
    public void sure() {
        String email = dialogEmail.getText().toString();
        // An empty field only shows a toast and sends no request.
        if (TextUtils.isEmpty(email)) {
            ToastUtils.showToast(ResourceUtils.getString(ResourceIds.StringRes.premium_please_input_success_mail));
        } else {
            NewsletterApi.subscribeNewsletter(email, new RequestCallback<Void>() {
                // On failure the dialog stays open and shows the error, so the user can try again.
                @Override
                public void onFailure(int i, String s) {
                    // A failure with an empty message shows nothing at all.
                    if (!TextUtils.isEmpty(s)) {
                        ToastUtils.showToast(s);
                    }
                }

                @Override
                public void onSuccess(Void aVoid, boolean isFromCache) {
                    // The listener is optional; without one, success just dismisses the dialog.
                    if (listener != null) {
                        listener.onSubscribed();
                    }
                    dismiss();
                }
            });
        }
    }

    @OnClick(R2.id.close)
    public void close() {
        dismiss();
    }

    public void setOnSubscribeListener(SubscribeListener listener) {
        this.listener = listener;
    }

    @Override
    public void doInitSubViews(View view) {
        super.doInitSubViews(view);
        ButterKnife.bind(this, view);
        setCancelable(false);
    }

    @Override
    public void doInitData() {
        super.doInitData();
        // The window attributes are changed here, once the dialog exists, to apply the shared
        // bottom-bar window animation.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.windowAnimations = GlobalResource.anim_menu_bottombar;
        window.setAttributes(params);
    }

    @Override
    public int doGetContentViewId() {
        return ResourceIds.Layout.paid_dialog_newsletter;
    }

    @Override
    public int getThemeResId() {
        return ResourceIds.Style.DefaultDialog;
    }

    @Override
    public int getDialogWidth() {
        // Full width combined with bottom gravity lays the dialog out as a sheet along the bottom
        // edge of the screen.
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    public interface SubscribeListener {
        void onSubscribed();
    }
}
