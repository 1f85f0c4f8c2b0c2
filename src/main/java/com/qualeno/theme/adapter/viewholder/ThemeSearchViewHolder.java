/*
 * Shows one theme in search results. bind copies the title, description, follower count, image,
 * follow-button state and live badge onto the views. It also keeps the entity, so a tap on the row
 * can open its uri. The follow button can be redrawn alone through refreshFollowState, without
 * rebinding the rest of the row.
 */
package com.qualeno.theme.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.theme.R;
import com.qualeno.theme.R2;
import com.qualeno.theme.entity.ThemeEntity;

public class ThemeSearchViewHolder extends BaseRecycleViewHolder<ThemeEntity> {
    @BindView(R2.id.imageIv)
    WscnImageView imageIv;
    /**
     * This field is public, unlike the other views, so code outside this class can reach the
     * follow button directly.
     */
    @BindView(R2.id.subscribe)
    public TextView subscribe;
    @BindView(R2.id.title)
    TextView title;
    @BindView(R2.id.desc)
    TextView desc;
    @BindView(R2.id.follow)
    TextView follow;
    @BindView(R2.id.live_status)
    TextView liveStatus;
    ThemeEntity themeEntity;

    public ThemeSearchViewHolder(Context context) {
        super(context);
        ButterKnife.bind(this, itemView);

        itemView.setOnClickListener(this::onItemClick);
    }

    private void onItemClick(View view) {
        // A tap before the first bind finds no entity and does nothing.
        if (themeEntity != null) {
            UrlRouter.open(themeEntity.uri, context);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.theme_recycler_item_search;
    }

    @Override
    public void bind(ThemeEntity themeEntity) {
        this.themeEntity = themeEntity;
        title.setText(themeEntity.title);
        desc.setText(themeEntity.description);
        // A count of zero or less sets the text INVISIBLE, not GONE, so it keeps its space and the
        // row does not shift. A count of 12 shows the formatted string with "12".
        if (themeEntity.follower_count > 0) {
            follow.setVisibility(View.VISIBLE);
            follow.setText(ResourceUtils.formatString(R.string.theme_group_follows_count, String.valueOf(themeEntity.follower_count)));
        } else {
            follow.setVisibility(View.INVISIBLE);
        }
        ImageLoader.load(themeEntity.image_uri, imageIv, R.mipmap.wscn_default_placeholder);
        updateSubscribeButton(themeEntity);
        updateLiveStatus(themeEntity);
    }

    protected void updateSubscribeButton(ThemeEntity themeEntity) {
        // Each branch sets the text, background and text colour together, so a reused holder
        // always shows one complete state.
        if (themeEntity.is_followed) {
            subscribe.setText(ResourceUtils.getString(R.string.theme_subscribe_already_followed));
            subscribe.setBackgroundResource(R.drawable.shape_theme_detail_follow);
            subscribe.setTextColor(ContextCompat.getColor(context, R.color.day_mode_text_color));
        } else {
            subscribe.setText(ResourceUtils.getString(R.string.theme_subscribe_unfollowed));
            subscribe.setTextColor(ContextCompat.getColor(context, R.color.white));
            subscribe.setBackgroundResource(R.drawable.shape_theme_detail_unfollow);
        }
    }

    /** The follow button after a follow or unfollow, as the composite search holder names it. */
    protected void refreshFollowState(ThemeEntity themeEntity) {
        // This only delegates to updateSubscribeButton, so a full bind and a follow-state refresh
        // draw the button the same way.
        updateSubscribeButton(themeEntity);
    }

    private void updateLiveStatus(ThemeEntity entity) {
        // Value 1 shows the live badge and 0 or 2 hide it. Any other value leaves its visibility
        // unchanged.
        switch (entity.isThemeOver()) {
            case 0:
                liveStatus.setVisibility(View.GONE);
                break;
            case 1:
                liveStatus.setVisibility(View.VISIBLE);
                break;
            case 2:
                liveStatus.setVisibility(View.GONE);
                break;
        }
    }


}
