/*
 * Header bar for the full-screen market view. It shows the product name, last price, change and
 * change rate of a CongInfoEntity, plus refresh and close buttons that forward clicks to
 * infoViewCallback. As in the detail panel, a null, empty or "cong" exchange name uses the plain
 * fields with price_precision, and any other uses the source_ fields with source_price_precision.
 * The chosen change colors all three figures. initView must run before setColors and setStockInfo,
 * because both use the views it finds.
 */
package com.zaltenia.marketlibrary.ui.cong.normal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltenia.marketlibrary.R;
import com.zaltenia.marketlibrary.model.cong.CongInfoEntity;
import com.zaltenia.marketlibrary.ui.base.BaseInfoView;
import com.zaltenia.marketlibrary.util.PriceFormatter;

public class CongFullInfoView extends BaseInfoView<CongInfoEntity>
                            implements View.OnClickListener {
    protected TextView title;
    protected TextView lastPrice;
    protected TextView priceChange;
    protected TextView priceChangeRate;
    protected ImageView refreshButton;
    protected ImageView closeButton;

    public CongFullInfoView(Context context) {
        super(context);
    }

    public CongFullInfoView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public CongFullInfoView(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
    }

    @Override
    protected void initView() {
        // Inflates into this view so the lookups below find the layout's children. Both image
        // views get this as click listener, and onClick tells them apart by id.
        inflate(getContext(), R.layout.view_forex_full_info, this);

        title = (TextView) findViewById(R.id.tv_title);
        lastPrice = (TextView) findViewById(R.id.tv_last_price);

        priceChange = (TextView) findViewById(R.id.tv_price_change);
        priceChangeRate = (TextView) findViewById(R.id.tv_price_change_rate);

        refreshButton = (ImageView) findViewById(R.id.img_refresh);
        closeButton = (ImageView) findViewById(R.id.img_close);

        refreshButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    protected void setColors() {
        // Only the title color and the button drawables are set here; figure colors come from
        // setStockInfo.
        title.setTextColor(primaryTextColor);
        refreshButton.setImageDrawable(refreshDrawable);
        closeButton.setImageDrawable(closeDrawable);
    }

    @Override
    public void setStockInfo(CongInfoEntity cong) {
        int nums = cong.getPrice_precision();
        int source_nums = cong.getSource_price_precision();
        title.setText(cong.getProd_name());

        // These texts are written again by whichever branch below runs, so that branch decides
        // what is finally shown.
        lastPrice.setText(PriceFormatter.formatPrice(cong.getSource_last_px(),
                                           nums));
        priceChange.setText(PriceFormatter.formatChange(cong.getSource_px_change(),
                                             2, true));
        priceChangeRate.setText(String.format("%s%%",
                                              PriceFormatter.formatChange(cong.getSource_px_change_rate(),
                                                               2, true)));

        int color;

        // Null is checked first so isEmpty and equals are never called on a null name.
        if (cong.getExchange_name() == null || cong.getExchange_name().isEmpty() || cong.getExchange_name().equals("cong")) {
            lastPrice.setText(PriceFormatter.formatPrice(cong.getLast_px(),
                    nums));
            priceChange.setText(PriceFormatter.formatChange(cong.getPx_change(),
                    2, true));
            priceChangeRate.setText(String.format("%s%%",
                    PriceFormatter.formatChange(cong.getPx_change_rate(),
                            2, true)));
            // The color follows the same change value whose text this branch shows.
            color = PriceFormatter.getChangeColor(getContext(), cong.getPx_change(), 0.0,
                    riseColor, fallColor, flatColor);
        } else {
            lastPrice.setText(PriceFormatter.formatPrice(cong.getSource_last_px(),
                    source_nums));
            priceChange.setText(PriceFormatter.formatChange(cong.getSource_px_change(),
                    2, true));
            priceChangeRate.setText(String.format("%s%%",
                    PriceFormatter.formatChange(cong.getSource_px_change_rate(),
                            2, true)));
            color = PriceFormatter.getChangeColor(getContext(), cong.getSource_px_change(), 0.0,
                    riseColor, fallColor, flatColor);
        }

        lastPrice.setTextColor(color);
        priceChange.setTextColor(color);
        priceChangeRate.setTextColor(color);
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view are ignored, and without a callback neither button does
        // anything.
        if (v.getId() == R.id.img_refresh) {
            if (infoViewCallback != null) {
                infoViewCallback.onRefresh();
            }
        }
        else if (v.getId() == R.id.img_close) {
            if (infoViewCallback != null) {
                infoViewCallback.onClose();
            }
        }
    }
}
