/*
 * Binds one live news item into a card with a timestamp, a body built from an HTML title and
 * content, a grid of up to three images, a live-reading view and an optional ad banner. bind takes
 * everything from the item's ResourceLiveEntity. It calls buildContent, then setupImages (which
 * sets the grid's layout manager and adapter), then setupAd, and last updateReadState.
 * updateReadState can also be called on its own to recolor the text when read state changes. Views
 * are bound once in the constructor and reused across binds, so bind sets both states of what it
 * shows or hides.
 */
package com.qualeno.newsmain.Sub.adapter.newsholder;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.advertisement.resource.IvankaAdCache;
import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.model.SkeletonEntity;
import com.qualeno.baseui.widget.OpenCloseTextView;
import com.qualeno.global.adapter.ImageAdapter;
import com.qualeno.global.preferences.ThemeColors;
import com.qualeno.global.preferences.NewsItemBinder;
import com.qualeno.global.widget.LiveReadingView;
import com.qualeno.helper.utils.date.TimeFormatter;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.text.HtmlTextUtils;
import com.qualeno.helper.utils.text.TextFormatter;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.newsmain.R;
import com.qualeno.newsmain.R2;
import com.qualeno.newsmain.Sub.model.news.NewsEntity;
import com.qualeno.newsmain.Sub.model.news.ResourceLiveEntity;

import java.util.List;

public class LiveViewHolder extends BaseRecycleViewHolder<NewsEntity> implements NewsItemBinder<NewsEntity> {
    @BindView(R2.id.timeTv)
    TextView timeTv;

