/*
 * Binds a live update with a theme or topic header into a recycler row, with a lock icon that
 * every bind hides. bind stores the model in the inherited data field and fills the header. Only
 * when the resource is a live entity does it fill live_reading, time, title, HTML content and up
 * to three grid images; it then resets text colors. A row tap routes to the article or live link
 * and a tap on topic_parent to the theme or topic link, both only while data is non-null.
 * setupGridLayout returns the column count that loadImages uses to choose the cell aspect ratio.
 */
package com.qualeno.find.Main.holder;

import android.content.Context;
import android.os.Parcelable;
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
import com.qualeno.find.Main.model.PremiumContentEntity;
import com.qualeno.find.Main.model.RelatedTopicEntity;
import com.qualeno.find.Main.model.ThemeEntity;
import com.qualeno.find.Main.model.VipUpdateStreamLiveEntity;
import com.qualeno.find.R;
import com.qualeno.find.R2;
import com.qualeno.global.adapter.ImageAdapter;
import com.qualeno.global.preferences.ThemeColors;
import com.qualeno.global.preferences.NewsItemBinder;
import com.qualeno.global.widget.LiveReadingView;
import com.qualeno.helper.utils.date.TimeFormatter;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.helper.utils.text.HtmlTextUtils;
import com.qualeno.helper.utils.text.TextFormatter;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;

import java.util.List;

