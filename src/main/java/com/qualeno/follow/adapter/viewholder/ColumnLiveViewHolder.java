/*
 * Renders one followed-column item whose resource is a ColumnLiveEntity. The row has a bold title,
 * a one-paragraph body built from HTML, a display time and up to three images in a nested grid. It
 * also has the column header with a subscribe button, plus star and share actions. bind fills
 * everything and reattaches the listeners. The follow and star taps require login, run their
 * request on the io scheduler, and on success flip the flag on the model and redraw. bindTheme
 * stores the theme title in themeTitle, and shareLive later reads it, so a share uses the header
 * from the latest bind.
 */
package com.qualeno.follow.adapter.viewholder;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.baseui.model.SkeletonEntity;
import com.qualeno.follow.R;
import com.qualeno.follow.model.ColumnEntity;
import com.qualeno.follow.model.ColumnLiveEntity;
import com.qualeno.follow.model.ThemeEntity;
import com.qualeno.global.adapter.ImageAdapter;
import com.qualeno.global.request.social.LiveStarRequest;
import com.qualeno.global.preferences.FollowApi;
import com.qualeno.global.preferences.NewsItemBinder;
import com.qualeno.global.preferences.PageTracker;
import com.qualeno.global.preferences.ThemeColors;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.executor.SchedulerProvider;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.text.HtmlTextUtils;
import com.qualeno.helper.utils.text.TextFormatter;
import com.qualeno.helper.utils.text.TextSpanUtils;
import com.qualeno.helper.utils.date.TimeFormatter;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.share.ShareEntity;
import com.qualeno.share.ShareEntityBuilder;
import com.qualeno.share.ShareHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.List;

