/*
 * Renders one middle-section resource row: a title, an optional subtitle and an optional tag, and
 * on tap logs an analytics event and opens the row's URI through UrlRouter. The subtitle and tag
 * are each hidden when their text is empty. The member level set through setMemberLevel is read
 * only when a row is tapped, to pick the event label, so setting it after bind still affects the
 * next tap. Views are attached in the constructor, so every bound field is ready before bind runs.
 */
package com.qualeno.member.adapter.viewholder;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.member.R;
import com.qualeno.member.R2;
import com.qualeno.member.model.VipType;
import com.qualeno.member.model.shit.ResourceMiddleEntity;

public class MiddleViewHolder extends BaseRecycleViewHolder<ResourceMiddleEntity> {
    @BindView(R2.id.titleTv)
    TextView titleTv;
    @BindView(R2.id.introduceTv)
    IconView introduceTv;
    @BindView(R2.id.subTitleTv)
    TextView subTitleTv;
    @BindView(R2.id.tagView)
    TextView tagView;

    /**
     * Defaults to GOLD, so a holder whose level is never set reports the gold label.
     */
    private VipType memberLevel = VipType.GOLD;

    public MiddleViewHolder(Context context) {
        super(context);
        ButterKnife.bind(this, contentLayout);
    }

    public void setMemberLevel(VipType memberLevel) {
        this.memberLevel = memberLevel;
    }

    @Override
    public int getLayoutId() {
        return R.layout.member_recycler_item_middle;
    }

    @Override
    public void bind(final ResourceMiddleEntity middleEntity) {
        titleTv.setText(middleEntity.getResourceTitle());
        // TextUtils.isEmpty also treats null as empty. Both branches set visibility because
        // holders are reused: a subtitle shown for an earlier item must be hidden again. GONE
        // collapses the space instead of leaving a blank gap.
        if (!TextUtils.isEmpty(middleEntity.getSubTitle())) {
            subTitleTv.setVisibility(View.VISIBLE);
            subTitleTv.setText(middleEntity.getSubTitle());
        } else {
            subTitleTv.setVisibility(View.GONE);
        }

        // Same rule as the subtitle, so a recycled holder never shows a stale tag from a previous
        // row.
        if (TextUtils.isEmpty(middleEntity.getTagText())) {
            tagView.setVisibility(View.GONE);
        } else {
            tagView.setText(middleEntity.getTagText());
            tagView.setVisibility(View.VISIBLE);
        }

        // Replaces the listener from any earlier bind and captures this entity, so a recycled
        // holder opens the row it now shows.
        itemView.setOnClickListener(view -> onItemClick(middleEntity,view));
    }

    private void onItemClick(ResourceMiddleEntity middleEntity, View view) {
        // Rows with no URI do nothing on tap: no event is tracked and nothing is opened.
        if (TextUtils.isEmpty(middleEntity.getUri())) {
            return;
        }
        // Untagged rows log a "more" event whose value is the resource title; tagged rows log a
        // separate event carrying one of two level labels chosen by memberLevel.
        if (TextUtils.isEmpty(middleEntity.getTagText())) {
            EventTracker.trackEventValue(context, "member_more", "more", middleEntity.getResourceTitle());
        } else {
            String level = memberLevel == VipType.GOLD ? "金卡会员" : "铂金卡会员";
            EventTracker.trackEvent(context, "member_previews_more", level);
        }
        Bundle bundle = new Bundle();
        // The title travels under the key "title" to whatever screen the router opens.
        bundle.putString("title", middleEntity.getResourceTitle());
        UrlRouter.openUri(middleEntity.getUri(), context, bundle);
    }

}
