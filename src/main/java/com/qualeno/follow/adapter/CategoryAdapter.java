/*
 * Shows category entries in a header/footer list and keeps one selected index. Before binding each
 * row, it hands the holder both that row's own index and the adapter's selected index.
 */
package com.qualeno.follow.adapter;

import android.view.ViewGroup;

import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.follow.holder.AddSubscriptionCategoryViewHolder;
import com.qualeno.follow.model.CategoryEntity;

public class CategoryAdapter extends HeaderFooterAdapter<CategoryEntity, AddSubscriptionCategoryViewHolder> {

    private int selectedIndex;

    /**
     * Stores the new selection and rebinds every row, so both the old and the new selected rows
     * redraw. There is no range check, so any int is accepted.
     */
    public void setSelectedPosition(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedIndex;
    }

    @Override
    public void bindItem(AddSubscriptionCategoryViewHolder addSubscriptionCategoryViewHolder, int i) {

        // The holder gets the row index through setSelectedPosition and the adapter's selection
        // through setCurrentPosition. Both are set before bind, so bind sees both values.
        addSubscriptionCategoryViewHolder.setSelectedPosition(i);

        addSubscriptionCategoryViewHolder.setCurrentPosition(selectedIndex);

        addSubscriptionCategoryViewHolder.bind(getRawItem(i));
    }

    @Override
    public AddSubscriptionCategoryViewHolder createItemViewHolder(ViewGroup viewGroup, int i) {
        return new AddSubscriptionCategoryViewHolder(viewGroup.getContext());
    }
}
