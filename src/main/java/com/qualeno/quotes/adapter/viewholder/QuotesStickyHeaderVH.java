/*
 * Shows a sticky list header whose two sort arrows are colored from an integer sort state passed
 * to bind. The arrow glyphs are reset on every bind. States 0 and 1 give the two arrows opposite
 * colors, and any other value gives both the down color. setArrowsVisible can only hide the
 * arrows.
 */
package com.qualeno.quotes.adapter.viewholder;

import android.content.Context;
import android.view.View;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.quotes.R;

public class QuotesStickyHeaderVH extends BaseRecycleViewHolder {

    public QuotesStickyHeaderVH(Context context) {
        super(context);
    }


    @Override
    public int getLayoutId() {
        return R.layout.quotes_normal_middle;
    }

    @Override
    protected void onContentViewCreated(View contentView) {
        super.onContentViewCreated(contentView);
    }

    public boolean arrowsVisible;


    @Override
    public void bind(Object object) {
        // The bound object must be an Integer; null or another type throws during the cast or the
        // unboxing.
        updateSortArrows((int) object);
    }

    private void updateSortArrows(int type) {
        skeletonHelper.setText(R.id.head_right_arrow_up, R.string.icon_quotes_rise_arrow);
        skeletonHelper.setText(R.id.head_right_arrow_down, R.string.icon_quotes_down_arrow);
        // Example: type 1 colors the up arrow with icon_sort_up_color and the down arrow with
        // icon_sort_down_color; type 0 swaps them.
        switch (type) {
            case 0:
                skeletonHelper.setTextColor(R.id.head_right_arrow_up, R.color.icon_sort_down_color);
                skeletonHelper.setTextColor(R.id.head_right_arrow_down, R.color.icon_sort_up_color);
                break;
            case 1:
                skeletonHelper.setTextColor(R.id.head_right_arrow_up, R.color.icon_sort_up_color);
                skeletonHelper.setTextColor(R.id.head_right_arrow_down, R.color.icon_sort_down_color);
                break;
            default:
                skeletonHelper.setTextColor(R.id.head_right_arrow_up, R.color.icon_sort_down_color);
                skeletonHelper.setTextColor(R.id.head_right_arrow_down, R.color.icon_sort_down_color);
                break;
        }
    }

    public void setArrowsVisible(boolean isVisible) {
        // Passing true changes nothing, and bind never resets visibility, so arrows hidden once
        // stay hidden on this holder.
        if (!isVisible) {
            skeletonHelper.setVisibility(R.id.head_right_arrow_up, View.GONE);
            skeletonHelper.setVisibility(R.id.head_right_arrow_down, View.GONE);
        }
    }
}
