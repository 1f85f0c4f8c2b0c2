/*
 * A row view holder that shows a horizontally scrolling nested list for one column entry. The
 * constructor binds views and sets up the inner RecyclerView with a horizontal linear layout and
 * 10 dp item spacing. bind fills the list only when the entry carries hot themes, and it builds a
 * new HotThemeAdapter from the entity's resource each time.
 */
package com.qualeno.follow.adapter.viewholder;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.adapter.RVLinearLayoutManager;
import com.qualeno.baseui.widget.SpaceItemDecoration;
import com.qualeno.follow.R;
import com.qualeno.follow.R2;
import com.qualeno.follow.adapter.HotThemeAdapter;
import com.qualeno.follow.model.ColumnEntity;
import com.qualeno.follow.model.ColumnHotThemeEntity;
import com.qualeno.helper.utils.screen.DensityUtils;

public class ColumnRecyclerViewHolder extends BaseRecycleViewHolder<ColumnEntity> {
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;

    public ColumnRecyclerViewHolder(Context context) {
        super(context);
        // Binding must run before the next lines, because recyclerView stays null until
        // ButterKnife assigns it from contentLayout.
        ButterKnife.bind(this, contentLayout);
        recyclerView.setLayoutManager(new RVLinearLayoutManager(this.context, RecyclerView.HORIZONTAL, false));
        recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtils.dipToPx(10.0F)));
        recyclerView.setFocusable(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.follow_recycler_item_child_recycler;
    }

    @Override
    public void bind(ColumnEntity entity) {
        // Only resource type 12 is handled. For any other type nothing is cleared, so the list
        // keeps whatever adapter an earlier bind set.
        if (entity.getResourceType() == 12) {//热门主题
            loadHotThemes(entity);
        }
    }

    private void loadHotThemes(ColumnEntity entity) {
        // Precondition: for type 12 the resource must be a ColumnHotThemeEntity, or this cast
        // throws ClassCastException.
        ColumnHotThemeEntity columnHotThemeEntity = (ColumnHotThemeEntity) entity.getResource();
        HotThemeAdapter adapter = new HotThemeAdapter();
        adapter.setData(columnHotThemeEntity.getResults());
        recyclerView.setAdapter(adapter);
    }
}
