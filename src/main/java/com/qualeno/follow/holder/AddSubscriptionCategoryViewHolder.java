/*
 * Renders one category row in a list of subscription categories and highlights the row whose
 * position matches the selected one. The owner sets both positions before each bind. bind then
 * compares them and picks the highlighted or the plain styling.
 */
package com.qualeno.follow.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.follow.R;
import com.qualeno.follow.R2;
import com.qualeno.follow.model.CategoryEntity;

public class AddSubscriptionCategoryViewHolder extends BaseRecycleViewHolder<CategoryEntity> {
    /**
     * Position of this holder in the list. It must be set through setCurrentPosition before bind,
     * because bind compares it with selectedPosition.
     */
    int currentPosition;
    /**
     * Position of the chosen category. Only the row whose currentPosition equals it gets the
     * highlighted styling.
     */
    int selectedPosition;
    @BindView(R2.id.blue_line)
    View blueLine;
    @BindView(R2.id.title)
    TextView title;

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public AddSubscriptionCategoryViewHolder(Context context) {
        super(context);
        ButterKnife.bind(this, contentLayout);
    }

    @Override
    public int getLayoutId() {
        return R.layout.follow_recycler_item_add_subscription_category;
    }

    @Override
    public void bind(CategoryEntity item) {
        skeletonHelper.setText(R.id.title, item.category_name);
        // Highlighted means a background colour, a blue title and a visible line. The other branch
        // uses INVISIBLE rather than GONE, so the line keeps its space and the title does not
        // shift.
        if (currentPosition == selectedPosition) {
            itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.day_mode_background_color));
            title.setTextColor(ContextCompat.getColor(context, R.color.day_mode_text_color_1482f0));
            blueLine.setVisibility(View.VISIBLE);
        } else {
            itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
            title.setTextColor(ContextCompat.getColor(context, R.color.day_mode_text_color_808080));
            blueLine.setVisibility(View.INVISIBLE);
        }
    }
}
