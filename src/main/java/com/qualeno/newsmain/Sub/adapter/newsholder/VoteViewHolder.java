/*
 * Shows one vote item with two options in a recycler list. The constructor binds the child views
 * from the inflated content layout and gives the left and right option panels equal widths. bind
 * then fills the title, both options, the creation time, the viewer count and the images from an
 * InteractiveEntity, and routes taps to the entity's uri. ButterKnife.bind must run before the
 * layout params are read, because until then the view fields are null.
 */
package com.qualeno.newsmain.Sub.adapter.newsholder;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.global.widget.ImageListView;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.date.TimeFormatter;
import com.qualeno.newsmain.R;
import com.qualeno.newsmain.R2;
import com.qualeno.newsmain.Sub.model.news.InteractiveEntity;
import com.qualeno.newsmain.Sub.widget.TabVoteView;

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

    public VoteViewHolder(Context context) {
        super(context);
        ButterKnife.bind(this, contentLayout);

        // Each panel gets half of (screen width − 30dp + 64dp). For example, a 1080px screen at
        // density 3 gives (1080 − 90 + 192) / 2 = 591px per panel, and integer division drops an
        // odd pixel.
        int viewWidth = (DensityUtils.getScreenWidth() - DensityUtils.dp2px(30.0F) + DensityUtils.dp2px(64.0F)) / 2;

        // The cast needs the panels' layout params to be RelativeLayout.LayoutParams; any other
        // type throws ClassCastException when the holder is built.
        RelativeLayout.LayoutParams rightLp = (RelativeLayout.LayoutParams) rightLayout.getLayoutParams();
        rightLp.width = viewWidth;
        rightLayout.setLayoutParams(rightLp);

        RelativeLayout.LayoutParams leftLp = (RelativeLayout.LayoutParams) leftLayout.getLayoutParams();
        leftLp.width = viewWidth;
        leftLayout.setLayoutParams(leftLp);
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_recycler_item_single_vote;
    }

    @Override
    public void bind(final InteractiveEntity entity) {
        titleTv.setText(entity.title);
        leftTabVoteView.setHintTextColor(ContextCompat.getColor(context, R.color.color_1482f0));
        // Options 0 and 1 are read without a size check, so a vote with fewer than two options
        // throws IndexOutOfBoundsException, and any options after the second are not shown.
        leftTabVoteView.bindVoteEntity(entity.vote.options.get(0));
        rightTabVoteView.bindVoteEntity(entity.vote.options.get(1));
        updateTv.setText(TimeFormatter.format(entity.created_at));
        String participatentStr = entity.participatent_count + " 人正在围观";
        partNumTv.setText(participatentStr);
        // Each bind sets a new listener over the old one, so a recycled holder always opens the
        // entity it last bound. uploadTaotie runs before the router opens the uri.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                entity.uploadTaotie();
                UrlRouter.open(entity.uri, context);
            }
        });
        imageListView.bindImageList(entity.getImageList());
    }
}
