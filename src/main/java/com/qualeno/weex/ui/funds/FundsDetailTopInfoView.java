/*
 * Fills the header of a fund's detail page with three separate setters that can run in any order.
 * setData builds a title of the form "[code] name [type]" from three colored spans. It then fills
 * the price labels by fund type: money-market funds show earnings per 10,000 and the seven-day
 * annualized yield, and all other funds show NAV and daily change. setFundDetailSoldData fills the
 * sold-amount text, the description and the banner. setFeeData shows the fee rate and, when a
 * discount applies, the original rate struck through plus a discount hint.
 */
package com.qualeno.weex.ui.funds;

import android.content.Context;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualeno.weex.R;
import com.qualeno.weex.constant.FundType;
import com.qualeno.weex.entity.funds.FeeEntity;
import com.qualeno.weex.entity.funds.FundDetailEntity;
import com.qualeno.weex.entity.funds.FundDetailSoldEntity;
import com.qualeno.weex.ui.view.DiscountHintView;
import com.qualeno.weex.utils.ImageLoader;
import com.qualeno.weex.utils.PriceColorUtil;
import com.qualeno.weex.widget.trend.DateFormatHelper;

public class FundsDetailTopInfoView extends FrameLayout {

    // 基金名和基金种类
    private TextView mTvTitle;
    // 基金净值
    private TextView mTvNavPrice;
    // 基金每日涨跌
    private TextView mTvDailyRate;

    // 新净值或万份收益
    private TextView mTvNavPriceText;
    // 日涨跌幅或七日年华收益
    private TextView mTvDailyRateText;

    // 原来的费率
    private TextView mOldFeeRate;
    // 折后的费率
    private TextView mFeeRate;
    // 折扣提示
    private DiscountHintView mFeeHint;
    //已卖金额
    private TextView alreadySellTextView;
    //已卖标题
    private TextView describeTextView;

    private ImageView bannerImageView;

    public FundsDetailTopInfoView(Context context) {
        this(context, null);
    }

