/*
 * Shows one theme inside a group detail list: a cover sized from 60dp, the title, a formatted
 * follower count and a follow button styled by follow state. bind stores the ThemeEntity in theme,
 * which the click listener on itemContentView reads to open its uri. A tap before any theme is
 * bound is ignored.
 */
package com.qualeno.theme.adapter.viewholder;

import android.content.Context;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.theme.R;
import com.qualeno.theme.R2;
import com.qualeno.theme.entity.ThemeEntity;

public class ThemeGroupThemeViewHolder extends BaseRecycleViewHolder<Parcelable> {
    @BindView(R2.id.imageIv)
    WscnImageView imageIv;
    @BindView(R2.id.titleTv)
    TextView titleTv;
    @BindView(R2.id.followTextTv)
    TextView followTextTv;

    @BindView(R2.id.followTv)
    public TextView followTv;

    ThemeEntity theme;

    public ThemeGroupThemeViewHolder(Context context) {
        super(context);
        ButterKnife.bind(this, itemView);
        // The click target is itemContentView rather than itemView, and the listener reads theme
        // at tap time.
        itemContentView.setOnClickListener(view -> openTheme(view));
    }

    private void openTheme(View view) {

        if (theme != null) {
            UrlRouter.open(theme.uri,context);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.theme_recycler_item_theme_group;
    }

    @Override
    public void bind(Parcelable item) {

        // instanceof excludes null. Any non-ThemeEntity item leaves every view and the stored
        // theme from the previous bind.
        if (item != null && item instanceof ThemeEntity) {
            theme = (ThemeEntity) item;
            titleTv.setText(theme.title);
            // The image URL is resized using 60dp converted to pixels before loading.
            ImageLoader.loadImage(ImageUrlUtils.resize(theme.image_uri, DensityUtils.dp2px(60.0F), 0), imageIv, 0);
            updateFollowState(theme.is_followed);
            // follower_count is turned into a String and substituted into the
            // theme_group_follows_count format string.
            followTextTv.setText(ResourceUtils.getFormatString(R.string.theme_group_follows_count,String.valueOf(theme.follower_count)));

        }
    }

    /**
     * Both branches set text, background and text color together, so a reused row never mixes the
     * followed look with the unfollowed one.
     */
    private void updateFollowState(boolean isFollowed) {

        if (isFollowed) {

            followTv.setText(ResourceUtils.getString(R.string.theme_subscribe_already_followed));
            followTv.setBackgroundResource(R.drawable.shape_theme_detail_follow);
            followTv.setTextColor(ContextCompat.getColor(context, R.color.day_mode_text_color));

        } else {
            followTv.setText(ResourceUtils.getString(R.string.theme_subscribe_unfollowed));
            followTv.setTextColor(ContextCompat.getColor(context, R.color.white));
            followTv.setBackgroundResource(R.drawable.shape_theme_detail_unfollow);
        }

    }
}
