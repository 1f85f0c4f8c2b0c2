/*
 * Lists life-store entries in a RecyclerView whose first item is drawn as a full-width image
 * header and the rest as LifeRealItemHolder rows. getItemType marks position 0 with type 50,
 * createLifeRealViewHolder turns that type into the header holder, and bindItem hands each entry
 * to whichever holder was made. The header swaps its layout params for staggered-grid params so it
 * can span every column.
 */
package com.qualeno.premium.sub.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.premium.R;
import com.qualeno.premium.R2;
import com.qualeno.premium.sub.adapter.viewholder.LifeRealItemHolder;
import com.qualeno.premium.sub.model.LifeRealEntity;

public class LifeRealAdapter extends HeaderFooterAdapter<LifeRealEntity, RecyclerView
        .ViewHolder> {

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createLifeRealViewHolder(parent, viewType);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        // Both holder kinds made here are BaseRecycleViewHolder<LifeRealEntity>, so the raw cast
        // holds for every item row.
        bindItem((BaseRecycleViewHolder) holder, position);
    }

    public void bindItem(BaseRecycleViewHolder<LifeRealEntity> holder, int position) {
        LifeRealEntity data = getItem(position);
        holder.bind(data);
    }

    public BaseRecycleViewHolder<LifeRealEntity> createLifeRealViewHolder(ViewGroup parent, int viewType) {
        // 50 must match the value getItemType returns for the header; any other type, including 0,
        // gets an ordinary item holder.
        if (viewType == 50) {
            return new LifeRealHeaderViewHolder(parent.getContext());
        } else {
            return new LifeRealItemHolder(parent.getContext());
        }
    }

    // the first item is shown as a header
    @Override
    public int getItemType(int position) {
        if (position == 0) {
            return 50;
        }
        return 0;
    }

    static class LifeRealHeaderViewHolder extends BaseRecycleViewHolder<LifeRealEntity> {

        @BindView(R2.id.imageIv)
        WscnImageView imageIv;

        LifeRealHeaderViewHolder(Context context) {
            super(context);
            // Fields are bound from contentLayout, so imageIv must sit inside it.
            ButterKnife.bind(this, contentLayout);
            // itemView must already carry layout params here, or reading params.width throws a
            // NullPointerException; width and height are copied into staggered-grid params, the
            // only kind that can be set to full span.
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(params.width,params.height);
            itemView.setLayoutParams(layoutParams);
            setFullSpan();
        }

        @Override
        public int getLayoutId() {
            return R.layout.paid_recycler_item_life_header;
        }

        @Override
        public void bind(LifeRealEntity data) {
            // Uses image_uri1, or image_uri2 when the first is empty; with neither, the method
            // returns before loading an image or setting a click listener.
            String url = data.image_uri1;
            if (TextUtils.isEmpty(url)) {
                url = data.image_uri2;
            }
            if(TextUtils.isEmpty(url)){
                return;
            }
            ImageLoader.load(ImageUrlUtils.resizeUrl(url, DensityUtils.getScreenWidth(), 0), imageIv, 0);
            imageIv.setOnClickListener(v -> onHeaderClick(data, v));

        }

        private void onHeaderClick(LifeRealEntity data, View v) {
            // The entry must carry a physical_product, whose uri is opened through the router.
            UrlRouter.open(data.physical_product.uri, context);
        }
    }

    /**
     * Sets full span only when the holder already has staggered-grid params; any other params are
     * left alone.
     */
    public static void setFullSpan(RecyclerView.ViewHolder holder) {
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        if (layoutParams != null && layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams staggeredParams = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
            staggeredParams.setFullSpan(true);
        }
    }

}
