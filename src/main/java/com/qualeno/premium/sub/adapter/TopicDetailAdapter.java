/*
 * Builds a topic detail page from mixed AdapterItems with sticky section headers. getItemType
 * takes each raw item's own view type, createHolder maps that type to a holder class, and
 * bindHolder hands the raw item to the holder. For headers, getHeaderId picks an id per item, and
 * createHeaderHolder compares that id with the TYPE_ constants, so header ids and view types share
 * one number space. Trial and directory headers get click handlers that open the trial article
 * list or the directory for topicDetail.id.
 */
package com.qualeno.premium.sub.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.premium.R;
import com.qualeno.premium.main.model.TopicDetailEntity;
import com.qualeno.premium.sub.adapter.viewholder.PremiumAdViewHolder;
import com.qualeno.premium.sub.adapter.viewholder.TargetUserViewHolder;
import com.qualeno.premium.sub.anchor.AdapterItem;
import com.qualeno.premium.sub.holder.DirectoryViewHolder;
import com.qualeno.premium.sub.holder.NewArticleViewHolder;
import com.qualeno.premium.sub.holder.PremiumAnchorHeaderViewHolder;
import com.qualeno.premium.sub.holder.PremiumCustomHeaderViewHolder;
import com.qualeno.premium.sub.holder.PremiumNewArticleHeaderViewHolder;
import com.qualeno.premium.sub.holder.TopicDescViewHolder;
import com.qualeno.premium.sub.holder.TopicSummaryViewHolder;
import com.qualeno.premium.sub.model.PaidSubscriptionEntity;
import com.qualeno.premium.sub.model.TrialSubscriptionEntity;

public class TopicDetailAdapter extends HeaderFooterAdapter implements com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter {
    /**
     * Returned by AdapterItem.getAdapterViewType; TRIAL, DIRECTORY and ANCHOR are also compared
     * with header ids.
     */
    public static final int TYPE_SUMMARY = 1;
    public static final int TYPE_TARGET_USER = 2;
    public static final int TYPE_DESCRIPTION = 3;
    public static final int TYPE_ARTICLE = 4;
    public static final int TYPE_ANCHOR = 5;
    public static final int TYPE_TRIAL = 6;
    public static final int TYPE_ANCHOR_PLAIN = 7;
    public static final int TYPE_DIRECTORY = 8;
    public static final int TYPE_AD = 9;
    /**
     * Read when building holders and headers, for its id, its summary and its is_internal flag.
     */
    TopicDetailEntity topicDetail;

