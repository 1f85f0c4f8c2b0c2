/*
 * Shows an order-success screen with a subscription line and two share actions. After the base
 * class inflates the layout, doInitSubViews binds the views. It then turns the HTML links in the
 * subscription string into spans that open a NewsletterDialog, and reads the order info passed in
 * the intent under "infoEntity". That info decides whether the send_hongbao button stays visible
 * and what its share contains. The dialog is created lazily and reused, and the subscribed flag,
 * set by the dialog's callback, stops it from opening again once a subscription succeeds.
 */
package com.qualeno.premium.main.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelviza.router.BindRouter;
import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.helper.utils.UtilsContextManager;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.ToastUtils;
import com.qualeno.helper.utils.text.NoUnderLineSpan;
import com.qualeno.order.model.OrderSuccessInfoEntity;
import com.qualeno.premium.ResourceIds;
import com.qualeno.premium.main.dialog.NewsletterDialog;
import com.qualeno.share.ShareEntityBuilder;
import com.qualeno.share.ShareHelper;

@BindRouter(urls = "wscn://qualeno.com/premium/topic/order/success")
public class TopicSuccessActivity extends BaseActivity {

    @BindView(ResourceIds.Id.subscription)
    TextView subscription;
    @BindView(ResourceIds.Id.send_hongbao)
    View send_hongbao;

    /**
     * Created on the first link tap and reused afterwards.
     */
    NewsletterDialog newsletterDialog;

    /**
     * Null until doInitSubViews reads it from the intent; it stays null when the extras or the
     * parcel are missing.
     */
    OrderSuccessInfoEntity orderSuccessInfo;

    @OnClick(ResourceIds.Id.shareTv)
    void responseToShareIv() {
        // Opens the purchased route through UrlRouter rather than sharing anything.
        UrlRouter.open("wscn://qualeno.com/purchased", this);
    }

    @OnClick(ResourceIds.Id.send_hongbao)
    void responseToSendHongbao() {
        // When read_bonus is present, its image, title, subtitle and URL fill the share; otherwise
        // a builder with no fields set is shared.
        if (orderSuccessInfo != null && orderSuccessInfo.read_bonus != null) {
            ShareHelper.share(this, new ShareEntityBuilder()
                    .imageUri(orderSuccessInfo.read_bonus.image_uri)
                    .title(orderSuccessInfo.read_bonus.title)
                    .subtitle(orderSuccessInfo.read_bonus.subtitle)
                    .shareUrl(orderSuccessInfo.read_bonus.share_url)
                    .build(), null);
        } else {
            ShareHelper.share(this, new ShareEntityBuilder().build(), null);
        }
    }

    @Override
    public int doGetContentViewId() {
        return ResourceIds.Layout.paid_activity_topic_success;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setStatusBarTranslucentCompat();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void doInitSubViews(View mainContentView) {
        super.doInitSubViews(mainContentView);
        // Binding must run before initSubscriptionText, which uses the subscription field.
        ButterKnife.bind(this);
        initSubscriptionText();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            orderSuccessInfo = bundle.getParcelable("infoEntity");
        }
        // The button is hidden when there is nothing to share: no info, no read_bonus, or a null
        // or empty share_url.
        if (orderSuccessInfo == null || orderSuccessInfo.read_bonus == null
                || TextUtils.isEmpty(orderSuccessInfo.read_bonus.share_url)) {
            send_hongbao.setVisibility(View.GONE);
        }
    }

    private void initSubscriptionText() {
        // Without a LinkMovementMethod, the TextView would not pass taps to the ClickableSpans
        // built below.
        subscription.setMovementMethod(new LinkMovementMethod());
        String subscribe = ResourceUtils.getString(ResourceIds.StringRes.premium_subscribe_daily_mail);
        subscription.setText(buildClickableText(subscribe));
    }

    // Replaces the HTML links with spans that open the newsletter dialog
    @NonNull
    private SpannableStringBuilder buildClickableText(String subscribe) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // From API 24 the flag-taking fromHtml is used with CSS colours enabled; older releases
        // fall back to the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.append(Html.fromHtml(subscribe, Html.FROM_HTML_OPTION_USE_CSS_COLORS));
        } else {
            builder.append(Html.fromHtml(subscribe));
        }
        // Every link found is replaced in place. Its href is ignored, so all links open the same
        // dialog.
        URLSpan[] urls = builder.getSpans(0, builder.length(), URLSpan.class);
        for (URLSpan url : urls) {
            // Start and end are read before removeSpan, because a detached span no longer reports
            // a position.
            final int start = builder.getSpanStart(url);
            final int end = builder.getSpanEnd(url);
            builder.removeSpan(url);

            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    showNewsletterDialog();
                }
            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // These extra spans drop the underline and apply the text_link colour over the same
            // range.
            builder.setSpan(new NoUnderLineSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(UtilsContextManager.getInstance().getContext().getResources().getColor(com.qualeno.order.R.color.text_link)), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return builder;
    }

    /**
     * Set by the dialog's subscribe callback; once it is true, later link taps only show a toast.
     */
    boolean subscribed = false;

    private void showNewsletterDialog() {
        if (subscribed) {
            ToastUtils.show(ResourceUtils.getString(ResourceIds.StringRes.premium_already_subscribe_unrepeat_click));
            return;
        }
        if (newsletterDialog == null) {
            newsletterDialog = new NewsletterDialog();
            newsletterDialog.setOnSubscribeListener(() -> {
                subscribed = true;
            });
        }
        // The isAdded check keeps a second tap from showing the same dialog fragment while it is
        // already attached.
        if (newsletterDialog != null && !newsletterDialog.isAdded()) {
            newsletterDialog.show(getSupportFragmentManager(), "newsLetterDialog");
        }
    }

}
