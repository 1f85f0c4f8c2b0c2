/*
 * Floating panel that shows a date and one row per entry of the pressed point's item map. Row
 * views are cached by item key and reused across setData calls. Each row is added to the container
 * only when it is first created, so repeated presses update existing rows instead of stacking new
 * ones.
 */
package com.zaltenia.marketlibrary.ui.others;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.view.ViewCompat;

import com.zaltenia.marketlibrary.R;
import com.zaltenia.marketlibrary.util.ShapeUtils;
import com.zaltenia.marketlibrary.util.DimensionUtils;
import com.zaltenia.marketlibrary.util.DateFormatter;
import com.zaltenia.marketlibrary.model.others.NorthFundsPressData;
import com.zaltenia.marketlibrary.model.others.NorthFundsPressData.PressItemData;
import com.zaltenia.marketlibrary.widget.MarketTextView;

import java.util.HashMap;
import java.util.Map;

public class NorthFundsPressView extends FrameLayout {
    private MarketTextView tvDate;
    private LinearLayout itemsContainer;
    private int textColor;
    /**
     * Cache of row views keyed by item key, filled and reused by setData.
     */
    private Map<String, NorthPressItemView> items = new HashMap<>();

    public NorthFundsPressView(Context context) {
        this(context, null);
    }

    public NorthFundsPressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NorthFundsPressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        // Params are set before inflation, so setViewWidth has params to change before the view
        // has a parent.
        setLayoutParams(new ViewGroup.LayoutParams(DimensionUtils.dp2px(context,150f),ViewGroup.LayoutParams.WRAP_CONTENT));
        View.inflate(context, R.layout.view_other_north_funds_press, this);
        setBackgroundDrawable(ShapeUtils.createShape(GradientDrawable.RECTANGLE,DimensionUtils.dp2px(context,6f),0
                , -201326593));
        ViewCompat.setElevation(this, DimensionUtils.dp2px(context,2f));
        tvDate = findViewById(R.id.tv_date);
        itemsContainer = findViewById(R.id.ll_items);
        // Clears any rows from the inflated layout, so the container holds only rows that setData
        // adds.
        itemsContainer.removeAllViews();
    }

    /**
     * The stored colour is applied to rows during setData, so a change here reaches the rows on
     * the next setData call.
     */
    public NorthFundsPressView setTextColorValue(int textColor) {
        tvDate.setTextColor(textColor);
        this.textColor = textColor;
        return this;
    }

    public NorthFundsPressView setPressBgColor(int bg) {
        setBackgroundDrawable(ShapeUtils.createShape(GradientDrawable.RECTANGLE,DimensionUtils.dp2px(getContext(),6f),0
                ,bg));
        return this;
    }

    /**
     * Non-positive widths are ignored, and the width is truncated to whole pixels.
     */
    public NorthFundsPressView setViewWidth(float width) {
        if (width > 0){
            ViewGroup.LayoutParams lp = getLayoutParams();
            lp.width = (int) width;
            setLayoutParams(lp);
        }
        return this;
    }

    public void setData(NorthFundsPressData data) {
        Map<String, PressItemData> mItems = data.items;
        // A null or empty dateFormat falls back to "yyyy-MM-dd".
        if (TextUtils.isEmpty(data.dateFormat)) {
            tvDate.setText(DateFormatter.format("yyyy-MM-dd", data.time));
        } else {
            tvDate.setText(DateFormatter.format(data.dateFormat, data.time));
        }

        if (data.items != null) {
            for (Map.Entry<String, PressItemData> item : mItems.entrySet()) {
                NorthPressItemView itemView = items.get(item.getKey());
                if (itemView == null) itemView = new NorthPressItemView(getContext());

                itemView.setNormalTextColor(textColor);
                PressItemData itemData = item.getValue();
                // The panel-wide total and totalRate are written into each item's data object
                // before it is shown, so every row sees the same totals.
                itemData.total = data.total;
                itemData.totalRate = data.totalRate;
                itemView.setData(itemData);
                items.put(item.getKey(),itemView);
                // A row taken from the cache already has a parent, so only a newly created row is
                // added; new rows appear in the map's iteration order.
                if (itemView.getParent() == null){
                    itemsContainer.addView(itemView);
                }
            }
        }
    }

}
