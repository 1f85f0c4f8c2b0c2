/*
 * Binds a theme-detail entry whose resource is a live item into a list row. The row has an
 * optional title, flattened content, a time with an optional VIP prefix, an image grid, reading
 * info, lock/share/star icons and read colours. bind stores the entry in entity, and the share
 * click handler reads it later to build a ShareEntity. Images go to a grid whose column count and
 * picture ratio depend on how many images there are.
 */
package com.qualeno.theme.adapter.viewholder;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableStringBuilder;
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
import com.qualeno.global.widget.LiveReadingView;
import com.qualeno.helper.utils.date.TimeFormatter;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.helper.utils.text.HtmlTextUtils;
import com.qualeno.helper.utils.text.TextFormatter;
import com.qualeno.helper.utils.text.StringFormatUtils;
import com.qualeno.share.ShareEntity;
import com.qualeno.share.ShareEntityBuilder;
import com.qualeno.share.ShareHelper;
import com.qualeno.theme.R;
import com.qualeno.theme.R2;
import com.qualeno.theme.entity.detail.ResourceLiveEntity;
import com.qualeno.theme.entity.detail.ThemeDetailEntity;

import java.util.List;

public class PremiumLiveViewHolder extends BaseRecycleViewHolder<ThemeDetailEntity> implements NewsItemBinder<ThemeDetailEntity> {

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
    @BindView(R2.id.live_reading)
    LiveReadingView live_reading;

    /**
     * Set on each bind and read by responseToShare; while it is still null a share click does
     * nothing.
     */
    ThemeDetailEntity entity;

