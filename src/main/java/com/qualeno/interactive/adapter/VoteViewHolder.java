/*
 * Renders one two-option vote card from an InteractiveEntity: the title, the left and right
 * options, time, participant count and an image strip. A status area shows one of three states. An
 * ended vote shows the ended badge; otherwise a participated vote shows the participated badge;
 * otherwise the tag views show and the badge hides. The constructor sizes both option layouts
 * once, and bind fills the card for the item and routes a tap to the item's uri.
 */
package com.qualeno.interactive.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.date.TimeFormatter;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.interactive.R;
import com.qualeno.interactive.R2;
import com.qualeno.interactive.model.InteractiveEntity;
import com.qualeno.interactive.widget.ImageListView;
import com.qualeno.interactive.widget.TabVoteView;

public class VoteViewHolder extends BaseRecycleViewHolder<InteractiveEntity> {
    @BindView(R2.id.titleTv)
    TextView titleTv;
    @BindView(R2.id.rightVoteView)
    TabVoteView rightTabVoteView;
    @BindView(R2.id.rightLayout)
    RelativeLayout rightLayout;
    @BindView(R2.id.leftVoteView)
    TabVoteView leftTabVoteView;
    @BindView(R2.id.leftLayout)
    RelativeLayout leftLayout;
    @BindView(R2.id.updateTv)
    TextView updateTv;
    @BindView(R2.id.partNumTv)
    TextView partNumTv;
    @BindView(R2.id.imageList)
    ImageListView imageListView;
    @BindView(R2.id.tagTv)
    TextView tagTv;
    @BindView(R2.id.tagIv)
    WscnImageView tagIv;
    @BindView(R2.id.partTv)
    TextView partTv;

    public VoteViewHolder(Context context) {
        super(context);
        // Fields must be bound before the layout code below reads rightLayout and leftLayout.
        ButterKnife.bind(this,contentLayout);
        // The 15dp side padding on each side is the 30dp subtracted in the width calculation
        // below.
        contentLayout.setPadding(DensityUtils.dp2px(15),0,DensityUtils.dp2px(15),0);

        // Each half gets (screen − 30dp padding + 64dp) / 2, so the two together exceed the padded
        // width by 64dp. Example: a 1080px screen at 3x density gives (1080 − 90 + 192) / 2 =
        // 591px each.
        int width = (int) ((DensityUtils.getScreenWidth()-DensityUtils.dp2px(30)+ DensityUtils.dp2px(64)) / 2);
        RelativeLayout.LayoutParams rlp= (RelativeLayout.LayoutParams) rightLayout.getLayoutParams();
        rlp.width=width;
        rightLayout.setLayoutParams(rlp);
        RelativeLayout.LayoutParams rlLeftLayoutParams= (RelativeLayout.LayoutParams) leftLayout.getLayoutParams();
        rlLeftLayoutParams.width=width;
        leftLayout.setLayoutParams(rlLeftLayoutParams);
    }


    @Override
    public int getLayoutId() {
        return R.layout.interactive_recycler_item_tab_vote;
    }

    @Override
    public void bind(final InteractiveEntity item) {
        titleTv.setText(item.title);
        //设置投票文字颜色
        leftTabVoteView.setHintTextColor(ContextCompat.getColor(context, R.color.color_1482f0));

        // Needs at least two options; index 0 fills the left view and index 1 the right, and a
        // shorter list throws IndexOutOfBoundsException.
        leftTabVoteView.bindVoteEntity(item.vote.options.get(0));
        rightTabVoteView.bindVoteEntity(item.vote.options.get(1));
        // Progress is shown on both options only once the user has taken part.
        leftTabVoteView.isShowProgress(item.is_participated);
        rightTabVoteView.isShowProgress(item.is_participated);

        updateTv.setText(TimeFormatter.format(item.created_at));
        // The count is placed before a fixed suffix string.
        String participate = item.participatent_count + " 人正在围观";
        partNumTv.setText(participate);

        // Captures this item, so each rebind replaces the listener with one for the new item.
        itemView.setOnClickListener(view -> onItemClick(item, view));

        imageListView.bindImageList(item.getImageList());
        // Ended is checked first, so an ended vote never shows the participated badge even if
        // is_participated is true.
        if (item.is_ended) {
            tagTv.setVisibility(View.GONE);
            tagIv.setVisibility(View.GONE);

            partTv.setVisibility(View.VISIBLE);
            partTv.setText(ResourceUtils.getString(R.string.interactive_is_ended));
            partTv.setBackgroundResource(R.drawable.shape_drawable_is_ended);
            partTv.setTextColor(Color.WHITE);
        } else {
            if (item.is_participated) {
                tagTv.setVisibility(View.GONE);
                tagIv.setVisibility(View.GONE);

                partTv.setVisibility(View.VISIBLE);
                partTv.setText(ResourceUtils.getString(R.string.interactive_is_participate));
                partTv.setBackgroundResource(R.drawable.shape_drawable_is_participate);
                partTv.setTextColor(Color.parseColor("#999999"));
            } else {
                // The tag views and the status badge are mutually exclusive: showing the tags
                // hides partTv.
                tagTv.setVisibility(View.VISIBLE);
                tagIv.setVisibility(View.VISIBLE);

                partTv.setVisibility(View.GONE);
            }
        }
    }

    private void onItemClick(InteractiveEntity item, View view) {
        // Navigation is delegated to the router by the item's uri; the clicked view is unused.
        UrlRouter.route(item.uri, context);
    }
}
