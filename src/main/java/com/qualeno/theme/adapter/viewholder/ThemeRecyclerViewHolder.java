/*
 * Shows a horizontal list of hot themes as one full-width cell inside a staggered grid. The
 * constructor prepares the inner RecyclerView and one HotThemeAdapter. A skeleton bind attaches
 * that adapter while it is still empty. A real bind with a theme-list entity fills the same
 * adapter with results and then attaches it.
 */
package com.qualeno.theme.adapter.viewholder;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.adapter.RVLinearLayoutManager;
import com.qualeno.baseui.model.SkeletonEntity;
import com.qualeno.theme.R;
import com.qualeno.theme.adapter.HotThemeAdapter;
import com.qualeno.theme.entity.ThemeListEntity;
import com.qualeno.theme.entity.ThemeTabEntity;

public class ThemeRecyclerViewHolder extends BaseRecycleViewHolder<ThemeTabEntity> {

    private RecyclerView recyclerView;
    HotThemeAdapter adapter;

    public ThemeRecyclerViewHolder(Context context) {
        super(context);
        recyclerView = itemView.findViewById(R.id.recyclerView);
        // The item view gets staggered-grid params, matching the parent's width and wrapping its
        // height, before setFullSpan runs.
        itemView.setLayoutParams(new StaggeredGridLayoutManager.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        setFullSpan();
        recyclerView.setFocusable(false);
        // The final false keeps the horizontal list in normal order, not reversed.
        recyclerView.setLayoutManager(new RVLinearLayoutManager(this.context, RVLinearLayoutManager.HORIZONTAL, false));
        adapter = new HotThemeAdapter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.theme_recycler_item_child_recycler;
    }

    @Override
    public void bind(ThemeTabEntity item) {
        // Only type 1 is cast to a ThemeListEntity. Any other type leaves the inner list showing
        // whatever it held before.
        if (item.getType() == 1) {
            loadThemeList((ThemeListEntity) item.getEntity());
        }
    }

    @Override
    protected void onSkeletonBind(SkeletonEntity model) {
        super.onSkeletonBind(model);
        if (adapter == null) adapter = new HotThemeAdapter();
        recyclerView.setAdapter(adapter);
    }

    private void loadThemeList(ThemeListEntity entity) {
        if(adapter == null) {
            adapter = new HotThemeAdapter();
        }
        // setData replaces the reused adapter's contents, so one adapter serves every bind of this
        // holder.
        adapter.setData(entity.getResults());
        recyclerView.setAdapter(adapter);
    }
}
