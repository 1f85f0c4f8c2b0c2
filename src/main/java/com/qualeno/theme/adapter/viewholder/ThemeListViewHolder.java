/*
 * Renders a full theme row: title, an update-time line, cover image, follow button, follower and
 * status line, and a push reminder icon. Tapping the row opens the theme's uri. bind stores the
 * entity in theme, which the tap handler reads and onPushToggled compares against. Tapping the
 * push icon on an unpriced theme sends ThemePushApi on the io scheduler with is_push inverted. On
 * success, back on the main thread, it flips is_push locally and refreshes the icon while the row
 * still shows that entity.
 */
package com.qualeno.theme.adapter.viewholder;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.reactivex.android.schedulers.AndroidSchedulers;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.global.api.ThemePushApi;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.AppInitHelper;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.executor.SchedulerProvider;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.date.TimeFormatter;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.theme.R;
import com.qualeno.theme.R2;
import com.qualeno.theme.entity.ThemeEntity;

public class ThemeListViewHolder extends BaseRecycleViewHolder<ThemeEntity> {

    @BindView(R2.id.contentTv)
    TextView contentTv;

    @BindView(R2.id.imageIv)
    WscnImageView imageIv;

    @BindView(R2.id.followTextTv)
    TextView followTextTv;

    @BindView(R2.id.followTv)
    public TextView followTv;

    @BindView(R2.id.titleTv)
    TextView titleTv;

    @BindView(R2.id.pushIv)
    IconView pushIv;

    ThemeEntity theme;

    @BindView(R2.id.liveStatus)
    TextView liveStatus;

    public ThemeListViewHolder(Context context) {
        super(context);
        ButterKnife.bind(this, itemView);
        // The follower text stays hidden until updateFollowerText shows it during bind. INVISIBLE
        // keeps its space in the layout.
        followTextTv.setVisibility(View.INVISIBLE);
        itemContentView.setOnClickListener(v -> openTheme(v));
    }

    private void openTheme(View view) {

        if (theme != null) {
            UrlRouter.open(theme.uri,context);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.theme_recycler_item_full_theme;
    }

    @Override
    public void bind(ThemeEntity entity) {
        theme = entity;
        titleTv.setText(entity.title);
        // The theme_update_from label is concatenated directly with the formatted updated_at time.
        contentTv.setText(ResourceUtils.getString(R.string.theme_update_from) + TimeFormatter.format(entity.updated_at));

        ImageLoader.loadImage(ImageUrlUtils.fitToView(entity.image_uri, imageIv), imageIv, 0);

        updateFollowState(entity.is_followed);

        updateFollowerText(entity);

        updatePushIcon(entity);

        // This runs on every bind so a reused holder loses the listener left by an earlier
        // unpriced theme when the new theme is priced.
        bindPushButton(entity);
    }

    private void bindPushButton(ThemeEntity entity) {
        // Priced themes get no listener, so taps on their icon do nothing.
        if (entity.is_priced) {
            pushIv.setOnClickListener(null);
        } else {
            pushIv.setOnClickListener(v -> requestPush(entity, v));
        }
    }

    private void requestPush(ThemeEntity entity, View v) {

        // The priced check is repeated so this method refuses priced entities on its own.
        if (entity.is_priced) {
            return;
        }

        // With no network the tap returns without feedback and nothing changes.
        if (!AppInitHelper.isNetworkAvailable()) {
            return;
        }

        Bundle bundle = new Bundle();
        // The request sends the opposite of the current flag: is_push false sends isPush true,
        // together with the theme id under "nid".
        bundle.putBoolean("isPush", !entity.is_push);
        bundle.putString("nid", entity.id);

        // The empty error handler swallows failures, so a failed request leaves is_push and the
        // icon unchanged.
        new ThemePushApi(bundle)
                .toObservable()
                .subscribeOn(SchedulerProvider.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> onPushToggled(entity, s), throwable -> {
                });

    }

    /**
     * The response string s is not read. Success alone triggers the local flip.
     */
    private void onPushToggled(ThemeEntity entity, String s) throws Exception {

        // If the row was rebound meanwhile, the flag changes on the old entity while the icon
        // keeps reflecting the current one.
        entity.is_push = !entity.is_push;
        if (entity == theme) {
            updatePushIcon(entity);
        }
    }

    private void updatePushIcon(ThemeEntity entity) {

        // A priced theme always gets the empty reminder glyph. Otherwise the glyph is solid when
        // is_push is set and the forbidden glyph when it is not. The highlight color needs is_push
        // and not priced. For example, is_priced true with is_push true gives the empty glyph in
        // the 999999 color.
        pushIv.setText(ResourceUtils.getString(entity.is_priced ? R.string.icon_add_reminder_empty : entity.is_push ? R.string.icon_add_reminder_solid : R.string.icon_forbide_add_reminder));
        pushIv.setTextColor(ContextCompat.getColor(context, entity.is_push && !entity.is_priced ? R.color.day_mode_text_color_1482f0 : R.color.day_mode_text_color_999999));

    }


    /**
     * Text, background and text color are set together in both branches so a reused row shows one
     * consistent state.
     */
    private void updateFollowState(boolean isFollowed) {

        if (isFollowed) {
            followTv.setText(ResourceUtils.getString(R.string.theme_followed_text));
            followTv.setBackgroundResource(R.drawable.shape_theme_detail_follow);
            followTv.setTextColor(ContextCompat.getColor(context, R.color.day_mode_text_color));
        } else {
            followTv.setText(ResourceUtils.getString(R.string.theme_follow_text));
            followTv.setTextColor(ContextCompat.getColor(context, R.color.white));
            followTv.setBackgroundResource(R.drawable.shape_theme_detail_unfollow);
        }
    }

    private void updateFollowerText(ThemeEntity theme) {

        String followText;

        // This reveals the view hidden in the constructor, even when the switch below matches no
        // case.
        followTextTv.setVisibility(View.VISIBLE);

        // isThemeOver is handled for 0, 1 and 2. Any other value leaves the text and liveStatus as
        // an earlier bind set them.
        switch (theme.isThemeOver()) {

            case 0:// end

                liveStatus.setVisibility(View.GONE);
                // Example: follower_count 120 gives the finished label, " | ", then 120 followed
                // by the follows suffix.
                followText = ResourceUtils.getString(R.string.theme_finished) + " | " + theme.follower_count + ResourceUtils.getString(R.string.theme_humans_follows);
                followTextTv.setText(followText);

                break;

            case 1:// ongoing

                // Only status 1 shows the live badge. The other handled statuses hide it.
                liveStatus.setVisibility(View.VISIBLE);
                followText = theme.follower_count + ResourceUtils.getString(R.string.theme_humans_follows);
                followTextTv.setText(followText);

                break;

            case 2:

                // Status 2 shows the same count text as status 1 but without the live badge.
                liveStatus.setVisibility(View.GONE);
                followText = theme.follower_count + ResourceUtils.getString(R.string.theme_humans_follows);
                followTextTv.setText(followText);

                break;

            default:
                break;

        }

    }
}