    public TopicDetailAdapter(TopicDetailEntity topicDetail) {
        this.topicDetail = topicDetail;
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseRecycleViewHolder) holder, position);
    }

    public void bindHolder(BaseRecycleViewHolder holder, int position) {
        // A row whose item is null still gets a holder from createHolder but is left unbound.
        if (getRawItem(position) != null) {
            holder.bind(getRawItem(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Any type not matched below gets a NewArticleViewHolder. That includes TYPE_ARTICLE,
     * TYPE_ANCHOR, TYPE_TRIAL and the -1 that getItemType returns for null items.
     */
    public BaseRecycleViewHolder createHolder(ViewGroup parent, int viewType) {
        BaseRecycleViewHolder holder;
        if (viewType == TYPE_TARGET_USER) {
            holder = new TargetUserViewHolder(parent.getContext());
        } else if (viewType == TYPE_DESCRIPTION) {
            holder = new TopicDescViewHolder(parent.getContext());
        } else if (viewType == TYPE_DIRECTORY) {
            holder = new DirectoryViewHolder(parent.getContext(), topicDetail.id);
        } else if (viewType == TYPE_ANCHOR_PLAIN) {
            holder = new PremiumAnchorHeaderViewHolder(parent.getContext(), false, null);
        } else if (viewType == TYPE_SUMMARY) {
            holder = new TopicSummaryViewHolder(parent.getContext(), topicDetail);
        } else if (viewType == TYPE_AD) {
            // The ad holder gets a ratio of 460/80 = 5.75 and paddings of 15dp and 10dp converted
            // to pixels, passed in the order 15, 10, 15, 10.
            int padding15 = DensityUtils.dp2px(15.0F);
            int padding10 = DensityUtils.dp2px(10.0F);
            holder = new PremiumAdViewHolder(parent.getContext(), 460f / 80, padding15, padding10, padding15, padding10);
        } else {
            holder = new NewArticleViewHolder(parent.getContext());
        }
        return holder;
    }

    /**
     * A null item gives NO_ID. Trial items always use their own adapter header id. Paid
     * subscription items switch to PaidSubscriptionEntity.getHeaderId only when the topic is
     * internal, and every other item uses getAdapterHeaderId.
     */
    @Override
    public long getHeaderId(int position) {
        AdapterItem item = (AdapterItem) getItem(position);
        if (item == null) {
            return RecyclerView.NO_ID;
        }
        if (item instanceof TrialSubscriptionEntity) {
            return item.getAdapterHeaderId();
        }
        if (topicDetail.is_internal && item instanceof PaidSubscriptionEntity) {
            return ((PaidSubscriptionEntity) item).getHeaderId();
        } else {
            return item.getAdapterHeaderId();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int position) {
        return createHeaderHolder(parent, position);
    }

    /**
     * Recomputes the header id from the position and checks it in this order: 6 (trial) and 8
     * (directory) get a clickable anchor header, and 5 gets a plain one only for non-internal
     * topics. Internal paid items get a PremiumNewArticleHeaderViewHolder, and anything else gets
     * a PremiumCustomHeaderViewHolder.
     */
    public BaseRecycleViewHolder createHeaderHolder(ViewGroup parent, int position) {
        long headerId = getHeaderId(position);
        AdapterItem item = (AdapterItem) getItem(position);
        BaseRecycleViewHolder holder;
        Context context=parent.getContext();
        if (headerId == TYPE_TRIAL) {
            holder = new PremiumAnchorHeaderViewHolder(context, true, v -> openArticleList(parent, v));
        } else if (headerId == TYPE_DIRECTORY) {
            holder = new PremiumAnchorHeaderViewHolder(context, true, v -> openDirectory(context, v));
        } else if (headerId == TYPE_ANCHOR && !topicDetail.is_internal) {
            holder = new PremiumAnchorHeaderViewHolder(context, false, null);
        } else if (topicDetail.is_internal && item instanceof PaidSubscriptionEntity) {
            holder = new PremiumNewArticleHeaderViewHolder(context, topicDetail, false);
        } else {
            holder = new PremiumCustomHeaderViewHolder(parent.getContext());
        }
        return holder;
    }


    /**
     * Opens the trial article list for this topic, with extras isContentArticle false, isTrail
     * true, the topic id, and the trial string as the title.
     */
    private void openArticleList(ViewGroup parent, View view) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isContentArticle", false);
        bundle.putBoolean("isTrail", true);
        bundle.putString("id", topicDetail.id);
        bundle.putString("title", ResourceUtils.getString(R.string.premium_trial));
        UrlRouter.openWithExtras("wscn://qualeno.com/article-list", parent.getContext(), bundle);
    }

    /**
     * Opens the directory list, passing only the topic id.
     */
    private void openDirectory(Context context, View view) {
        Bundle bundle = new Bundle();
        bundle.putString("id", topicDetail.id);
        UrlRouter.openWithExtras("wscn://qualeno.com/directory/list", context, bundle);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHeader((BaseRecycleViewHolder) holder, position);
    }

    public void bindHeader(BaseRecycleViewHolder holder, int position) {
        holder.bind((AdapterItem) getItem(position));
    }

    @Override
    public int getItemType(int position) {
        AdapterItem item = (AdapterItem) getRawItem(position);
        return item != null ? item.getAdapterViewType() : -1;
    }

}//end TopicDetailAdapter
