/*
 * Lays out a resource group's items as chips, up to four per row, and sends any chip tap to the
 * group's own url. The constructor finds the RecyclerView through skeletonHelper and fixes its
 * layout manager. Each bind swaps in a new MemberContentAdapter holding the group's items.
 */
package com.qualeno.member.adapter.viewholder;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.member.R;
import com.qualeno.member.adapter.MemberContentAdapter;
import com.qualeno.member.model.ContentConfigEntity;
import com.qualeno.member.model.shit.ResourceGroupListEntity;

public class MemberRecyclerViewHolder extends MemberVipBaseViewHolder<ResourceGroupListEntity> {


    private RecyclerView recyclerView;

    private MemberContentAdapter adapter;

    public MemberRecyclerViewHolder(Context context) {
        super(context);
        // skeletonHelper is used right after super(context), so the base constructor must already
        // have inflated the layout.
        recyclerView = (RecyclerView) skeletonHelper.findView(R.id.recyclerView);
        recyclerView.setFocusable(false);
        // Rows are stretched to fill their width except the last one, and scrolling is turned off,
        // so the chip grid does not scroll on its own.
        recyclerView.setLayoutManager(ChipsLayoutManager.newBuilder(context).setOrientation(ChipsLayoutManager.HORIZONTAL).setMaxViewsInRow(4).setRowStrategy(ChipsLayoutManager.STRATEGY_FILL_VIEW).withLastRow(false).setScrollingEnabled(false).build());
    }

    @Override
    public int getLayoutId() {
        return R.layout.member_recycler_item_tab_recycler;
    }

    @Override
    public void bind(final ResourceGroupListEntity entity) {
        adapter = new MemberContentAdapter();
        adapter.setData(entity.getItems());
        adapter.setClickListener(new HeaderFooterAdapter.OnViewClickListener() {
            @Override
            public void onViewClick(View view, Object item, int position) {
                // The cast requires the adapter's items to be ContentConfigEntity; only the
                // position is then used from the click.
                openEntity(view, (ContentConfigEntity) item, position);
            }

            public void openEntity(View view, ContentConfigEntity item, int position) {
                // opens the group's own url and passes the group, not the clicked item
                Bundle bundle=new Bundle();
                bundle.putParcelable("entity",entity);
                bundle.putInt("index",position);
                UrlRouter.openWithExtras(entity.getUrl(),view.getContext(),bundle);
            }
        });
        recyclerView.setAdapter(adapter);
    }
}
