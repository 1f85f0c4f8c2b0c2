/*
 * Shows one live-feed item from a theme list in a RecyclerView row: its title, HTML content, up to
 * three images in a grid, a lock icon for paid content, a display time and a card linking to the
 * owning theme. bind() receives a ThemeTabEntity whose entity must be a ThemeDetailEntity with a
 * ResourceLiveEntity resource, and fills each part in turn. Tapping the row opens the live item's
 * URL, and tapping the theme card opens the theme's URI, both through UrlRouter. updateReadState
 * recolours the title and content from this.data, so bind must have run first.
 */
package com.qualeno.theme.adapter.viewholder;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.global.adapter.ImageAdapter;
import com.qualeno.global.preferences.ThemeColors;
import com.qualeno.global.preferences.NewsItemBinder;
import com.qualeno.global.preferences.VipTextStyler;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.helper.utils.text.HtmlTextUtils;
import com.qualeno.helper.utils.date.TimeFormatter;
import com.qualeno.helper.utils.text.TextFormatter;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.theme.R;
import com.qualeno.theme.R2;
import com.qualeno.theme.entity.ThemeEntity;
import com.qualeno.theme.entity.ThemeTabEntity;
import com.qualeno.theme.entity.detail.ResourceArticleEntity;
import com.qualeno.theme.entity.detail.ResourceLiveEntity;
import com.qualeno.theme.entity.detail.ThemeDetailEntity;

import java.util.List;

public class UserThemeLiveViewHolder extends BaseRecycleViewHolder<ThemeTabEntity> implements NewsItemBinder<ThemeTabEntity> {

