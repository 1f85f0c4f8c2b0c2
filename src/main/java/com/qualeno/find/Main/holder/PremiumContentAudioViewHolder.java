/*
 * Fills one list row for a premium content item whose resource is an article with audio: a theme
 * or topic header with icon and name, the display time, a title tinted by read state, and an audio
 * block with a title and a full-width cover. setContent stores the entity in content and fills the
 * views. Both click handlers read that field and do nothing while it is null. A row tap marks the
 * article read, records its uri, retints the title and routes to the article or live URL, while a
 * tap on the topic parent routes to the theme or topic URL.
 */
package com.qualeno.find.Main.holder;

import android.content.Context;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.find.Main.model.ContentArgEntity;
import com.qualeno.find.Main.model.PremiumContentEntity;
import com.qualeno.find.Main.model.RelatedTopicEntity;
import com.qualeno.find.Main.model.ThemeEntity;
import com.qualeno.find.Main.model.VipUpdateStreamArticleEntity;
import com.qualeno.find.R;
import com.qualeno.find.R2;
import com.qualeno.global.preferences.ThemeColors;
import com.qualeno.global.preferences.PageTracker;
import com.qualeno.global.preferences.NewsItemBinder;
import com.qualeno.helper.utils.date.TimeFormatter;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;

public class PremiumContentAudioViewHolder extends BaseRecycleViewHolder<PremiumContentEntity> implements NewsItemBinder {
    @BindView(R2.id.premiumIv)
    WscnImageView premiumIv;
    @BindView(R2.id.premiumNameTv)
    TextView premiumNameTv;
    @BindView(R2.id.createTimeTv)
    TextView createTimeTv;
    @BindView(R2.id.titleTv)
    TextView titleTv;
    @BindView(R2.id.audioIv)
    WscnImageView audioIv;
    @BindView(R2.id.audioTitleTv)
    TextView audioTitleTv;
    @BindView(R2.id.audioSubTitleTv)
    TextView audioSubTitleTv;
    @BindView(R2.id.audioLayout)
    public RelativeLayout audioLayout;

    @BindView(R2.id.payTv)
    IconView payTv;
    /**
     * Written only by setContent, which also stores null or non-article entities, so clicks follow
     * the latest call even when the views were left as they were.
     */
    PremiumContentEntity content;

    /**
     * The item is cast without a check, so anything other than a VipUpdateStreamArticleEntity
     * fails with ClassCastException.
     */
    @Override
    public void updateReadState(Object item) {
        updateTitleColor((VipUpdateStreamArticleEntity) item);
    }

    /**
     * Reached through the debounced listener that the binding class puts on the topic parent view;
     * it routes with the holder's context rather than the clicked view's.
     */
    @OnClick(R2.id.topic_parent)
    void responseToTopicParent() {
        if (content != null) {
            UrlRouter.open(content.getThemeOrTopicRouterUrl(), context);
        }
    }

    public PremiumContentAudioViewHolder(Context context) {
        super(context);
        // Binding looks views up in itemView, which exists once super(context) has returned, so it
        // must follow that call.
        ButterKnife.bind(this, itemView);
        itemView.setOnClickListener(PremiumContentAudioViewHolder.this::onItemClick);

    }

    private void onItemClick(View v) {
        if (content != null) {
            if (content.resource instanceof VipUpdateStreamArticleEntity) {
                // mark the article as read before opening it
                VipUpdateStreamArticleEntity vipUpdateStreamArticleEntity = (VipUpdateStreamArticleEntity) content.resource;
                vipUpdateStreamArticleEntity.setRead(true);
                // Persists the article's uri in the read-list preference file, alongside the
                // in-memory flag set above.
                PageTracker.record("readed_news_list.pref", vipUpdateStreamArticleEntity.getUri());
                updateTitleColor((VipUpdateStreamArticleEntity) content.resource);
            }
            UrlRouter.open(content.getArticleOrLiveRouterUrl(), v.getContext());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.find_recycler_item_content_audio;
    }


    /**
     * Views are filled only when the entity is non-null and its resource is an article, in this
     * order: read state, time, audio block, header, title, pay icon.
     */
    public void setContent(PremiumContentEntity contentEntity) {
        this.content = contentEntity;
        if (contentEntity != null && contentEntity.resource instanceof VipUpdateStreamArticleEntity) {
            ((VipUpdateStreamArticleEntity) content.resource).initIsRead();
            updateTitleColor((VipUpdateStreamArticleEntity) content.resource);
            createTimeTv.setText(TimeFormatter.format(((VipUpdateStreamArticleEntity) contentEntity.resource).getDisplay_time()));
            updateAudio(contentEntity);
            Parcelable topicEntity = contentEntity.getThemeOrTopicEntity();
            // Only a RelatedTopicEntity or ThemeEntity fills the header; any other result, null
            // included, leaves icon and name as they were.
            if (topicEntity instanceof RelatedTopicEntity) {
                RelatedTopicEntity topic = (RelatedTopicEntity) topicEntity;
                // The icon URL is requested at 50 dp, converted to pixels, for the width.
                ImageLoader.loadImage(ImageUrlUtils.getResizedUrl(topic.image_uri, DensityUtils.dp2px(50.0F), 0), premiumIv, 0);
                premiumNameTv.setText(topic.title);
            } else if (topicEntity instanceof ThemeEntity) {
                ThemeEntity theme = (ThemeEntity) topicEntity;
                ImageLoader.loadImage(ImageUrlUtils.getResizedUrl(theme.image_uri, DensityUtils.dp2px(50.0F), 0), premiumIv, 0);
                premiumNameTv.setText(theme.title);
            }
            updateTitle();
            payTv.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the title when there is no content or its title text is null or empty, as
     * TextUtils.isEmpty covers both.
     */
    private void updateTitle() {
        if (content != null) {
            SpannableString spannableString = content.getTitleText();
            if (TextUtils.isEmpty(spannableString)) {
                titleTv.setVisibility(View.GONE);
            } else {
                titleTv.setVisibility(View.VISIBLE);
                titleTv.setText(spannableString);
            }
        } else {
            titleTv.setVisibility(View.GONE);
        }
    }

    /**
     * The caller guarantees the resource is a VipUpdateStreamArticleEntity; the audio title comes
     * from the arg matching the entity's own content type, and the cover from the article's image
     * uri at full screen width.
     */
    private void updateAudio(PremiumContentEntity contentEntity) {
        audioLayout.setVisibility(View.VISIBLE);
        ContentArgEntity argEntity = contentEntity.getArgByType(contentEntity.getContentType());
        audioTitleTv.setText(argEntity.title);
        ImageLoader.loadImage(ImageUrlUtils.getResizedUrl(((VipUpdateStreamArticleEntity) contentEntity.resource).getImage_uri(), DensityUtils.getScreenWidth(), 0), audioIv, 0);

    }

    /**
     * Maps read state to a ThemeColors resource and resolves it through ContextCompat against the
     * holder's context.
     */
    public void updateTitleColor(VipUpdateStreamArticleEntity data) {
        if (data.isRead()) {
            titleTv.setTextColor(ContextCompat.getColor(context, ThemeColors.readColor()));
        } else {
            titleTv.setTextColor(ContextCompat.getColor(context, ThemeColors.unreadColor()));
        }
    }
}
