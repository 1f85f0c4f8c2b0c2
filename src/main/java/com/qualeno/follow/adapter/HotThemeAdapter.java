/*
 * Shows hot themes with an image, a title and a follow button, with views bound through
 * ButterKnife. Tapping a card routes to the theme's uri. Tapping follow checks the login, sends
 * the theme id and current followed flag through FollowApi on the io scheduler, and on success,
 * back on the main thread, flips the flag, moves the follower count by one and restyles the
 * button. A toggle changes only that row's ThemeEntity and button, not the adapter's list.
 */
package com.qualeno.follow.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.widget.OverlayImageView;
import com.qualeno.follow.R;
import com.qualeno.follow.R2;
import com.qualeno.follow.model.ThemeEntity;
import com.qualeno.global.preferences.FollowApi;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.executor.SchedulerProvider;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.imageloader.ImageLoader;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class HotThemeAdapter extends HeaderFooterAdapter<ThemeEntity, HotThemeAdapter.HotThemeViewHolder> {

    public HotThemeAdapter() {
        // Load-more is marked finished at construction, so the list is treated as one complete
        // page.
        setLoadMoreFinished(true);
    }

    @Override
    public void bindItem(HotThemeViewHolder hotThemeViewHolder, int i) {
        hotThemeViewHolder.bind(getRawItem(i));
    }

    @Override
    public HotThemeViewHolder createItemViewHolder(ViewGroup viewGroup, int i) {
        return new HotThemeViewHolder(viewGroup.getContext());
    }

    static class HotThemeViewHolder extends BaseRecycleViewHolder<ThemeEntity> {

        @BindView(R2.id.imageIv)
        OverlayImageView imageIv;

        @BindView(R2.id.titleTv)
        TextView titleTv;

        @BindView(R2.id.followBtn)
        TextView followBtn;

        HotThemeViewHolder(Context context) {
            super(context);
            // The fields are filled once here against itemView, so they stay set while the holder
            // is rebound to other themes.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public int getLayoutId() {
            return R.layout.follow_recycler_item_child_hot_theme;
        }

        @Override
        public void bind(ThemeEntity t) {
            ImageLoader.loadImage(ImageUrlUtils.buildUrl(t.image_uri, imageIv), imageIv, 0, 0);
            titleTv.setText(t.title);
            // Both listeners are replaced on every bind, so a recycled holder always acts on the
            // theme it currently shows.
            itemView.setOnClickListener(v -> onCardClick(t, v));
            followBtn.setOnClickListener(v -> onFollowClick(t, v));
            // The button style is set from the stored flag each bind, so a reused holder never
            // keeps a previous theme's state.
            updateFollowState(t.is_followed);
        }

        private void onCardClick(ThemeEntity t, View v) {
            UrlRouter.route(t.uri, context);
        }

        private void onFollowClick(ThemeEntity themeEntity, View v) {
            toggleFollow(themeEntity);
        }

        private void toggleFollow(ThemeEntity themeEntity) {
            if (!AccountManager.getInstance().checkTokenAndNavigate(context, true, null)) {
                return;
            }
            // The request carries the state from before the toggle. Local state changes only in
            // onFollowResult, and on error it stays as it was, with just a printed stack trace.
            FollowApi.followTheme(String.valueOf(themeEntity.id), themeEntity.is_followed)
                    .subscribeOn(SchedulerProvider.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        onFollowResult(themeEntity, result);
                    }, Throwable::printStackTrace);
        }

        private void onFollowResult(ThemeEntity themeEntity, String result) throws Exception {
            // Example: is_followed false with follower_count 5 becomes true and 6; unfollowing
            // from there gives false and 5.
            themeEntity.is_followed = !themeEntity.is_followed;
            if (themeEntity.is_followed) {
                themeEntity.follower_count++;
            } else {
                themeEntity.follower_count--;
            }
            updateFollowState(themeEntity.is_followed);
        }

        /**
         * Followed shows the subscribed text on the follow drawable in the day-mode text color.
         * Otherwise it shows the other text in white on the unfollow drawable.
         */
        private void updateFollowState(boolean isFollowing) {
            if (isFollowing) {
                followBtn.setText(ResourceUtils.getString(R.string.follow_my_followed_column_subscribe));
                followBtn.setBackgroundResource(R.drawable.shape_theme_detail_follow);
                followBtn.setTextColor(ContextCompat.getColor(context, R.color.day_mode_text_color));
            } else {
                followBtn.setText(ResourceUtils.getString(R.string.follow_my_followed_column_not_subscribe));
                followBtn.setTextColor(ContextCompat.getColor(context, R.color.white));
                followBtn.setBackgroundResource(R.drawable.shape_theme_detail_unfollow);
            }
        }
    }
}
