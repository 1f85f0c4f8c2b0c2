/*
 * Hosts a horizontal, nested RecyclerView of theme groups as one row of a staggered-grid list. The
 * constructor runs once per holder: it makes the row full width and full span, adds 5dp item
 * spacing and a horizontal linear layout manager. bind then only swaps in a new ThemeGroupAdapter
 * when the tab entity has type 7 and carries a ThemeGroupListEntity.
 */
package com.qualeno.theme.adapter.viewholder;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.adapter.RVLinearLayoutManager;
import com.qualeno.baseui.widget.SpaceItemDecoration;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.theme.R;
import com.qualeno.theme.adapter.ThemeGroupAdapter;
import com.qualeno.theme.entity.ThemeGroupListEntity;
import com.qualeno.theme.entity.ThemeTabEntity;

/**
 * Container holding a horizontal list of theme groups.
 */

public class ThemeGroupRecyclerViewHolder extends BaseRecycleViewHolder<ThemeTabEntity> {

    private RecyclerView recyclerView;

    public ThemeGroupRecyclerViewHolder(Context context) {
        super(context);
        recyclerView = itemView.findViewById(R.id.recyclerView);
        // Staggered-grid layout params are set before setFullSpan so the row has params of the
        // type that can span every column.
        itemView.setLayoutParams(new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setFullSpan();
        recyclerView.setFocusable(false);
        // The spacing is 5dp converted to pixels for the current screen density.
        recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtils.dp2px(5.0F)));
        recyclerView.setLayoutManager(new RVLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }


    @Override
    public int getLayoutId() {
        return R.layout.theme_recycler_item_child_recycler;
    }


    @Override
    public void bind(ThemeTabEntity item) {

        // Other types leave the previously attached adapter, if any, in place.
        if (item.getType() == 7) {

            // For type 7 the payload is cast directly, so a type-7 entity holding another payload
            // would throw ClassCastException.
            bindResults((ThemeGroupListEntity) item.getEntity());
        }

    }

    private void bindResults(ThemeGroupListEntity results) {

        if (results != null) {

            // Every bind creates a new adapter. A null list keeps whatever adapter the reused
            // holder already had.
            ThemeGroupAdapter groupAdapter = new ThemeGroupAdapter();
            groupAdapter.setData(results.getResults());
            recyclerView.setAdapter(groupAdapter);
        }
    }
}
