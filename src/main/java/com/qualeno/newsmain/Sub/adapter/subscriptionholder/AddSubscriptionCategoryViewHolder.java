/*
 * Renders one category entry in the add-subscription list and highlights it when it is the
 * selected entry. bindData only compares the position and selectedPosition fields, so callers
 * should set both through the setters before binding. Both fields default to 0, so a holder with
 * neither set counts as selected.
 */
package com.qualeno.newsmain.Sub.adapter.subscriptionholder;

import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseViewHolder;
import com.qualeno.newsmain.R;
import com.qualeno.newsmain.R2;
import com.qualeno.newsmain.Sub.model.subscription.CategoryEntity;

public class AddSubscriptionCategoryViewHolder extends BaseViewHolder<CategoryEntity> {

    @BindView(R2.id.title)
    TextView title;
    @BindView(R2.id.view_line)
    View blueLine;
    @BindView(R2.id.bg)
    RelativeLayout bg;

    int selectedPosition;

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    int position;

    public AddSubscriptionCategoryViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bindData(CategoryEntity addCategoryEntity) {
        viewHelper.setText(R.id.title, addCategoryEntity.name);
        // The selected row gets the highlight background, title colour and visible underline.
        // Other rows revert to the plain colours and an INVISIBLE line, which keeps its space so
        // the layout does not shift between states.
        if (position == selectedPosition) {
            bg.setBackgroundColor(Color.parseColor("#F6F6F6"));
            title.setTextColor(Color.parseColor("#287CF2"));
            blueLine.setVisibility(View.VISIBLE);
        } else {
            bg.setBackgroundColor(Color.parseColor("#ffffff"));
            title.setTextColor(Color.parseColor("#666666"));
            blueLine.setVisibility(View.INVISIBLE);
        }
    }
}
