/*
 * Wraps MarketDetailOthersView and adds a row for an extra price session with price, change,
 * change rate and time. setTradesInfo passes the entity to the inner view, then shows or hides the
 * extra row by ex_type and fills its fields. setTips and setProdCode only forward to the inner
 * view, which owns the tag request.
 */
package com.qualeno.quotes.widget.market;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.quotes.R;
import com.qualeno.quotes.R2;
import com.qualeno.quotes.fund2.DateUtils;
import com.qualeno.quotes.fund2.NumberFormatUtils;
import com.zaltenia.marketlibrary.model.MarketNormalEntity;

public class MarketDetailUsOtherView extends FrameLayout {


    @BindView(R2.id.view_market_others)
    MarketDetailOthersView viewMarketOthers;
    @BindView(R2.id.view_line)
    View viewLine;

    @BindView(R2.id.tv_ex_type)
    TextView tvExType;
    @BindView(R2.id.tv_ex_last_px)
    TextView tvExLastPx;
    @BindView(R2.id.tv_ex_px_change)
    TextView tvExPxChange;
    @BindView(R2.id.tv_ex_px_change_rate)
    TextView tvExPxChangeRate;
    @BindView(R2.id.tv_ex_time_title)
    TextView tvExTimeTitle;
    @BindView(R2.id.tv_ex_time)
    TextView tvExTime;
    @BindView(R2.id.rl_ex)
    RelativeLayout rlEx;

    public MarketDetailUsOtherView(Context context) {
        this(context, null);
    }

    public MarketDetailUsOtherView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarketDetailUsOtherView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        View view = inflate(context, R.layout.quotes_view_market_info_us_others, this);
        ButterKnife.bind(view);
    }

    public void setTradesInfo(MarketNormalEntity entity) {
        // The inner view writes the status title and update time before the extra row is handled.
        viewMarketOthers.setTradesInfo(entity);
        // An empty ex_type hides the extra row and its divider, although the texts below are still
        // written.
        if (TextUtils.isEmpty(entity.ex_type)) {
            rlEx.setVisibility(GONE);
            viewLine.setVisibility(GONE);
        } else {
            rlEx.setVisibility(VISIBLE);
            viewLine.setVisibility(VISIBLE);
            // Only the exact value "before" picks the before label; every other non-empty value
            // shows the after label.
            tvExType.setText(ResourceUtils.getString(TextUtils.equals("before", entity.ex_type) ? R.string.info_us_ex_before : R.string.info_us_ex_after));
        }
        tvExLastPx.setText(NumberFormatUtils.formatFixed(entity.ex_last_px, 2));
        tvExPxChange.setText(NumberFormatUtils.formatFixedSigned(entity.ex_px_change, 2, true));
        // The signed rate is formatted to two decimals, and the pattern then appends a literal
        // percent sign.
        tvExPxChangeRate.setText(String.format("%s%%", NumberFormatUtils.formatFixedSigned(entity.ex_px_change_rate, 2, true)));
        // ex_update_time is formatted as "HH:mm" by DateUtils.formatNewYorkDate.
        tvExTime.setText(DateUtils.formatNewYorkDate("HH:mm", entity.ex_update_time));
        tvExTimeTitle.setText(ResourceUtils.getString(R.string.info_us_time_title));
    }

    public void setTips(String tips) {
        viewMarketOthers.setTips(tips);
    }

    public void setProdCode(String prodCode) {
        viewMarketOthers.setProdCode(prodCode);
    }
}