public class ColumnLiveViewHolder extends BaseRecycleViewHolder<ColumnEntity> implements NewsItemBinder {
    @BindView(R.id.sbImageIv)
    WscnImageView sbImageIv;
    @BindView(R.id.sbTitleTv)
    TextView sbTitleTv;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.contentTv)
    TextView contentTv;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.timeTv)
    TextView timeTv;
    @BindView(R.id.commentLayout)
    RelativeLayout commentLayout;
    @BindView(R.id.star)
    IconView star;
    @BindView(R.id.shareIv)
    IconView share;
    @BindView(R.id.sbTv)
    TextView sbTv;
    @BindView(R.id.sbLayout)
    RelativeLayout sbLayout;
    @BindView(R.id.tagView)
    TextView tagView;
    /**
     * The title of the last bound theme; shareLive sends it as the share description.
     */
    private String themeTitle;

    @Override
    public void updateReadState(Object item) {
        // item must be a ColumnLiveEntity or the cast throws ClassCastException.
        updateTextColor((ColumnLiveEntity) item);
    }

    public ColumnLiveViewHolder(Context context) {
        super(context);
        ButterKnife.bind(this, contentLayout);
        // These are set once because bind never changes them: the tag and comment area stay hidden
        // for this row type, and the nested grid cannot take focus from the row.
        tagView.setVisibility(View.GONE);
        titleTv.getPaint().setFakeBoldText(true);
        commentLayout.setVisibility(View.GONE);
        recyclerView.setFocusable(false);
    }

    @Override
    protected void onSkeletonBind(SkeletonEntity model) {
        super.onSkeletonBind(model);
        // Placeholder text for the title and body while real data is absent.
        titleTv.setText(model.getSpannableString(1, 0.3f));
        contentTv.setText(model.getSpannableString(2, 0.25f));
    }

    @Override
    public int getLayoutId() {
        return R.layout.follow_recycler_item_column_live;
    }

    @Override
    public void bind(ColumnEntity entity) {
        final ColumnLiveEntity model = (ColumnLiveEntity) entity.getResource();

        // For title "A" and content "B", the text before HTML parsing is "【A】B"; an empty title
        // leaves only the content. Because this is string concatenation, a null content adds the
        // text "null".
        CharSequence spannableString = TextFormatter.format((CharSequence) HtmlTextUtils.fromHtml((TextUtils.isEmpty(model.title) ? "" : TextUtils.concat("【", model.title, "】").toString()) + model.content));
        // Every newline is removed so the body reads as one paragraph.
        SpannableStringBuilder Ssb = TextFormatter.replace(spannableString, "\n", "");

        contentTv.setText(Ssb);
        timeTv.setText(TimeFormatter.format(model.display_time));
        if (TextUtils.isEmpty(model.title)) {
            titleTv.setVisibility(View.GONE);
        } else {
            titleTv.setVisibility(View.VISIBLE);
            // Only this copy is trimmed; the title inside the body keeps its spaces.
            titleTv.setText(model.title.trim());
        }
        // The grid shows only for a non-empty list, so a recycled row with no images hides it.
        if (model.image_uris == null || model.image_uris.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            bindImages(model.image_uris);
        }
        updateTextColor(model);
        itemView.setOnClickListener(v -> openLive(model, v));
        bindTheme(entity.getTheme());
        sbTv.setOnClickListener(v -> onSubscribeClick(entity, v));
        bindActions(model);
        updateStar(model);
    }

    private void openLive(ColumnLiveEntity model, View v) {
        UrlRouter.open(model.getUrl(), context);
        model.isRead = true;
        // The read mark is saved by getKey under the special-list key, not by id under the
        // news-list key as article rows are.
        PageTracker.saveReadId("readed_special_list.pref", model.getKey());
        updateTextColor(model);
    }

    private void onSubscribeClick(ColumnEntity model, View v) {
        if (!AccountManager.getInstance().checkLogin(context, true, null)) {
            return;
        }

        // The current flag is sent with the theme id. The result is handled on the main thread;
        // errors only print, leaving the button unchanged.
        FollowApi.toggleFollow(String.valueOf(model.getTheme().id), model.getTheme().is_followed)
                .subscribeOn(SchedulerProvider.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(string -> onFollowResult(model, string), e -> e.printStackTrace());
    }

    private void onFollowResult(ColumnEntity model, String string) throws Exception {
        // The response string is ignored; the flag is inverted and the header redrawn.
        model.getTheme().is_followed = !model.getTheme().is_followed;
        bindTheme(model.getTheme());
    }

    private void bindTheme(final ThemeEntity theme) {
        // Stored before drawing so a later share uses this theme's title.
        themeTitle = theme.title;
        sbLayout.setOnClickListener(v -> openTheme(theme, v));
        ImageLoader.display(ImageUrlUtils.resize(theme.image_uri, sbImageIv), sbImageIv, R.mipmap.wscn_default_placeholder, 0);
        sbTitleTv.setText(theme.title);

        if (theme.is_followed) {
            sbTv.setText(ResourceUtils.getString(R.string.follow_my_followed_column_subscribe));
            sbTv.setTextColor(ContextCompat.getColor(context, R.color.day_mode_text_color_999999));
        } else {
            TextSpanUtils.setIconText(TextSpanUtils.concat(new String[]{ResourceUtils.getString(R.string.icon_column_subscribe), " ",
                            ResourceUtils.getString(R.string.follow_my_followed_column_not_subscribe)}), sbTv,
                    ResourceUtils.getString(R.string.icon_column_subscribe), 16);
            sbTv.setTextColor(ContextCompat.getColor(context, R.color.day_mode_text_color));
        }
    }

    private void openTheme(ThemeEntity theme, View v) {
        UrlRouter.open(theme.uri, context);
    }

    private void updateStar(ColumnLiveEntity model) {
        if (model.is_favourite) {
            star.setText(R.string.icon_star);
            star.setTextColor(ContextCompat.getColor(context, R.color.day_mode_text_color_1482f0));
        } else {
            star.setText(R.string.icon_not_star);
            star.setTextColor(ContextCompat.getColor(context, R.color.day_mode_text_color));
        }
    }

    private void toggleStar(ColumnLiveEntity model, View v) {
        toggleFavourite(model);
    }

    private void bindActions(ColumnLiveEntity model) {
        star.setOnClickListener(v -> toggleStar(model, v));
        share.setOnClickListener(v -> shareLive(model, v));
    }

    private void shareLive(ColumnLiveEntity model, View v) {
        try {
            // Body and content_more are joined; a null body becomes the text "null". Any failure
            // is caught so a tap never crashes the list.
            String content = TextFormatter.format((CharSequence) HtmlTextUtils.fromHtml(model.content + (model.content_more == null ? "" : model.content_more))).toString();
            // The theme title becomes the description and the formatted body becomes the share
            // title.
            String title = themeTitle;
            String imgUrl = "";
            if (model.image_uris != null && !model.image_uris.isEmpty()) {
                // Only the first image is shared; with no images an empty url is sent.
                imgUrl = model.image_uris.get(0);
            }
            ShareEntity shareEntity = new ShareEntityBuilder().setImageUrl(imgUrl).setSinaDesc(title).setShareTitle(content).setTargetUrl(model.getUrl()).build();
            ShareHelper.share((Activity) context, shareEntity, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void toggleFavourite(final ColumnLiveEntity model) {
        if (!AccountManager.getInstance().checkLogin(context, true, null)) {
            return;
        }
        // Unlike article rows, there is no check for an empty id here.
        Bundle bundle = new Bundle();
        bundle.putBoolean("isStar", model.is_favourite);
        bundle.putString("nid", model.id);

        // The request runs on the io scheduler. Its result is handled on the main thread, where
        // onStarResult inverts is_favourite and redraws the star. An error goes to logError, which
        // only prints, so the star stays as it was.
        new LiveStarRequest(bundle)
                .toObservable()
                .subscribeOn(SchedulerProvider.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {
                        onStarResult(result);
                    }

                    public void onStarResult(String result) throws Exception {
                        model.is_favourite = !model.is_favourite;
                        updateStar(model);
                    }
                }, throwable -> logError(throwable));
    }

    private static void logError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
    }

    private void bindImages(List<String> images) {
        // Only the first three images are shown; subList is a view onto the caller's list.
        if (images.size() > 3) {
            images = images.subList(0, 3);
        }
        float ratio = 0f;
        // computeSpanCount also installs a new grid layout manager on the nested list. With at
        // most three images it returns 1 for one image, which gives ratio 2.4642856, and 3 for two
        // or three, which gives 1.3333334.
        int spanCount = computeSpanCount(images);
        // width-to-height ratio of each image cell, depending on the column count
        if (spanCount > 0) {
            if (spanCount == 1) {
                ratio = 2.4642856f;
            } else if (spanCount == 2) {
                ratio = 1.3363637f;
            } else if (spanCount == 3) {
                ratio = 1.3333334f;
            }
        }

        ImageAdapter imageAdapter = new ImageAdapter(ratio);
        imageAdapter.setImageUrls(images);
        imageAdapter.setImageUrls(images);

        // A new adapter is built on every bind, so images from a recycled row are never reused.
        recyclerView.setAdapter(imageAdapter);
    }

    private int computeSpanCount(List<String> images) {
        int size = images.size();
        // One image takes the full width in a single column. Otherwise there are three columns, or
        // two only when exactly four images are passed.
        if (size == 1) {
            recyclerView.setLayoutManager(new GridLayoutManager(context, 1));
            return 1;
        }
        int spanCount = 3;
        if (size > 3 && size == 4) {
            spanCount = 2;
        }
        recyclerView.setLayoutManager(new GridLayoutManager(context, spanCount));
        return spanCount;
    }

    public void updateTextColor(ColumnLiveEntity model) {
        // The title and body always share one color, chosen by the read flag.
        int color;
        if (model.isRead()) {
            color = ThemeColors.readColor();
        } else {
            color = ThemeColors.unreadColor();
        }
        titleTv.setTextColor(ContextCompat.getColor(context, color));
        contentTv.setTextColor(ContextCompat.getColor(context, color));
    }
}
