/*
 * Maps each raw list item to one of five row kinds and builds and fills the matching view holder.
 * getItemType looks at the item's class (and, for ads, its kind string), createItemHolder turns
 * that type code into a holder, and bindItemHolder hands the same raw item to that holder's bind
 * method. The type chosen for a position and the holder built for that type must stay paired,
 * because each holder's bind ignores objects of classes it does not expect.
 */
package com.qualeno.topic.main.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.qualeno.advertisement.model.ad.AdEntity;
import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.topic.main.adapter.viewholder.AdBannerViewHolder;
import com.qualeno.topic.main.adapter.viewholder.AdNormalViewHolder;
import com.qualeno.topic.main.adapter.viewholder.TopicChildViewHolder;
import com.qualeno.topic.main.adapter.viewholder.TopicParentViewHolder;
import com.qualeno.topic.main.adapter.viewholder.TopicSummaryViewHolder;
import com.qualeno.topic.main.model.TopicEntity;
import com.qualeno.topic.main.model.child.ContentGroupEntity;

public class TopicAdapter extends HeaderFooterAdapter {
    protected static final int TYPE_SUMMARY = 2;
    protected static final int TYPE_CHILD = 3;
    protected static final int TYPE_PARENT = 4;
    protected static final int TYPE_AD_BANNER = 5;
    protected static final int TYPE_AD_NORMAL = 6;

    @Override public void bindItem(RecyclerView.ViewHolder holder, int position) {
        bindItemHolder((BaseRecycleViewHolder) holder, position);
    }

    @Override public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int type) {
        return createItemHolder(parent, type);
    }

    /**
     * The type is picked by class in a fixed order. An AdEntity whose kind is exactly "banner"
     * gives 5, and any other AdEntity gives 6. Every object that matches none of the checks, null
     * included, gives 3.
     */
    @Override public int getItemType(int position) {
        Object object = getRawItem(position);

        if (object instanceof TopicEntity) {
            return TYPE_SUMMARY;
        } else if (object instanceof ContentGroupEntity) {
            return TYPE_PARENT;
        } else if (object instanceof AdEntity) {
            if(TextUtils.equals(((AdEntity)object).kind,"banner")){
                return  TYPE_AD_BANNER;
            }
            return  TYPE_AD_NORMAL;
        } else {
            return TYPE_CHILD;
        }
    }

    /**
     * bindItem reaches this through an unchecked cast of the RecyclerView holder, so every holder
     * this adapter creates must be a BaseRecycleViewHolder.
     */
    public void bindItemHolder(BaseRecycleViewHolder<Object> holder, int position) {
        if (holder != null) {
            holder.bind(getRawItem(position));
        }
    }

    /**
     * Any code not listed here, including 3, gets a child holder. This mirrors the default branch
     * of getItemType.
     */
    public BaseRecycleViewHolder<Object> createItemHolder(ViewGroup parent, int type) {
        if (type == TYPE_SUMMARY) {
            return new TopicSummaryViewHolder(parent.getContext());
        } else if (type == TYPE_PARENT) {
            return new TopicParentViewHolder(parent.getContext());
        } else if (type == TYPE_AD_BANNER) {
            return new AdBannerViewHolder(parent.getContext());
        } else if (type == TYPE_AD_NORMAL) {
            return new AdNormalViewHolder(parent.getContext());
        } else {
            return new TopicChildViewHolder(parent.getContext());
        }
    }
}
