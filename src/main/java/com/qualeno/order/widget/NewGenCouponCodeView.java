/*
 * Renders a shareable coupon card from a GenCouponCodeEntity: a title naming the product, a price
 * and the coupon code, all filled by bindData. Tapping the copy-and-save button first notifies
 * copySaveListener and copies the code to the clipboard. It then hides the button, shows the logo,
 * captures the view as an image and saves it, and finally tries to start another app's launcher
 * activity. Hiding before the capture makes the saved image show the logo instead of the button.
 */
package com.qualeno.order.widget;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.FileIoUtils;
import com.qualeno.helper.utils.ImageSaver;
import com.qualeno.helper.utils.format.PriceFormatter;
import com.qualeno.helper.utils.ToastUtils;
import com.qualeno.helper.utils.text.TextSpanUtils;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.order.R;
import com.qualeno.order.model.GenCouponCodeEntity;

public class NewGenCouponCodeView extends LinearLayout {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.titleBg)
    WscnImageView titleBg;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.couponCode)
    TextView couponCode;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.copySave)
    TextView copySave;
    @BindView(R.id.logo)
    View logo;

    GenCouponCodeEntity codeEntity;

    private String TAG = this.getClass().getSimpleName();
    /**
     * Texts loaded from resources once in init and placed by getContentText.
     */
    private String sendText;
    private String couponDiscountText;
    /**
     * Runs first on each copy-and-save tap, before anything is copied or captured.
     */
    public View.OnClickListener copySaveListener;

    public NewGenCouponCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);

    }

    @OnClick(R.id.copySave)
    void responseToCopySave() {
        if (copySaveListener != null) {
            copySaveListener.onClick(this);
        }

        // With no entity or an empty code nothing is copied, but the capture, save and launch
        // still happen.
        if (codeEntity != null && !TextUtils.isEmpty(codeEntity.coupon_code)) {
            TextSpanUtils.copyText((CharSequence) codeEntity.coupon_code);
        }
        // Visibility changes before the capture, so the image shows the logo and not the button.
        // Nothing in this view shows the button again.
        copySave.setVisibility(GONE);
        logo.setVisibility(VISIBLE);
        FileIoUtils.save(getContext(), ImageSaver.capture(this));
        getWechatApi();

    }

    /**
     * 调用微信LAUNCHER Action.
     */
    private void getWechatApi() {
        // Launches the component named below as a new task. When it is not installed,
        // ActivityNotFoundException is caught and a toast is shown instead.
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show("检查到您手机没有安装微信，请安装后使用该功能");
        }
    }

    public NewGenCouponCodeView(Context context) {
        this(context, null);
    }

    public NewGenCouponCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    private void init(Context context) {
        // The layout is inflated into this LinearLayout before binding, so the bound fields
        // resolve.
        LayoutInflater.from(context).inflate(R.layout.order_view_new_gen_coupon_code, this, true);
        ButterKnife.bind(this, this);
        sendText = ResourceUtils.getString(R.string.order_gen_coupon_send_one);
        couponDiscountText = ResourceUtils.getString(R.string.order_gen_coupon_discount);
        ImageLoader.load(R.drawable.order_drawable_gen_coupon_title, titleBg, 0);
    }


    public void bindData(GenCouponCodeEntity entity) {
        // A null entity leaves the earlier content and codeEntity unchanged.
        if (entity != null) {
            codeEntity = entity;
            title.setText(getContentText());
            price.setText(getPriceText());
            couponCode.setText(entity.coupon_code);
        }

    }


    public CharSequence getContentText() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Example: for product name Pro and discount text D, the result is sendText, a newline,
        // then Pro D with only Pro in bold. Without a product name, the second line is D alone.
        builder.append(sendText).append("\n");
        if (codeEntity != null && !TextUtils.isEmpty(codeEntity.product_name)) {
            int start = builder.length();
            builder.append(codeEntity.product_name).append(" ").append(couponDiscountText);
            // 33 is the SPAN_EXCLUSIVE_EXCLUSIVE flag, so text inserted at either edge is not
            // bolded.
            builder.setSpan(new StyleSpan(Typeface.BOLD), start, start + codeEntity.product_name.length(), 33);
        } else {
            builder.append(couponDiscountText);
        }
        return builder;
    }

    private CharSequence getPriceText() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("\u00a5");
        // With no entity, or an amount of zero or less, only the currency sign is shown.
        if (codeEntity != null && codeEntity.amount > 0) {
            int start = builder.length();
            builder.append(PriceFormatter.format(codeEntity.amount));
            // Only the number gets the 35 size, where true marks the value as dip. The sign keeps
            // the TextView's own size.
            builder.setSpan(new AbsoluteSizeSpan(35, true), start, builder.length(), 33);
        }
        return builder;
    }



}
