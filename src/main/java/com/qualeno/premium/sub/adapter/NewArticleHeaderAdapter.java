/*
 * Article list with sticky section headers. Rows are NewArticleViewHolders bound from the raw
 * items. For each position, the sticky-headers library calls getHeaderId, onCreateHeaderViewHolder
 * and onBindHeaderViewHolder to get its header. Header ids come from the item cast to
 * PaidSubscriptionEntity. Header views are PremiumNewArticleHeaderViewHolders built with the topic
 * from the constructor, and each bound header gets the sort listener stored by
 * setSortClickListener.
 */
package com.qualeno.premium.sub.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.premium.main.model.TopicDetailEntity;
import com.qualeno.premium.sub.anchor.AdapterItem;
import com.qualeno.premium.sub.holder.NewArticleViewHolder;
import com.qualeno.premium.sub.holder.PremiumNewArticleHeaderViewHolder;
import com.qualeno.premium.sub.model.PaidSubscriptionEntity;

    public class NewArticleHeaderAdapter extends HeaderFooterAdapter implements com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter {

        private TopicDetailEntity topic;
        /**
         * Read when a header is bound, so a listener set later reaches only headers bound after
         * that.
         */
        private View.OnClickListener sortClickListener;

        @Override
        public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindArticle((NewArticleViewHolder) holder, position);
        }

        public void bindArticle(NewArticleViewHolder holder, int position) {
            holder.bind((AdapterItem) getRawItem(position));
        }

        @Override
        public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            return createArticleViewHolder(parent, viewType);
        }

        public NewArticleViewHolder createArticleViewHolder(ViewGroup parent, int viewType) {
            return new NewArticleViewHolder(parent.getContext());
        }

        public NewArticleHeaderAdapter(TopicDetailEntity topic) {
            this.topic = topic;
        }

        /**
         * Rows that return the same id share one sticky header, and a null item gives
         * RecyclerView.NO_ID. Each non-null item must be a PaidSubscriptionEntity, or the cast
         * throws.
         */
        @Override
        public long getHeaderId(int position) {
            PaidSubscriptionEntity headerEntity = (PaidSubscriptionEntity) getItem(position);
            if (headerEntity == null) {
                return RecyclerView.NO_ID;
            }
            return headerEntity.getHeaderId();
        }

        @Override
        public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int position) {
            return createHeaderHolder(parent, position);
        }

        public PremiumNewArticleHeaderViewHolder createHeaderHolder(ViewGroup parent, int position) {
            // Passes true as the last argument, where TopicDetailAdapter builds the same holder
            // with false.
            return new PremiumNewArticleHeaderViewHolder(parent.getContext(), topic, true);
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHeader((PremiumNewArticleHeaderViewHolder) holder, position);
        }

        public void bindHeader(PremiumNewArticleHeaderViewHolder holder, int position) {
            holder.bind((AdapterItem) getItem(position));
            holder.headerView.setSortOnclickListener(sortClickListener);
        }

        public void setSortClickListener(View.OnClickListener sortClickListener) {
            this.sortClickListener = sortClickListener;
        }

    }//end NewArticleHeaderAdapter