    public PremiumLiveViewHolder(Context context) {
        super(context);
        ButterKnife.bind(this, itemView);
        // Makes the nested image grid non-focusable so it does not take focus.
        recyclerView.setFocusable(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.theme_recycler_item_live;
    }

    @Override
    public void bind(ThemeDetailEntity data) {
        this.entity = data;

        ResourceLiveEntity live = (ResourceLiveEntity) data.getResource();

        live_reading.bindData(live.live_reading);

        if (!TextUtils.isEmpty(live.title)) {
            TextUtils.concat("【", live.title, "】").toString();
        }

        // String concatenation turns a null content into the text "null".
        String rawText = live.content + (live.content_more == null ? "" : live.content_more);
        // Strips HTML, formats the text, then removes every newline so the body reads as one run;
        // for example "Line one\nLine two" becomes "Line oneLine two".
        SpannableStringBuilder content = TextFormatter.replaceAll(TextFormatter.formatText((CharSequence) HtmlTextUtils.stripHtml(rawText)), "\n", "");

        contentTv.setText(content);
        // Hidden when nothing is left after stripping and newline removal.
        contentTv.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);

        // With no title, the VIP styling for isXgbVipLive entries goes onto the content; with a
        // title it goes on the title and the content stays plain.
        if (TextUtils.isEmpty(live.title)) {
            titleTv.setVisibility(View.GONE);
            if (entity.isXgbVipLive()) {
                contentTv.setText(VipTextStyler.applyVipStyle(context, content));
            }
        } else {
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText(entity.isXgbVipLive() ? VipTextStyler.applyVipStyle(context, live.title) : live.title);
        }
        String time = TimeFormatter.formatTime(live.display_time);
        if (live.is_priced) {
            // A priced item gets the theme_live_vip string and two spaces in front of the
            // formatted time.
            time = ResourceUtils.getString(R.string.theme_live_vip) + "  " + time;
        }
        timeTv.setText(time);

        // A null or empty image list hides the grid and skips adapter setup.
        if (live.image_uris != null && !live.image_uris.isEmpty()) {
            recyclerView.setVisibility(View.VISIBLE);
            setupImages(live.image_uris);
        } else {
            recyclerView.setVisibility(View.GONE);
        }

        // An unpaid priced item shows only the lock and hides the image grid, even when images
        // were set up just above.
        if (live.is_priced) {
            if (live.is_paid) {
                star.setVisibility(View.VISIBLE);
                share.setVisibility(View.VISIBLE);
                share.setText(ResourceUtils.getString(R.string.icon_share));
                vipLock.setVisibility(View.GONE);
            } else {
                star.setVisibility(View.GONE);
                share.setVisibility(View.GONE);
                vipLock.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        } else {
            star.setVisibility(View.GONE);
            vipLock.setVisibility(View.GONE);
            share.setVisibility(View.VISIBLE);
            share.setText(ResourceUtils.getString(R.string.icon_theme_more));
        }
        // Whatever the branches above chose, share and star end up hidden here. Only the lock's
        // visibility and the text set on share stay in effect.
        share.setVisibility(View.GONE);
        star.setVisibility(View.GONE);
        // initIsRead runs before updateReadState so the colours follow the refreshed flag.
        data.initIsRead();
        updateReadState(data);

    }

    /**
     * The description joins the title with the formatted content, which keeps its newlines here,
     * unlike in bind. The share text puts the theme title into a string resource, and the image is
     * the first image URI if there is one. Any exception, including a context that is not an
     * Activity, is printed and swallowed with no feedback to the user.
     */
    @OnClick(R2.id.share)
    void responseToShare() {
        try {
            if (entity == null) return;

            ResourceLiveEntity live = (ResourceLiveEntity) entity.getResource();

            String content = TextFormatter.formatText((CharSequence) HtmlTextUtils.stripHtml(live.content + (live.content_more == null ? "" : live.content_more))).toString();
            String description = StringFormatUtils.join(live.title, content);
            String title = StringFormatUtils.format(ResourceUtils.getString(R.string.theme_detail_live_share_content), entity.getThemeTitle());

            String image = "";
            if (live.image_uris != null && !live.image_uris.isEmpty()) {
                image = live.image_uris.get(0);
            }

            ShareEntity shareEntity = new ShareEntityBuilder()
                    .setImageUrl(image)
                    .setSinaDesc(title)
                    .setShareTitle(description)
                    .setTargetUrl(live.getUrl())
                    .build();

            // No listener is passed, so the share result is not observed.
            ShareHelper.share((Activity) context, shareEntity, null);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void setupImages(List<String> imageUris) {
        int spanCount = calculateSpanCount(imageUris);
        float picRatio = 0f;
        // calculateSpanCount returns 1, 2 or 3 for a non-empty list, and bind passes only
        // non-empty lists, so one of the three ratios always applies here.
        if (spanCount > 0) {
            if (spanCount == 1) {
                picRatio = 1.7922078f;
            } else if (spanCount == 2) {
                picRatio = 1.3363637f;
            } else if (spanCount == 3) {
                picRatio = 1.0f;
            }
        }
        ImageAdapter imageAdapter = new ImageAdapter(picRatio);
        imageAdapter.errorImageRes = DensityUtils.dpToPx(5.0F);
        imageAdapter.paddingEnabled = true;
        imageAdapter.setData(imageUris);
        imageAdapter.setImageUrls(imageUris);
        recyclerView.setAdapter(imageAdapter);
    }

    /**
     * Maps the image count to grid columns and, as a side effect, installs a GridLayoutManager
     * with that count. One to three images keep their count, four give 2, and five or more give 3;
     * for example, 7 images give 3 columns and setupImages then uses ratio 1.0.
     */
    private int calculateSpanCount(List<String> imageUris) {
        int spanCount = imageUris.size();
        // at most three columns; four images are laid out in two columns
        if (spanCount > 3) {
            if (spanCount == 4) {
                spanCount = 2;
            } else {
                spanCount = 3;
            }
        }
        recyclerView.setLayoutManager(new GridLayoutManager(context, spanCount));
        return spanCount;
    }

    @Override
    public void updateReadState(ThemeDetailEntity data) {
        // Title and content always share one colour, picked from isRead.
        if (data.isRead) {
            titleTv.setTextColor(ContextCompat.getColor(context, ThemeColors.getReadColor()));
            contentTv.setTextColor(ContextCompat.getColor(context, ThemeColors.getReadColor()));
        } else {
            titleTv.setTextColor(ContextCompat.getColor(context, ThemeColors.getUnreadColor()));
            contentTv.setTextColor(ContextCompat.getColor(context, ThemeColors.getUnreadColor()));
        }
    }

}