public class ThemeContentVipLiveViewHolder extends BaseRecycleViewHolder<PremiumContentEntity> implements NewsItemBinder<PremiumContentEntity> {
    @BindView(R2.id.premiumIv)
    WscnImageView premiumIv;
    @BindView(R2.id.premiumNameTv)
    TextView premiumNameTv;
    @BindView(R2.id.createTimeTv)
    TextView createTimeTv;
    @BindView(R2.id.titleTv)
    TextView titleTv;
    @BindView(R2.id.contentTv)
    TextView contentTv;
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R2.id.live_reading)
    LiveReadingView live_reading;
    @BindView(R2.id.vipLock)
    IconView vipLock;

    public ThemeContentVipLiveViewHolder(Context context) {
        super(context);
        ButterKnife.bind(this, itemView);
        // Taps outside topic_parent route through onItemClick.
        itemView.setOnClickListener(v -> onItemClick(v));
    }

    private void onItemClick(View v) {
        if (data != null) {
            // Uses the tapped view's context, while the header handler uses the holder's context
            // field.
            UrlRouter.route(data.getArticleOrLiveRouterUrl(), v.getContext());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.find_recycler_item_theme_vip_live;
    }

    @Override
    public void bind(PremiumContentEntity data) {
        // Stored first because bindTopic and both click handlers read the field, not the
        // parameter.
        this.data = data;
        bindTopic();

        // Hidden on every bind, whatever the resource type, so a reused row never shows the lock.
        vipLock.setVisibility(View.GONE);

        if (data.resource instanceof VipUpdateStreamLiveEntity) {
            live_reading.bindData(((VipUpdateStreamLiveEntity) data.resource).getLive_reading());
            createTimeTv.setText(TimeFormatter.format(((VipUpdateStreamLiveEntity) data.resource).getDisplay_time().longValue()));
            // Visibility follows the resource's raw title, but the text shown is the model's title
            // text.
            if (TextUtils.isEmpty(((VipUpdateStreamLiveEntity) data.resource).getTitle())) {
                titleTv.setVisibility(View.GONE);
            } else {
                titleTv.setVisibility(View.VISIBLE);
                titleTv.setText(data.getTitleText());
            }
            // A null content shows as "null"; extra content is joined with a newline only when present.
            String entity = String.valueOf(((VipUpdateStreamLiveEntity) data.resource).getContent());
            if (!TextUtils.isEmpty(((VipUpdateStreamLiveEntity) data.resource).getContent_more())) {
                entity = entity + "\n" + ((VipUpdateStreamLiveEntity) data.resource).getContent_more();
            }

            contentTv.setText(TextFormatter.format((CharSequence) HtmlTextUtils.fromHtml(entity)));
            // The grid is hidden for a null or empty list and set VISIBLE otherwise, so a reused
            // row never keeps the previous item's images.
            if (((VipUpdateStreamLiveEntity) data.resource).getImage_uris() == null || ((VipUpdateStreamLiveEntity) data.resource).getImage_uris().isEmpty()) {
                recyclerView.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                loadImages(((VipUpdateStreamLiveEntity) data.resource).getImage_uris());
            }
        }

        // Runs on every bind, including binds whose resource is not a live entity.
        updateReadState(data);
    }

    /**
     * The header changes only for topic or theme entities; for any other type the icon and name
     * are left untouched.
     */
    private void bindTopic() {
        if (data == null) {
            return;
        }
        Parcelable entity = data.getThemeOrTopicEntity();
        if (entity instanceof RelatedTopicEntity) {
            RelatedTopicEntity topicEntity = ((RelatedTopicEntity) entity);
            // The icon URL goes through resizeUrl with 50dp converted to pixels.
            String route = ImageUrlUtils.resizeUrl(topicEntity.image_uri, DensityUtils.dpToPx(50f), 0);
            ImageLoader.load(route, premiumIv, 0);
            premiumNameTv.setText(topicEntity.title);
        } else if (entity instanceof ThemeEntity) {
            ThemeEntity themeEntity = ((ThemeEntity) entity);
            String route = ImageUrlUtils.resizeUrl(themeEntity.image_uri, DensityUtils.dpToPx(50f), 0);
            ImageLoader.load(route, premiumIv, 0);
            premiumNameTv.setText(themeEntity.title);
        }
    }

    private void loadImages(List<String> imageUrlList) {
        // Caps the list at three images; subList is a view backed by the caller's list, not a
        // copy.
        if (imageUrlList.size() > 3) {
            imageUrlList = imageUrlList.subList(0, 3);
        }
        float ratio = 0;
        // Worked example: one image gives 1 column and ratio 1.7922078; two or three images give 3
        // columns and ratio 1.
        int len = setupGridLayout(imageUrlList);
        // Image cell aspect ratio depends on the column count.
        if (len > 0) {
            switch (len) {
                case 1:
                    ratio = 1.7922078f;
                    break;
                case 2:
                    ratio = 1.3363637f;
                    break;
                case 3:
                    ratio = 1f;
                    break;
            }
        }
        ImageAdapter mAdapter = new ImageAdapter(ratio);
        mAdapter.errorImageRes = DensityUtils.dpToPx(5f);
        // The same capped list serves as both the preview and the full image URLs.
        mAdapter.setPreviewUrls(imageUrlList);
        mAdapter.setImageUrls(imageUrlList);
        recyclerView.setAdapter(mAdapter);
    }

    private int setupGridLayout(List<String> imageUrlList) {
        int len = imageUrlList.size();
        int span = 1;
        // One image gets one column; otherwise exactly four images would get two and any other
        // count gets three.
        if (len != 1) {
            if (len > 3 && len == 4) {
                span = 2;
            } else {
                span = 3;
            }
        }
        // A new GridLayoutManager is set on each call because the column count can differ between
        // items.
        recyclerView.setLayoutManager(new GridLayoutManager(context, span));
        return span;
    }

    @OnClick(R2.id.topic_parent)
    void responseToTopicParent() {
        if (data != null) {
            // Routes with the header link rather than the article-or-live link used by a row tap.
            UrlRouter.route(data.getThemeOrTopicRouterUrl(), context);
        }
    }

    @Override
    public void updateReadState(PremiumContentEntity model) {
        // Title and content always get the normal color, whatever the model's read state. An
        // exception from the color lookup is only printed, and the colors then stay as they were.
        try {
            titleTv.setTextColor(ContextCompat.getColor(context, ThemeColors.getNormalColorRes()));
            contentTv.setTextColor(ContextCompat.getColor(context, ThemeColors.getNormalColorRes()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
