/*
 * Shows a resource group as a horizontally scrolling list. The constructor binds the RecyclerView
 * through ButterKnife and gives it a horizontal layout manager, and each bind builds a fresh
 * ContentConfigAdapter styled by the group and filled with its items. Tapping an item routes to
 * that item's uri, passing the item and its position as extras. GridSpacingItemDecoration is a
 * separate decoration that spreads a fixed spacing across grid columns.
 */
package com.qualeno.member.adapter.viewholder;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.member.R;
import com.qualeno.member.R2;
import com.qualeno.member.adapter.ContentConfigAdapter;
import com.qualeno.member.model.ContentConfigEntity;
import com.qualeno.member.model.shit.ResourceGroupListEntity;

public class MemberContentConfigViewHolder extends MemberVipBaseViewHolder<ResourceGroupListEntity> {

    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;

    ContentConfigAdapter adapter;

    public MemberContentConfigViewHolder(Context context) {
        super(context);
        // Must run before the layout manager is set, because recyclerView stays null until
        // ButterKnife binds it.
        ButterKnife.bind(this, contentLayout);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setFocusable(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.member_recycler_item_tab_recycler;
    }

    @Override
    public void bind(ResourceGroupListEntity entity) {
        super.bind(entity);
        // A new adapter is made on each bind, so style and items never carry over from the group
        // shown before.
        adapter = new ContentConfigAdapter(entity.getStyle());
        adapter.setData(entity.getItems());
        adapter.setClickListener(new HeaderFooterAdapter.OnViewClickListener() {
            @Override
            public void onViewClick(View view, Object entity, int index) {
                // The cast assumes the adapter's items are ContentConfigEntity; any other type
                // throws ClassCastException.
                openEntity(view, (ContentConfigEntity) entity, index);
            }


            public void openEntity(View view, ContentConfigEntity entity, int index) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("entity", entity);
                bundle.putInt("index", index);
                UrlRouter.openWithExtras(entity.uri, view.getContext(), bundle);
            }
        });
        recyclerView.setAdapter(adapter);
    }


    public static class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int columns;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.columns = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            // columns must be nonzero, or the modulo throws ArithmeticException. Example with 3
            // columns and spacing 30, includeEdge true: columns 0, 1, 2 get left/right 30/10,
            // 20/20 and 10/30, so outer edges get 30 and each inner gap is 10+20=30. With
            // includeEdge false they get 0/20, 10/10 and 20/0.
            int column = position % columns; // item column

            if (includeEdge) {
                outRect.left = spacing - column * spacing / columns; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / columns; // (column + 1) * ((1f / spanCount) * spacing)

                // Only the first row gets top spacing, while every row gets bottom spacing, so
                // adjacent rows are one spacing apart.
                if (position < columns) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                outRect.left = column * spacing / columns; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / columns; // spacing - (column + 1) * ((1f / spanCount) * spacing)
                if (position >= columns) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }
}
