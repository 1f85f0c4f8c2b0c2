/*
 * A row view holder for one followed column theme, showing its title, update time, image,
 * subscribe button and push-reminder icon. bind stores the entry and redraws the row from its
 * theme. A row click opens the theme's uri through UrlRouter. A tap on the icon sends a push
 * toggle request, and when it succeeds the holder flips is_push and redraws the icon. The theme
 * object is changed in place, so its flag matches the icon on later binds.
 */
package com.qualeno.follow.adapter.viewholder;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.follow.R;
import com.qualeno.follow.R2;
import com.qualeno.follow.model.ColumnEntity;
import com.qualeno.follow.model.ThemeEntity;
import com.qualeno.global.api.ThemePushApi;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.AppInitHelper;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.executor.SchedulerProvider;
import com.qualeno.helper.utils.date.TimeFormatter;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class FollowedColumnViewHolder extends BaseRecycleViewHolder<ColumnEntity> {
    @BindView(R2.id.imageIv)
    WscnImageView imageIv;
    @BindView(R2.id.subscribe)
    public TextView subscribe;
    @BindView(R2.id.title)
    TextView title;
    @BindView(R2.id.desc)
    TextView desc;
    @BindView(R2.id.pushIv)
    IconView pushIv;

    /**
     * This holds the last bound entry. The row click listener reads it at click time instead of
     * capturing it in the constructor.
     */
    ColumnEntity column;


    public FollowedColumnViewHolder(Context context) {
        super(context);
        ButterKnife.bind(this, itemView);
        // The listener is set once per holder. Because it reads column when clicked, a recycled
        // holder opens the theme of the entry bound last.
        itemView.setOnClickListener(view -> openTheme(view));
    }

    private void openTheme(View view) {
        if (column == null || column.getTheme() == null) {
            return;
        }
        UrlRouter.open(column.getTheme().uri, context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.follow_recycler_item_follow_column;
    }

    @Override
    public void bind(ColumnEntity entity) {
        // The entry is stored before the null check. An entry without a theme therefore makes
        // later row clicks do nothing, while the views keep their previous content.
        this.column = entity;
        ThemeEntity themeEntity = entity.getTheme();
        if (themeEntity == null) {
            return;
        }

        title.setText(themeEntity.title);
        // The string resource is used as a format pattern, and the formatted updated_at is its
        // single argument.
        String updateTime = String.format(ResourceUtils.getString(R.string.follow_my_followed_update_time), TimeFormatter.format(themeEntity.updated_at));
        desc.setText(updateTime);

        ImageLoader.load(themeEntity.image_uri, imageIv, R.mipmap.wscn_default_placeholder, 0);
        updateSubscribeButton(themeEntity);
        updatePushIcon(themeEntity);
        bindPushClick(themeEntity);
    }

    private void bindPushClick(ThemeEntity entity) {
        // The listener is replaced on every bind, so it always refers to the theme currently shown
        // in this holder.
        pushIv.setOnClickListener(view -> onPushClicked(entity, view));
    }

    private void onPushClicked(ThemeEntity entity, View view) {
        // Taps are ignored and no request is sent until AppInitHelper reports ready.
        if (!AppInitHelper.isReady()) {
            return;
        }
        Bundle parameter = new Bundle();
        // This sends the negated flag, which is the state being requested. For example, is_push
        // false sends isPush true.
        parameter.putBoolean("isPush", !entity.is_push);
        parameter.putString("nid", String.valueOf(entity.id));
        // The request runs on the io scheduler, and its result is delivered on the main thread,
        // where the views can be updated.
        new ThemePushApi(parameter).toObservable()
                .subscribeOn(SchedulerProvider.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> onPushToggled(entity, s));
    }

    private void onPushToggled(ThemeEntity entity, String s) throws Exception {
        // The local flag changes only after the request succeeds, so the icon reflects a completed
        // toggle.
        entity.is_push = !entity.is_push;
        updatePushIcon(entity);
    }

    private void updatePushIcon(ThemeEntity entity) {
        pushIv.setText(ResourceUtils.getString(entity.is_push ? R.string.icon_add_reminder_solid : R.string.icon_forbide_add_reminder));
        pushIv.setTextColor(ContextCompat.getColor(context, entity.is_push ? R.color.day_mode_text_color_1482f0 : R.color.day_mode_text_color_999999));
    }

    private void updateSubscribeButton(ThemeEntity themeEntity) {
        if (themeEntity.is_followed) {
            subscribe.setText(ResourceUtils.getString(R.string.follow_my_followed_column_subscribe));
            subscribe.setBackgroundResource(R.drawable.shape_theme_detail_follow);
            subscribe.setTextColor(ContextCompat.getColor(context, R.color.day_mode_text_color));
        } else {
            subscribe.setText(ResourceUtils.getString(R.string.follow_my_followed_column_not_subscribe));
            subscribe.setTextColor(ContextCompat.getColor(context, R.color.white));
            subscribe.setBackgroundResource(R.drawable.shape_theme_detail_unfollow);
        }
    }
}
