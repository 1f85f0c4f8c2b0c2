/*
 * Renders a bar of SubscribeItem views inside its content container, with an optional thin divider
 * after an item, and indexes each item's view by its integer type so callers can fetch one with
 * getView. Each addView call replaces the whole set, clearing both the views and the type map
 * first. When two items share a type, the later one overwrites the map entry.
 */
package com.qualeno.premium.main.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.helper.utils.display.DensityUtils;
import com.qualeno.premium.R2;
import com.qualeno.premium.ResourceIds;
import com.qualeno.premium.main.holder.item.SubscribeItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UnSubscribeView extends LinearLayout {


    @BindView(R2.id.content)
    LinearLayout content;

    /**
     * Maps an item type to its view. It is rebuilt on every addView, so earlier lookups can become
     * stale.
     */
    Map<Integer,View>map = new HashMap<>();

    public UnSubscribeView(Context context) {
        this(context, null);
    }

    public UnSubscribeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(ResourceIds.Layout.paid_view_unsubscribe_layout, this, true);
        ButterKnife.bind(this, this);
        setBackgroundColor(ContextCompat.getColor(context,ResourceIds.Color2.day_mode_background_color));
    }

    /**
     * Returns null for an unknown type. The unchecked cast means a wrong T fails only at the
     * caller's assignment.
     */
    public<T extends View> T getView(int itemType){
        return (T) map.get(itemType);
    }


    public void addView(SubscribeItem ... items) {
        // Clears the bar even when no items are passed.
        content.removeAllViews();
        map.clear();
        for (int i = 0; i < items.length; i++) {
            SubscribeItem item = items[i];
            addViewToContent(item);
            if(item.showDivider){
                addDivider();
            }

        }
    }

    public void addView(List<SubscribeItem> subscribeItemList) {
        // Unlike the varargs form, a null or empty list leaves the current views and map in place.
        if (subscribeItemList != null && !subscribeItemList.isEmpty()) {
            content.removeAllViews();
            map.clear();
            for (int i = 0; i < subscribeItemList.size(); i++) {
                addViewToContent(subscribeItemList.get(i));
                if(subscribeItemList.get(i) != null && subscribeItemList.get(i).showDivider){
                    addDivider();
                }

            }
        }
    }

    private void addViewToContent(SubscribeItem item) {
        if (item != null) {
            content.addView(item.view);
            // After addView without params, the container supplies LinearLayout params, which this
            // cast relies on.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) item.view.getLayoutParams();
            params.width = item.width;
            // Height always fills the bar; width and margins come from the item.
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            params.leftMargin = item.leftMargin;
            params.topMargin = item.topMargin;
            params.rightMargin = item.rightMargin;
            params.bottomMargin=item.bottomMargin;
            // Only a positive weight is applied; zero or less keeps the existing weight.
            if (item.weight > 0) {
                params.weight = item.weight;
            }
            item.view.setLayoutParams(params);
            map.put(item.type,item.view);
        }
    }

    // 添加分割线
    private void addDivider() {
        // Gives a one-pixel-wide, full-height line with a 10dp inset at top and bottom. Params are
        // read only after the view is added, so that they exist.
        View line = new View(getContext());
        line.setBackgroundColor(ContextCompat.getColor(getContext(), ResourceIds.Color2.day_mode_divider_color));
        content.addView(line);
        LinearLayout.LayoutParams lineParams = (LinearLayout.LayoutParams) line.getLayoutParams();
        lineParams.width = 1;
        lineParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        lineParams.setMargins(0, DensityUtils.dp2px(10.0F), 0, DensityUtils.dp2px(10.0F));
        line.setLayoutParams(lineParams);
    }


}
