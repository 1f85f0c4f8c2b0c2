/*
 * Shows the header bar of the full-screen view. initView inflates the layout, caches the views and
 * attaches this object as click listener for the refresh and close images. refreshView applies the
 * theme colors and icons, and setStockInfo writes the name, volume, price and change. Button
 * clicks are forwarded to the inherited fullInfoCallback: refresh calls onExpand and close calls
 * onCollapse. If no callback has been set, clicks do nothing.
 */
package wangyuwei.me.marketlibrary.ui.national.full;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import me.grantland.widget.AutofitTextView;

import wangyuwei.me.marketlibrary.R;
import wangyuwei.me.marketlibrary.format.DateFormatUtil;
import wangyuwei.me.marketlibrary.format.PriceFormatter;
import wangyuwei.me.marketlibrary.data.model.HSStockEntity;
import wangyuwei.me.marketlibrary.ui.base.BaseInfoView;

/**
 * @description 展开全屏
 */
public class AFullInfoView extends BaseInfoView<HSStockEntity> implements View.OnClickListener {
    private AutofitTextView title;
    private AutofitTextView lastPrice;
    private AutofitTextView priceChange;
    private AutofitTextView priceChangeRate;
    private AutofitTextView businessAmount;
    private AutofitTextView timeValue;
    private ImageView refreshButton;
    private ImageView closeButton;
    private TextView volumeLabel;
    private TextView timeLabel;

    public AFullInfoView(Context context) {
        super(context);
    }

    public AFullInfoView(Context context,AttributeSet attris) {
        super(context,attris);
    }

    public AFullInfoView(Context context,AttributeSet attris,int defStyleInt) {
        super(context,attris,defStyleInt);
    }

    @Override
    protected void initView() {
        // View.inflate with this as root attaches the layout to this view, so the lookups below
        // find its children.
        inflate(getContext(), R.layout.view_a_full_info, this);
        title =(AutofitTextView) findViewById(R.id.tv_title);
        lastPrice =(AutofitTextView) findViewById(R.id.tv_last_price);
        priceChange =(AutofitTextView) findViewById(R.id.tv_price_change);
        priceChangeRate =(AutofitTextView) findViewById(R.id.tv_price_change_rate);
        businessAmount =(AutofitTextView) findViewById(R.id.tv_business_amount);
        timeValue =(AutofitTextView) findViewById(R.id.tv_time);
        volumeLabel = (TextView)findViewById(R.id.tv_volume_text);
        timeLabel = (TextView)findViewById(R.id.tv_time_text);
        refreshButton = (ImageView) findViewById(R.id.img_refresh);
        closeButton = (ImageView) findViewById(R.id.img_close);

        // Both images share one listener; onClick tells them apart by view id.
        refreshButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    protected void refreshView() {
        title.setTextColor(primaryTextColor);
        volumeLabel.setTextColor(primaryTextColor);
        timeLabel.setTextColor(primaryTextColor);
        // The three price views are left out here because setStockInfo colors them by direction on
        // each update.
        businessAmount.setTextColor(secondaryTextColor);
        timeValue.setTextColor(secondaryTextColor);
        refreshButton.setImageDrawable(refreshImg);
        closeButton.setImageDrawable(closeImg);
    }

    @Override
    public void setStockInfo(HSStockEntity stockEntity){
        title.setText(stockEntity.getProd_name());
        // Volume is scaled by 100 and suffixed with a unit character, as in the detail panel.
        businessAmount.setText(PriceFormatter.format(stockEntity.getBusiness_amount() / 100.0) + "手");
        // The time shown is the device clock at the moment of the update, converted from
        // milliseconds to seconds, not the entity's update_time.
        timeValue.setText(DateFormatUtil.format(System.currentTimeMillis() / 1000));
        // A last price of 0.0 falls back to the previous close.
        lastPrice.setText( PriceFormatter.format(
                stockEntity.getLast_px() == 0.0 ? stockEntity.getPreclose_px(): stockEntity.getLast_px(),
                stockEntity.getPrice_precision()));
        priceChange.setText(PriceFormatter.format(stockEntity.getPx_change(), stockEntity.getPrice_precision(), true ));
        priceChangeRate.setText(PriceFormatter.format(stockEntity.getPx_change_rate(), stockEntity.getPrice_precision(), true ) + "%");
        // The color comes from comparing px_change with 0, so a rise and a fall use different
        // inherited colors.
        int priceColor = PriceFormatter.changeColor(getContext(), stockEntity.getPx_change(), 0, positiveColor, negativeColor);
        lastPrice.setTextColor(priceColor);
        priceChange.setTextColor(priceColor);
        priceChangeRate.setTextColor(priceColor);
    }

    @Override
    public void onClick(View v) {
        // The refresh image maps to onExpand, which AFullView uses to reload data.
        if(v.getId() == R.id.img_refresh){
            if(fullInfoCallback!=null){
                fullInfoCallback.onExpand();
            }
        } else if(v.getId() == R.id.img_close){
            if(fullInfoCallback!=null){
                fullInfoCallback.onCollapse();
            }
        }
    }
}