    @BindView(R2.id.contentTv)
    public OpenCloseTextView contentTv;

    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R2.id.adIv)
    WscnImageView adIv;

    @BindView(R2.id.adTagTv)
    TextView adTagTv;

    @BindView(R2.id.adLayout)
    public CardView adLayout;

    @BindView(R2.id.live_reading)
    LiveReadingView live_reading;

    public LiveViewHolder(Context context) {
        super(context);
        // Fields marked with @BindView are looked up inside the base holder's contentLayout, so
        // super(context) must already have set it.
        ButterKnife.bind(this, contentLayout);
        // Keeps the inner image grid from taking focus within the outer list item.
        recyclerView.setFocusable(false);
    }

    @Override
    protected void onSkeletonBind(SkeletonEntity skeletonEntity) {
        super.onSkeletonBind(skeletonEntity);
        // Shows placeholder text from the skeleton entity until real data is bound.
        contentTv.setText(skeletonEntity.getSpannableString(2, 0.25f), TextView.BufferType.NORMAL);
    }

    @Override
    public int getLayoutId() {
        return R.layout.global_recycler_item_live;
    }

    /**
     * Wraps a non-empty title in 【】 brackets and puts it before the content, then parses the
     * result as HTML, formats it and removes every newline. For example, title "A" with content
     * "B" gives "【A】B" before parsing, and an empty title gives just "B". It is protected, so
     * subclasses can build the text differently.
     */
    protected CharSequence buildContent(ResourceLiveEntity item) {
        return TextFormatter.replace(TextFormatter.format((CharSequence) HtmlTextUtils.fromHtml(((TextUtils.isEmpty(item.title)) ? "" : TextUtils.concat("【", item.title, "】").toString()) + item.content)), "\n", "");
    }


    @Override
    public void bind(NewsEntity entity) {
        // The resource must be a ResourceLiveEntity; any other type makes this cast throw
        // ClassCastException.
        final ResourceLiveEntity item = (ResourceLiveEntity) entity.getResource();
        live_reading.bindData(item.live_reading);
        CharSequence chs = buildContent(item);
        Log.i("octv", "chs = " + chs.toString());

        // Passes an explicit width of the screen width minus 30dp rather than the view's own
        // width. On a 1080px screen at density 3 this is 1080 - 90 = 990px.
        contentTv.updateForRecyclerView(chs, DensityUtils.getScreenWidth() - DensityUtils.dp2px(30.0f), 0);
        timeTv.setText(TimeFormatter.formatTime(item.display_time));

        // The grid shows only when there is at least one image URI. Otherwise it is set to GONE,
        // so a reused holder does not keep the previous item's images.
        if (item.image_uris != null && !item.image_uris.isEmpty()) {

            recyclerView.setVisibility(View.VISIBLE);
            setupImages(item.image_uris);

        } else {
            recyclerView.setVisibility(View.GONE);
        }

        //广告设置
        setupAd(item);

        updateReadState(entity);
    }


    /**
     * Shows at most three images; a longer list is cut to its first three with subList. The span
     * count from setupLayoutManager picks the ratio passed to ImageAdapter: 1 column gives
     * 2.4642856, 2 give 1.3363637 and 3 give 1.0. The adapter gets the capped list as data and the
     * full list through setImageUrls.
     */
    private void setupImages(List<String> uris) {
        List<String> mUris;
        if (uris.size() > 3) {
            mUris = uris.subList(0, 3);
        } else {
            mUris = uris;
        }

        float image_radio = 0;
        int column_num = setupLayoutManager(mUris);
        if (column_num > 0) {

            if (column_num == 1) {
                image_radio = 2.4642856f;
            } else if (column_num == 2) {
                image_radio = 1.3363637f;
            } else if (column_num == 3) {
                image_radio = 1.0f;
            }

        }
        ImageAdapter imageAdapter = new ImageAdapter(image_radio);
        imageAdapter.errorImageRes = DensityUtils.dp2px(5.0f);
        imageAdapter.setData(mUris);
        imageAdapter.setImageUrls(uris);
        recyclerView.setAdapter(imageAdapter);
    }

    /**
     * Picks spans from the image count: one image gives 1, four gives 2 and any other count gives
     * 3. setupImages caps the list at three, so two or three images both get 3 columns; two images
     * fill two of three equal cells. A new GridLayoutManager is set on every call.
     */
    private int setupLayoutManager(List<String> item) {
        final int photoCount = item.size();
        int span_count = 3;
        if (photoCount == 1) {
            span_count = 1;
        } else if (photoCount > 3) {
            span_count = photoCount == 4 ? 2 : 3;
        }
        recyclerView.setLayoutManager(new GridLayoutManager(context, span_count));

        return span_count;
    }

    /**
     * Hides the ad card first, so a reused holder never keeps an old ad. It shows the card again
     * only when the ad cache returns a non-empty image URI for the fixed slot key. Each visible
     * bind records an impression, so rebinding the same row records another. A click records the
     * click before routing to the landing URI.
     */
    protected void setupAd(ResourceLiveEntity item) {
        adLayout.setVisibility(View.GONE);
        String adImageUrl = IvankaAdCache.getInstance().getImageUri("wscn-live-global");
        if (!TextUtils.isEmpty(adImageUrl)) {
            adLayout.setVisibility(View.VISIBLE);
            ImageLoader.display(ImageUrlUtils.resizeUrl(adImageUrl, adIv), adIv, 0);
            IvankaAdCache.getInstance().recordImpression("wscn-live-global");
            adTagTv.setText(IvankaAdCache.getInstance().getTagName("wscn-live-global"));

            adLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IvankaAdCache.getInstance().recordClick("wscn-live-global");
                    UrlRouter.route(IvankaAdCache.getInstance().getLandingUri2("wscn-live-global"), context);
                }
            });
        }
    }


    @Override
    public void updateReadState(NewsEntity item) {
        int colorRes;
        if (item.isRead) {
            colorRes = ThemeColors.readTextColor();
        } else {
            colorRes = ThemeColors.unreadTextColor();
        }
        contentTv.setTextColor(ContextCompat.getColor(context, colorRes));

    }
}
