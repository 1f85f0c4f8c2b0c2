/*
 * Recycler row for a paid article. bind accepts any AdapterItem but fills the row only for
 * PaidSubscriptionEntity, showing image, title, display time, an optional trial prefix and an
 * audio/video tag. Tapping the content opens the article URI through the router, adds its id to
 * the read list and recolors the title as read. updateReadState lets other code refresh the title
 * color without a full rebind.
 */
package com.qualeno.premium.sub.holder;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.global.preferences.PageTracker;
import com.qualeno.global.preferences.ThemeColors;
import com.qualeno.global.preferences.NewsItemBinder;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.date.TimeFormatter;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.premium.R;
import com.qualeno.premium.R2;
import com.qualeno.premium.sub.anchor.AdapterItem;
import com.qualeno.premium.sub.model.PaidSubscriptionEntity;

public class NewArticleViewHolder extends BaseRecycleViewHolder<AdapterItem> implements NewsItemBinder {


    @BindView(R2.id.imageIv)
    WscnImageView imageIv;
    @BindView(R2.id.titleTv)
    TextView title;
    @BindView(R2.id.time)
    TextView time;
    @BindView(R2.id.can_trial)
    TextView canTrial;
    @BindView(R2.id.tagTv)
    TextView tagTv;
    /**
     * Item from the latest bind, checked again when the content is tapped.
     */
    private AdapterItem item;


    public NewArticleViewHolder(Context context) {
        super(context);
        ButterKnife.bind(this, itemView);
    }


    @Override
    public int getLayoutId() {
        return R.layout.paid_recycler_item_article;
    }

    @Override
    public void bind(AdapterItem item) {
        this.item = item;
        // Other item types return here, and the views keep whatever they last showed.
        if (!(item instanceof PaidSubscriptionEntity)) {
            return;
        }
        PaidSubscriptionEntity newEntity = (PaidSubscriptionEntity) item;
        bindTag(newEntity);
        ImageLoader.load(ImageUrlUtils.buildUrl(newEntity.image_uri, imageIv), imageIv, 0);
        title.setText(newEntity.title);
        bindTime(newEntity);
        updateTitleColor(newEntity);
        // Each bind replaces the listener. The new listener captures this entity, which is the
        // same object stored in item, so the URI and the read-state update refer to one article.
        contentLayout.setOnClickListener(view -> onArticleClick(newEntity, view));
    }

    private void onArticleClick(PaidSubscriptionEntity entity, View view) {
        if (this.item != null && item instanceof PaidSubscriptionEntity) {
            Bundle bundle = new Bundle();
            // The opened page receives showExpire set to false in its bundle.
            bundle.putBoolean("showExpire", false);
            UrlRouter.open(((PaidSubscriptionEntity) this.item).uri, context, bundle);
            // Records the id under that preference key, then sets isRead so the title color
            // changes at once without a reload.
            PageTracker.addId("readed_news_list.pref", entity.id);
            entity.isRead = true;
            updateTitleColor(entity);
        }
    }

    private void bindTime(PaidSubscriptionEntity entity) {
        String timeWording = TimeFormatter.format(entity.display_time);
        time.setText(timeWording);
        // The prefix shows only when both flags hold. Example: is_trail true with isShowTrialTag
        // false hides it.
        if (entity.is_trail && entity.isShowTrialTag()) {
            // The trial string is followed by " | " as a separator.
            canTrial.setText(ResourceUtils.getString(R.string.premium_can_trial) + " | ");
            canTrial.setVisibility(View.VISIBLE);
        } else {
            canTrial.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateReadState(Object t) {
        // Casts without a check, so callers must pass a PaidSubscriptionEntity or a
        // ClassCastException follows.
        updateTitleColor((PaidSubscriptionEntity) t);
    }

    public void updateTitleColor(PaidSubscriptionEntity newEntity) {
        // Both branches set a color, so a recycled row never keeps the other state's color.
        if (newEntity.isRead()) {
            title.setTextColor(ContextCompat.getColor(context, ThemeColors.readTitleColor()));
        } else {
            title.setTextColor(ContextCompat.getColor(context, ThemeColors.unreadTitleColor()));
        }
    }

    private void bindTag(PaidSubscriptionEntity newEntity) {
        // The combined case is checked first, because either single-flag check below would also
        // match it. Example: audio true and video false reaches the audio label.
        if (newEntity.is_audio && newEntity.is_video) {
            tagTv.setVisibility(View.VISIBLE);
            tagTv.setText(ResourceUtils.getString(R.string.premium_audio_video));
            return;
        }
        if (newEntity.is_audio) {
            tagTv.setText(ResourceUtils.getString(R.string.premium_audio));
            tagTv.setVisibility(View.VISIBLE);
            return;
        }
        if (newEntity.is_video) {
            tagTv.setText(ResourceUtils.getString(R.string.premium_video));
            tagTv.setVisibility(View.VISIBLE);
            return;
        }
        // Neither flag is set, so the tag is hidden.
        tagTv.setVisibility(View.GONE);
    }
}
