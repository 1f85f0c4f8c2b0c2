/*
 * Binds one live-feed entry taken from a theme detail. The content is parsed as HTML and
 * formatted, the title is optional, a VIP label is put before the time for priced entries, and
 * images go into a grid sized by their count. bindData stores the ThemeDetailEntity in
 * themeDetail, which the share click handler later reads, so sharing does nothing before the first
 * bind. Read state is applied separately through updateReadState and applyReadColors, which
 * recolor the title and content. Each bind installs a new GridLayoutManager and ImageAdapter on
 * the nested list.
 */
package com.qualeno.member.adapter.viewholder;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.global.adapter.ImageAdapter;
import com.qualeno.global.preferences.ThemeColors;
import com.qualeno.global.preferences.NewsItemBinder;
import com.qualeno.global.preferences.VipTextStyler;
import com.qualeno.helper.utils.date.TimeFormatter;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.text.HtmlTextUtils;
import com.qualeno.helper.utils.text.TextFormatter;
import com.qualeno.helper.utils.text.StringFormatUtils;
import com.qualeno.member.R;
import com.qualeno.member.R2;
import com.qualeno.member.model.detail.ResourceLiveEntity;
import com.qualeno.member.model.detail.ThemeDetailEntity;
import com.qualeno.member.model.shit.ResourceThemeDetailEntity;
import com.qualeno.share.ShareEntity;
import com.qualeno.share.ShareEntityBuilder;
import com.qualeno.share.ShareHelper;

import java.util.List;

public class PremiumLiveViewHolder extends BaseRecycleViewHolder<ResourceThemeDetailEntity> implements NewsItemBinder {