    @BindView(R2.id.titleTv)
    TextView titleTv;
    @BindView(R2.id.contentTv)
    TextView contentTv;
    @BindView(R2.id.vipLock)
    IconView vipLock;
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R2.id.tagView)
    TextView tagView;
    @BindView(R2.id.timeTv)
    TextView timeTv;
    @BindView(R2.id.themeTitle)
    TextView themeTitle;
    @BindView(R2.id.themeImage)
    WscnImageView themeImage;
    @BindView(R2.id.themeLayout)
    View themeLayout;

    public UserThemeLiveViewHolder(Context context) {
        super(context);
        // Views are injected here, so every setup call below depends on this line running first.
        ButterKnife.bind(this, itemView);
        // The tag view starts hidden, and bindLiveContent hides it again on every branch, so it
        // never shows in this row.
        tagView.setVisibility(View.GONE);
        titleTv.getPaint().setFakeBoldText(true);
        contentTv.getPaint().setFakeBoldText(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.theme_recycler_item_user_live;
    }

    @Override
    public void bind(ThemeTabEntity data) {
        // Stored before anything else because updateReadState reads this.data, not its argument.
        this.data = data;
        // Both casts throw ClassCastException if the entity or its resource has another type, and
        // no cast here is guarded.
        ThemeDetailEntity entity = (ThemeDetailEntity) data.getEntity();
        bindLiveContent((ResourceLiveEntity) entity.getResource());
        timeTv.setText(buildTimeText(entity.themeEntity, (ResourceLiveEntity) entity.getResource()));
        bindThemeCard(entity.themeEntity);
        updateReadState(data);
    }

    private void bindLiveContent(final ResourceLiveEntity entity) {
        itemView.setOnClickListener(v -> onLiveClick(entity, v));
        // The content and content_more fields are joined before HTML parsing, so markup may span
        // the two parts. The same text is then reused for the VIP styling below.
        CharSequence last = TextFormatter.format((CharSequence) HtmlTextUtils.parseHtml(entity.content + entity.content_more));
        contentTv.setText(last);
        // With no title, the content carries the VIP styling for priced items. With a title, only
        // the title is styled and the content stays plain.
        if (TextUtils.isEmpty(entity.title)) {
            titleTv.setVisibility(View.GONE);
            if (entity.is_priced) {
                contentTv.setText(VipTextStyler.createText(context, last));
            }
        } else {
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText(entity.is_priced ? VipTextStyler.createText(context, entity.title) : entity.title);
        }
        if (entity.image_uris == null || entity.image_uris.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            bindImages(entity.image_uris);
        }
        // The lock icon shows only when an item is priced but not paid. Every other combination
        // hides it.
        if (entity.is_priced) {
            tagView.setVisibility(View.GONE);
            if (entity.is_paid) {
                vipLock.setVisibility(View.GONE);
            } else {
                vipLock.setVisibility(View.VISIBLE);
            }
        } else {
            tagView.setVisibility(View.GONE);
            vipLock.setVisibility(View.GONE);
        }
    }

    private void onLiveClick(ResourceLiveEntity entity, View v) {
        UrlRouter.open(entity.getUrl(), context);
    }


    /**
     * A null theme hides the whole card. A theme with an empty image_uri keeps the card and title
     * but hides only the image.
     */
    private void bindThemeCard(ThemeEntity entity) {
        if (entity == null) {
            themeLayout.setVisibility(View.GONE);
        } else {
            themeLayout.setOnClickListener(v -> onThemeClick(entity, v));
            themeLayout.setVisibility(View.VISIBLE);
            themeTitle.setText(entity.title);
            if (TextUtils.isEmpty(entity.image_uri)) {
                themeImage.setVisibility(View.GONE);
            } else {
                themeImage.setVisibility(View.VISIBLE);
                // The URL is sized to the target view, and 5 dp is converted to pixels for the
                // last argument.
                ImageLoader.loadImage(ImageUrlUtils.getSizedUrl(entity.image_uri, themeImage), themeImage, 0, DensityUtils.dp2px(5.0f));
            }
        }

    }

    private void onThemeClick(ThemeEntity entity, View v) {
        UrlRouter.open(entity.uri, context);
    }

    /**
     * Returns empty text whenever the theme is null, even though the time itself comes from the
     * live entity. Otherwise the result is the formatted display_time.
     */
    private CharSequence buildTimeText(ThemeEntity entity, ResourceLiveEntity liveEntity) {
        if (entity == null) {
            return "";
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(builder)) {
            builder.append("  ");
        }
        builder.append(TimeFormatter.format(liveEntity.display_time));
        return SpannableString.valueOf(builder);
    }

    private void bindImages(List<String> lists) {
        // subList gives a view of the caller's list, trimmed to its first three URLs.
        if (lists.size() > 3) {
            lists = lists.subList(0, 3);
        }
        // Traced through setupImageGrid after the trim: 1 image gives 1 column and a ratio of
        // about 1.792, while 2 or 3 images give 3 columns and a ratio of 1.0.
        int spanCount = setupImageGrid(lists);
        // image aspect ratio depends on the number of grid columns
        float ratio = 0;
        if (spanCount > 0) {
            if (spanCount == 1) {
                ratio = 1.79220779f;
            } else if (spanCount == 2) {
                ratio = 1.33636364f;
            } else if (spanCount == 3) {
                ratio = 1.f;
            }
        }
        ImageAdapter adapter = new ImageAdapter(ratio);
        adapter.setImageUrls(lists);
        adapter.setData(lists);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Picks a column count from the image count: 1 gives 1, 4 gives 2, 5 or more gives 3, and 0, 2
     * or 3 give 3. Each call installs a new GridLayoutManager on the view.
     */
    private int setupImageGrid(List<String> images) {
        int imageCount = images.size();
        int layoutCount;
        if (imageCount == 1) {
            layoutCount = 1;
        } else if (imageCount > 3) {
            if (imageCount == 4) {
                layoutCount = 2;
            } else {
                layoutCount = 3;
            }
        } else {
            layoutCount = 3;
        }
        recyclerView.setLayoutManager(new GridLayoutManager(context, layoutCount));
        return layoutCount;
    }

    @Override
    public void updateReadState(ThemeTabEntity data) {
        try {
            // Reads the stored this.data, not the argument. News type 16 takes the read flag from
            // a live resource and type 1 from an article resource, and any other type counts as
            // unread.
            ThemeDetailEntity entity = (ThemeDetailEntity) this.data.getEntity();
            boolean isRead = false;
            if (entity.getNewsType() == 16) {
                isRead = ((ResourceLiveEntity) entity.getResource()).isRead();
            } else if (entity.getNewsType() == 1) {
                isRead=((ResourceArticleEntity) entity.getResource()).isRead();
            }
            if (isRead) {
                titleTv.setTextColor(ContextCompat.getColor(context, ThemeColors.readColor()));
                contentTv.setTextColor(ContextCompat.getColor(context, ThemeColors.readColor()));
            } else {
                titleTv.setTextColor(ContextCompat.getColor(context, ThemeColors.unreadColor()));
                contentTv.setTextColor(ContextCompat.getColor(context, ThemeColors.unreadColor()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
