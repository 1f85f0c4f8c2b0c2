/*
 * Inflates an order-detail footer layout, binds its child views with ButterKnife, and fills them
 * from an OrderDetailEntity in bindOrderDetail. It sets the order number and time, a payment label
 * built from the channel code, and a contact line that copies the id from GuideStore.getWechatId
 * when tapped. It also fills the price rows and adds one generated text row per discount item.
 * getView hands the inflated root to the host. Discount rows are removed before being rebuilt, so
 * a repeat bind does not duplicate them.
 */
package com.qualeno.order.widget;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.custom.ItemView;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.global.preferences.GuideStore;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.format.PriceFormatter;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.helper.utils.text.StringFormatUtils;
import com.qualeno.helper.utils.text.TextSpanUtils;
import com.qualeno.helper.utils.date.TimeFormatter;
import com.qualeno.order.R;
import com.qualeno.order.R2;
import com.qualeno.order.model.OrderDetailEntity;
import com.qualeno.order.model.price.DiscountInfoEntity;

public class OrderDetailFooterView implements ItemView {
    public View rootView;

    public OrderDetailFooterView(ViewGroup viewGroup) {
        // attachToRoot is false, so the root is not added to viewGroup here; the caller adds
        // getView's result. ButterKnife.bind must follow the inflate, since the fields are null
        // until then.
        rootView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.order_view_detail_footer, viewGroup, false);
        ButterKnife.bind(this, rootView);
    }

    /**
     * Shown when origin_price is positive or discount items exist, and hidden when there are no
     * discount items, because that check runs last in bindOrderDetail.
     */
    @BindView(R2.id.XJLayout)
    LinearLayout XJLayout;
    /**
     * Made visible only when origin_price is positive; this class never hides it again.
     */
    @BindView(R2.id.YHLayout)
    LinearLayout YHLayout;


    @BindView(R2.id.detailPayWay)
    TextView detailPayWay;
    @BindView(R2.id.discountInfo)
    LinearLayout discountInfo;
    @BindView(R2.id.discountLayout)
    View discountLayout;
    @BindView(R2.id.orderAddressLayout)
    RelativeLayout orderAddressLayout;
    @BindView(R2.id.orderAddressTv)
    TextView orderAddressTv;
    @BindView(R2.id.orderIdTv)
    TextView orderIdTv;
    @BindView(R2.id.orderMoneyAmountTv)
    IconView orderMoneyAmountTv;
    @BindView(R2.id.orderMoneyTv)
    IconView orderMoneyTv;
    @BindView(R2.id.orderNameTv)
    TextView orderNameTv;
    @BindView(R2.id.orderPhoneTv)
    TextView orderPhoneTv;
    @BindView(R2.id.orderTimeTv)
    TextView orderTimeTv;
    @BindView(R2.id.orderWechatTv)
    TextView orderWechatTv;
    @BindView(R2.id.orderXiaojiTv)
    IconView orderXiaojiTv;
    @BindView(R2.id.orderYouhuiTv)
    IconView orderYouhuiTv;

    @Override
    public View getView() {
        return rootView;
    }

    public void bindOrderDetail(OrderDetailEntity orderEntity) {
        orderIdTv.setText(orderEntity.order_no);
        String orderTime = TimeFormatter.format(orderEntity.created_at, "yyyy-MM-dd HH:mm:ss");
        orderTimeTv.setText(orderTime);
        // The address block is always hidden in this footer, whatever the entity holds.
        orderAddressLayout.setVisibility(View.GONE);
        String payWayName = payWayName(orderEntity.channel);
        // When balance is used alongside another channel, the balance text is appended. For
        // example, "ALIAPP" gives the alipay label plus the balance text, while an unknown channel
        // gives the balance text alone through the null-to-empty step. A "BALANCE" channel is not
        // labelled twice.
        if (orderEntity.is_use_balance && !TextUtils.equals(orderEntity.channel, "BALANCE")) {
            payWayName = (payWayName == null ? "" : payWayName) + ResourceUtils.getString(R.string.order_balance_text);
        }
        detailPayWay.setText(payWayName);
        // final so the click lambda below captures the same id that was shown.
        final String wechatId = GuideStore.getWechatId();
        orderWechatTv.setText(StringFormatUtils.format(ResourceUtils.getString(R.string.order_contract),wechatId));
        orderWechatTv.setOnClickListener(v -> copyToClipboard(wechatId, v));


        String icon_cny = ResourceUtils.getString(R.string.icon_cny);

        // A positive origin_price means the price was reduced. With origin 100 and price 80, the
        // subtotal shows 100, the discount row shows "-", the icon_cny string and the formatted
        // 20, and the total shows 80.
        if (orderEntity.origin_price > 0) {
            orderMoneyAmountTv.setText(icon_cny + PriceFormatter.format(orderEntity.origin_price));

            orderXiaojiTv.setText(TextSpanUtils.join(new String[]{icon_cny, PriceFormatter.format(orderEntity.origin_price)}));
            orderYouhuiTv.setText(TextSpanUtils.join(new String[]{"-", icon_cny, PriceFormatter.format(orderEntity.origin_price - orderEntity.price)}));
            orderMoneyTv.setText(TextSpanUtils.join(new String[]{icon_cny, PriceFormatter.format(orderEntity.price)}));
            YHLayout.setVisibility(View.VISIBLE);
            XJLayout.setVisibility(View.VISIBLE);
        } else {

            // Without an origin price, the amount and the total both show the paid price, and the
            // discount-amount row is left as it was.
            orderMoneyTv.setText(TextSpanUtils.join(new String[]{icon_cny, PriceFormatter.format(orderEntity.price)}));

            orderMoneyAmountTv.setText(TextSpanUtils.join(new String[]{icon_cny, PriceFormatter.format(orderEntity.price)}));
        }

        // This check runs after the price block, so with no discount items the XJLayout row is
        // hidden even when origin_price is positive.
        if (orderEntity.discount_items == null || orderEntity.discount_items.isEmpty()) {
            discountLayout.setVisibility(View.GONE);
            XJLayout.setVisibility(View.GONE);
        } else {
            discountLayout.setVisibility(View.VISIBLE);
            XJLayout.setVisibility(View.VISIBLE);
            // Old rows are cleared so that rebinding the same footer does not stack duplicate
            // discount lines.
            discountInfo.removeAllViews();
            SpannableStringBuilder spanString = new SpannableStringBuilder();
            int maginBottom = DensityUtils.dp2px(10.0f);
            int paddingsize =  DensityUtils.dp2px(2f);
            for (DiscountInfoEntity discountDetail : orderEntity.discount_items) {
                String discountPrice = "-" + icon_cny + PriceFormatter.format(discountDetail.amount);
                String prefix = " " + discountDetail.getTypeText() + " ";
                // A row reads prefix, space, name, a full-width comma, then the price. With type
                // text "T", name "N" and price "-S5", allText is " T  N，-S5", 9 characters, and
                // the price spans indices 6 to 9.
                String allText = prefix + " " + discountDetail.name + "，" + discountPrice;

                SpannableStringBuilder spannableString = new SpannableStringBuilder(allText);
                IconView tv_discount = new IconView(discountInfo.getContext());
                tv_discount.setGravity(Gravity.RIGHT);
                // The bottom padding is twice the other sides, on top of the 10dp bottom margin
                // set below.
                tv_discount.setPadding(paddingsize, paddingsize, paddingsize,  paddingsize * 2);
                tv_discount.setTextColor(ContextCompat.getColor(discountInfo.getContext(), R.color.day_mode_text_color_999999));
                LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams1.bottomMargin = maginBottom;
                tv_discount.setLayoutParams(layoutParams1);
                // The prefix, type text padded by a space on each side, gets a colored background
                // and white text so it reads as a tag.
                spannableString.setSpan(new BackgroundColorSpan(Color.parseColor("#e62e4d")), 0, prefix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.WHITE), 0, prefix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(discountInfo.getContext(), R.color.day_mode_text_color_999999)), allText.length() - discountPrice.length(), allText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                // The price tail is drawn at 16 scaled to dp, since the second argument is true.
                spannableString.setSpan(new AbsoluteSizeSpan(16, true), allText.length() - discountPrice.length(), allText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                tv_discount.setText(spannableString);
                discountInfo.addView(tv_discount);
            }
        }
    }

    private String payWayName(String code) {
        String payWayName = null;
        // code must not be null, because a Java switch on a null String throws
        // NullPointerException. Codes with no case leave the result null, which bindOrderDetail
        // handles.
        switch (code) {
            case "NATIVE":
            case "APP":
            case "JSAPI":
                payWayName = ResourceUtils.getString(R.string.order_pay_way_wechat);
                break;
            case "ALINATIVE":
            case "ALIAPP":
            case "ALIJSAPI":
            case "ALIWEB":
                payWayName = ResourceUtils.getString(R.string.order_pay_way_alipay);
                break;
            case "HUAWEIAPP":
                payWayName = ResourceUtils.getString(R.string.order_pay_way_huawei);
                break;
            case "BALANCE":
                payWayName = ResourceUtils.getString(R.string.order_pay_way_balance);
                break;
            case "APPLE_IAP":
                payWayName = "ApplePay";
                break;
            default:
                break;
        }
        return payWayName;
    }

    private static void copyToClipboard(String copyText, View view) {
        // The copy itself is done by TextSpanUtils.copy; the tapped view is passed in but not read
        // here.
        TextSpanUtils.copy(copyText);
    }
}