    @BindView(R2.id.timeTv)
    TextView timeTv;
    @BindView(R2.id.vipLock)
    IconView vipLock;
    @BindView(R2.id.star)
    IconView star;
    @BindView(R2.id.share)
    IconView share;
    @BindView(R2.id.contentTv)
    TextView contentTv;
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R2.id.titleTv)
    TextView titleTv;
    /**
     * Set on each bindData call and null until then, which responseToShare checks before building
     * a share.
     */
    ThemeDetailEntity themeDetail;

    @Override
    public void updateReadState(Object themeDetail) {
        // Any argument that is not a ThemeDetailEntity fails this cast with ClassCastException.
        applyReadColors((ThemeDetailEntity) themeDetail);
    }

    public PremiumLiveViewHolder(Context context) {
        super(context);
        ButterKnife.bind(this, itemView);
        // Keeps the nested image list from taking focus.
        recyclerView.setFocusable(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.theme_recycler_item_live;
    }

    @Override
    public void bindData(final ResourceThemeDetailEntity entity) {
        themeDetail = entity.getItem();
        // The resource must be a ResourceLiveEntity; any other type fails the cast and bind
        // throws.
        final ResourceLiveEntity liveEntity = (ResourceLiveEntity) themeDetail.getResource();
        // content_more is appended only when non-null, so a missing tail adds nothing. The joined
        // string is parsed as HTML before formatting.
        CharSequence text = TextFormatter.format((CharSequence) HtmlTextUtils.parseHtml(liveEntity.content + (liveEntity.content_more == null ? "" : liveEntity.content_more)));
        contentTv.setText(text);
        // With no title, the VIP styling moves onto the content text instead, so a priced entry is
        // marked either way.
        if (TextUtils.isEmpty(liveEntity.title)) {
            titleTv.setVisibility(View.GONE);
            if (liveEntity.is_priced) {
                contentTv.setText(VipTextStyler.createText(context, text));
            }
        } else {
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText(liveEntity.is_priced ? VipTextStyler.createText(context, liveEntity.title) : liveEntity.title);
        }
        //time
        CharSequence time = TimeFormatter.formatTime(liveEntity.display_time);
        if (liveEntity.is_priced) {
            // For example, a priced entry shows the theme_live_vip string, two spaces, then the
            // formatted display time.
            time = ResourceUtils.getString(R.string.theme_live_vip) + "  " + time;
        }
        timeTv.setText(time);

        //images
        if (liveEntity.image_uris.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
        } else {
            // setupImages runs only for a non-empty list, so configureGridSpan always yields 1 to
            // 3 columns here, never 0.
            recyclerView.setVisibility(View.VISIBLE);
            setupImages(liveEntity.image_uris);
        }

        // Priced and paid shows star and share; priced but unpaid shows only the lock; free shows
        // share with the "more" icon text. The lines after this block hide share and star again,
        // so only vipLock's visibility from this block stays.
        if (liveEntity.is_priced) {
            if (liveEntity.is_paid) {
                star.setVisibility(View.VISIBLE);
                share.setVisibility(View.VISIBLE);
                share.setText(ResourceUtils.getString(R.string.icon_share));
                vipLock.setVisibility(View.GONE);
            } else {
                star.setVisibility(View.GONE);
                share.setVisibility(View.GONE);
                vipLock.setVisibility(View.VISIBLE);
            }
        } else {
            star.setVisibility(View.GONE);
            vipLock.setVisibility(View.GONE);
            share.setVisibility(View.VISIBLE);
            share.setText(ResourceUtils.getString(R.string.icon_theme_more));
        }

        // share and star stay hidden
        share.setVisibility(View.GONE);
        star.setVisibility(View.GONE);
    }


    @OnClick(R2.id.share)
    void responseToShare() {
        // Any exception while building or sending the share is caught and printed, so a tap never
        // ends the list screen. This includes a context that is not an Activity.
        try {
            if (themeDetail != null) {
                ResourceLiveEntity liveEntity = (ResourceLiveEntity) themeDetail.getResource();
                // The share title is the same parsed content text shown in contentTv, flattened to
                // a plain string.
                String shareTitle = TextFormatter.format((CharSequence) HtmlTextUtils.parseHtml(liveEntity.content + (liveEntity.content_more == null ? "" : liveEntity.content_more))).toString();
                String shareContent = StringFormatUtils.format(ResourceUtils.getString(R.string.theme_detail_live_share_content), themeDetail.getThemeTitle());
                // Uses the first image, or an empty string when the list is null or empty.
                String imageUrl = liveEntity.image_uris != null && !liveEntity.image_uris.isEmpty() ? liveEntity.image_uris.get(0) : "";
                ShareEntity shareEntity = new ShareEntityBuilder().setImageUrl(imageUrl).setShareContent(shareContent).setShareTitle(shareTitle).setTargetUrl(liveEntity.getUrl()).build();
                ShareHelper.share((Activity) context, shareEntity, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void setupImages(List<String> list) {
        // configureGridSpan also installs the layout manager, so it must run before the adapter is
        // set.
        int spanCount = configureGridSpan(list);
        //dimension ratio
        float ratio = 0;
        // Fewer columns get a larger ratio for ImageAdapter: 1 column uses 1.7922078, 2 use
        // 1.3363637 and 3 use 1. Any other count leaves 0.
        if (spanCount > 0) {
            if (spanCount == 1) {
                ratio = 1.7922078F;
            } else if (spanCount == 2) {
                ratio = 1.3363637F;
            } else if (spanCount == 3) {
                ratio = 1;
            }
        }
        ImageAdapter imageAdapter = new ImageAdapter(ratio);
        // The same list supplies both the preview URLs and the image URLs.
        imageAdapter.setPreviewImages(list);
        imageAdapter.setImageUrls(list);
        recyclerView.setAdapter(imageAdapter);

    }

    private int configureGridSpan(List<String> images) {
        int spanCount;
        int imageSize = images.size();
        // Up to three images take one column each, four make a 2x2 grid, and five or more use
        // three columns. For example, 7 images fill rows of 3, 3 and 1.
        if (imageSize <= 3) {
            spanCount = imageSize;
        } else if (imageSize == 4) {
            spanCount = 2;
        } else {
            spanCount = 3;
        }
        recyclerView.setLayoutManager(new GridLayoutManager(context, spanCount));
        return spanCount;
    }

    public void applyReadColors(ThemeDetailEntity themeDetailEntity) {
        // Both branches set both colors, so a recycled holder never keeps the previous item's read
        // color.
        if (themeDetailEntity.isRead) {
            titleTv.setTextColor(ContextCompat.getColor(context, ThemeColors.readTextColor()));
            contentTv.setTextColor(ContextCompat.getColor(context, ThemeColors.readTextColor()));
        } else {
            titleTv.setTextColor(ContextCompat.getColor(context, ThemeColors.normalTextColor()));
            contentTv.setTextColor(ContextCompat.getColor(context, ThemeColors.normalTextColor()));
        }
    }
}