    public FundsDetailTopInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FundsDetailTopInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_funds_detail_top_info, this);

        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvDailyRate = (TextView) findViewById(R.id.tv_daily_rate);

        mTvNavPrice = (TextView) findViewById(R.id.tv_nav_price);
        mTvNavPriceText = (TextView) findViewById(R.id.tv_nav_price_text);
        mTvDailyRateText = (TextView) findViewById(R.id.tv_daily_rate_text);

        mOldFeeRate = (TextView) findViewById(R.id.tv_cost_rate_old);
        mFeeRate = (TextView) findViewById(R.id.tv_cost_rate);
        mFeeHint = (DiscountHintView) findViewById(R.id.hv_discount);
        describeTextView = (TextView) findViewById(R.id.tv_describe);
        alreadySellTextView = (TextView) findViewById(R.id.tv_already_sell);
        bannerImageView = (ImageView) findViewById(R.id.iv_banner);
    }

    /**
     * Any exception is printed and swallowed. The title is set before the switch, so a failure
     * inside it can leave the title updated while the price labels still show old values.
     */
    public void setData(FundDetailEntity entity, String typeName) {
        try {
            // The trailing space keeps the code apart from the name once the spans are joined.
            SpannableStringBuilder builderCode = new SpannableStringBuilder("[" + FundType.getDisplayCode(entity.getMainCode()) + "] ");
            builderCode.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.weex_text_grey_light)), 0, builderCode.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            // Names over 12 characters fall back to the short name. A 15-character name shows the
            // short name, and a 12-character name is shown in full.
            SpannableStringBuilder builderTitle = new SpannableStringBuilder(entity.getProductName().length() > 12 ? entity.getProductShortName() : entity.getProductName());
            builderTitle.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.weex_text_grey_dark)), 0, builderTitle.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            SpannableStringBuilder builderType = new SpannableStringBuilder(" [" + typeName + "]");
            builderType.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.weex_text_grey_light)), 0, builderType.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            // Each span keeps its own color after joining, which gives light code, dark name and
            // light type.
            builderCode.append(builderTitle).append(builderType);
            mTvTitle.setText(builderCode);

            switch(FundType.getType(entity.getMainCode())) {
                case MM:
                    //货币基金
                    mTvNavPriceText.setText(getContext().getString(R.string.weex_text_earning_per_10000) + "（" + DateFormatHelper.format(entity.getPriceDate()) + "）");
                    mTvDailyRateText.setText(getContext().getString(R.string.weex_text_seven_days_annualized_yield));

                    // Shows four decimals, so 1.23456 becomes "1.2346".
                    mTvNavPrice.setText(String.format("%.4f", entity.getEarningsPer10000()));
                    // The plus flag forces a sign, so 2.5 becomes "+2.5000" and -0.1 becomes
                    // "-0.1000".
                    mTvDailyRate.setText(String.format("%+.4f", entity.getSevenDaysAnnualizedYield()));
                    PriceColorUtil.applyColor(mTvDailyRate, entity.getSevenDaysAnnualizedYield());
                    break;
                default:
                    //货币基金以外的基金
                    mTvNavPriceText.setText(getContext().getString(R.string.weex_text_new_nav) + "（" + DateFormatHelper.format(entity.getPriceDate()) + "）" );
                    mTvDailyRateText.setText("日涨跌幅（%）");

                    mTvNavPrice.setText(String.format("%.4f", entity.getNavPrice()));
                    // The change is a fraction shown as a percentage: 0.0123 becomes "+1.23" and
                    // -0.005 becomes "-0.50".
                    mTvDailyRate.setText(String.format("%+.2f", entity.getPriceChange() * 100));
                    // The color follows the sign of the raw value, which matches the sign shown.
                    PriceColorUtil.applyColor(mTvDailyRate, entity.getPriceChange());
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each field changes only when its value is non-null, so missing fields keep their earlier
     * contents. getResults itself must not be null.
     */
    public void setFundDetailSoldData(FundDetailSoldEntity entity) {
        if (entity.getResults().getDetailTitle() != null) {
            describeTextView.setText(entity.getResults().getDetailTitle());
        }
        if (entity.getResults().getDetailBanner() != null) {
            ImageLoader.display(entity.getResults().getDetailBanner(), bannerImageView);
        }
        if (entity.getResults().getSoldMoneyAmount() != null) {
            // Adds the "(元)" suffix to the amount string as it is.
            alreadySellTextView.setText(entity.getResults().getSoldMoneyAmount() + "(元)");
        }
    }

    /**
     * A null unit returns before any view is touched.
     */
    public void setFeeData(FeeEntity entity) {
        if (entity.getUnit() == null) return;
        switch (entity.getUnit()) {
            case "percent":
                // A discount rate of exactly 1 means no discount, so only the final rate is shown.
                // A rate of 0.015 shows "1.50".
                if (entity.getDiscountRate() == 1) {
                    mFeeRate.setText(String.format("%.2f", entity.getRate() * entity.getDiscountRate() * 100));

                } else {
                    // With rate 0.015 and discount 0.4, this shows old "1.50", new "0.60" and hint
                    // "4.0折".
                    mOldFeeRate.setText(String.format("%.2f", entity.getRate() * 100));
                    // OR-ing keeps the existing paint flags and adds strike-through.
                    mOldFeeRate.getPaint().setFlags(mOldFeeRate.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    mFeeRate.setText(String.format("%.2f", entity.getRate() * entity.getDiscountRate() * 100));
                    mFeeHint.setText(String.format("%.1f", entity.getDiscountRate() * 10) + "折");
                    mFeeHint.setVisibility(View.VISIBLE);
                }
                break;
            // The "amount" unit and any other unit leave every fee view unchanged.
            case "amount":
                break;
            default:
                break;
        }
    }
}
