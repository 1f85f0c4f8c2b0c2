/*
 * Shows membership benefits as RecyclerView rows, each one a RightVViewHolder whatever its view
 * type. A row shows the benefit's title, description and icon. A tap logs an analytics event
 * carrying the benefit's title, then opens the benefit's uri through UrlRouter.
 */
package com.qualeno.member.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.member.R;
import com.qualeno.member.R2;
import com.qualeno.member.model.MemberRightsEntity;

public class MembersRightsVAdapter extends HeaderFooterAdapter {
    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindRightHolder((RightVViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createRightHolder(parent, viewType);
    }

    public void bindRightHolder(RightVViewHolder holder, int position) {
        // Every raw item must be a MemberRightsEntity, or this cast fails.
        holder.bind((MemberRightsEntity) getRawItem(position));
    }


    public RightVViewHolder createRightHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so all rows share one holder layout.
        return new RightVViewHolder(parent.getContext());
    }


    public static final class RightVViewHolder extends BaseRecycleViewHolder<MemberRightsEntity> {

        @BindView(R2.id.imageIv)
        WscnImageView imageIv;

        @BindView(R2.id.titleTv)
        TextView titleTv;

        @BindView(R2.id.contentTv)
        TextView contentTv;

        public RightVViewHolder(Context context) {
            super(context);
            ButterKnife.bind(this, contentLayout);
        }

        @Override
        public int getLayoutId() {
            return R.layout.member_recycler_item_rights_v;
        }

        @Override
        public void bind(final MemberRightsEntity item) {
            titleTv.setText(item.title);
            contentTv.setText(item.content);
            // The icon URL is first passed through ImageUrlUtils.resolveUrl with the target view,
            // then loaded into that view.
            ImageLoader.load(ImageUrlUtils.resolveUrl(item.icon, imageIv), imageIv, 0);
            // The listener captures this bind's item, so a recycled holder opens the benefit it
            // shows now.
            itemView.setOnClickListener(view -> onRightClick(item, view));

        }

        private void onRightClick(MemberRightsEntity item, View view) {
            // The event is sent before navigation, so it is logged even if opening the uri then
            // fails.
            EventTracker.track(context,"membership_benefits",item.title);
            UrlRouter.open(item.uri, context);
        }
    }
}
