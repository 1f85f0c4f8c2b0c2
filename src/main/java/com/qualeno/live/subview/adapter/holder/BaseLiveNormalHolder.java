/*
 * Renders one live-feed entry in a RecyclerView row and handles its actions. bindEntity stores the
 * entry in liveEntity and refreshes every part of the row, showing or hiding the expandable text,
 * a finance calendar card, a related-article strip, a reading block and an advertisement. The
 * share, comment and star listeners are created once in the constructor and read liveEntity at
 * click time, so they do nothing before the first bind. Starring sends a request, records the id
 * in LiveWebSocketManager on success and repaints the icon from that shared saved state.
 * onEntityChanged recolors the divider, dot and edge lines from the scores of the two entries it
 * receives.
 */
package com.qualeno.live.subview.adapter.holder;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.advertisement.manager.AdvertisementManager;
import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.baseui.model.SkeletonEntity;
import com.qualeno.baseui.widget.ClickCustomTextView;
import com.qualeno.baseui.widget.expand.ExpandMovementMethod;
import com.qualeno.global.request.social.LiveStarRequest;
import com.qualeno.global.constants.UrlConstants;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.date.TimeFormatter;
import com.qualeno.helper.utils.executor.SchedulerProvider;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.helper.utils.text.TextSpanUtils;
import com.qualeno.helper.utils.ToastUtils;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.live.R;
import com.qualeno.live.R2;
import com.qualeno.live.Util.LiveUtils;
import com.qualeno.live.subview.callback.LiveEntityChangeListener;
import com.qualeno.live.subview.model.LiveEntity;
import com.qualeno.live.subview.model.LiveFinanceEntity;
import com.qualeno.live.subview.model.child.ArticleEntity;
import com.qualeno.live.subview.stream.LiveWebSocketManager;
import com.qualeno.live.subview.widget.CalendarView;
import com.qualeno.live.subview.widget.LiveExpandView;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;

public class BaseLiveNormalHolder extends BaseRecycleViewHolder implements LiveEntityChangeListener {
    @BindView(R2.id.liveExpand)
    public LiveExpandView expandView;
    @BindView(R2.id.showTime)
    TextView showTime;
    @BindView(R2.id.star)
    IconView star;
    @BindView(R2.id.share)
    IconView share;
    @BindView(R2.id.comment)
    IconView comment;
    @BindView(R2.id.line)
    View divider;
    @BindView(R2.id.dot)
    View dot;
    @BindView(R2.id.top_line)
    View topLine;
    @BindView(R2.id.bottom_line)
    View bottomLine;
    @BindView(R2.id.adIv)
    WscnImageView adIv;
    @BindView(R2.id.adTagTv)
    TextView adTagTv;
    @BindView(R2.id.adLayout)
    CardView adLayout;

    @BindView(R2.id.tv_more_info)
    TextView tvMoreInfo;
    @BindView(R2.id.img_more_info)
    WscnImageView imgMoreInfo;
    @BindView(R2.id.layout_more_info)
    LinearLayout layoutMoreInfo;
    @BindView(R2.id.article_more)
    LinearLayout article_more;
    @BindView(R2.id.calendarLayout)
    CalendarView calendarLayout;
    @BindView(R2.id.live_reading)
    ClickCustomTextView live_reading;

    public static final int VIEW_TYPE = 2;
    /**
     * Set only by bindEntity and read by the click handlers; it is null before the first bind.
     */
    private LiveEntity liveEntity;
    /**
     * Used for sharing, analytics and ad lookup; bindEntity passes it to loadAd, so setChannel
     * must run before binding for the channel's ad to be shown.
     */
    protected String channel;

    @Override
    public void bind(Object entity) {
        // Anything other than a LiveEntity fails this cast.
        bindEntity((LiveEntity) entity);
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public BaseLiveNormalHolder(Context ctx) {
        super(ctx);
        // Views are bound against itemView before any listener is attached, because the listeners
        // below dereference the bound fields.
        ButterKnife.bind(this, itemView);
        // Set once here; later setText calls on live_reading keep this movement method.
        live_reading.setMovementMethod(new ExpandMovementMethod());
        star.setOnClickListener(view -> onStarClick(view));
        share.setOnClickListener(view -> {
            if (liveEntity != null) {
                LiveUtils.shareLive(liveEntity,context,channel);
            }
        });
        comment.setOnClickListener(view -> {
            if (liveEntity != null) {
                // A priced entry the user has not paid for opens the purchase page instead of the
                // comments.
                if (liveEntity.is_priced && !liveEntity.is_paid){
                    UrlRouter.open(UrlConstants.VIP_PURCHASE_URL,view.getContext());
                }else{
                    Bundle bundle =new Bundle();
                    // isOpen goes to the detail page in the extras; the plain item click opens the
                    // same URL without it.
                    bundle.putBoolean("isOpen",true);
                    UrlRouter.openWithExtras("https://newsfeed.example/livenews/" + liveEntity.id,context,bundle);
                    if (liveEntity.live_reading != null) {
                        EventTracker.onEvent(context, "livereading_live", "评论");
                    }
                }
            }
        });
    }

    private void onStarClick(View view) {
        // Starring is blocked only when an attached live reading is priced and unpaid; with no
        // reading, toggleStar runs directly.
        if (liveEntity != null) {
            if (liveEntity.live_reading != null) {
                if (liveEntity.live_reading.is_priced && !liveEntity.live_reading.is_paid) {
                    ToastUtils.showToast(ResourceUtils.getString(R.string.live_contains_live_reading_toast));
                } else {
                    toggleStar(liveEntity);
                }
            } else {
                toggleStar(liveEntity);
            }
        }
    }

    @Override
    protected void onSkeletonBind(SkeletonEntity skeletonEntity) {
        super.onSkeletonBind(skeletonEntity);
        expandView.bindSkeletonData(skeletonEntity);
        showTime.setText(skeletonEntity.getSpannableString(1));
    }

    protected void bindShowTime(LiveEntity item) {
        // A new formatter on each call; the displayed text comes from TimeFormatter given
        // display_time and this HH:mm pattern.
        SimpleDateFormat simpleFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
        String time = TimeFormatter.format(item.display_time, simpleFormat);
        showTime.setText(time);
        // A score of 2 or more uses the day_mode_color_e62e2e color, so score 3 is highlighted and
        // score 1 is not; both branches set a color so a recycled row never keeps the previous
        // entry's color.
        if (item.score >= 2) {
            int textColor = ContextCompat.getColor(context, R.color.day_mode_color_e62e2e);
            showTime.setTextColor(textColor);
        } else {
            int textColor = ContextCompat.getColor(context, R.color.day_mode_time_author);
            showTime.setTextColor(textColor);
        }
    }

    private void toggleStar(final LiveEntity entity) {
        // Nothing happens unless AccountManager reports a logged-in user; the request is built
        // only after that check.
        if (AccountManager.getInstance().checkLogin(context, true, null)) {
            Bundle bundle = new Bundle();
            // isStar carries whether the id is already saved at the moment of the click, and nid
            // carries the entry id.
            bundle.putBoolean("isStar", LiveWebSocketManager.getInstance().isSaved(entity.id));
            bundle.putString("nid", entity.id);
            new LiveStarRequest(bundle).toObservable()
                    .subscribeOn(SchedulerProvider.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object response) throws Exception {
                            // The response is cast to String and not read further.
                            onStarToggled((String) response);
                        }

                        public void onStarToggled(String response) throws Exception {
                            // The new state is recorded in the shared manager first, so
                            // updateStarIcon, which reads isSaved, shows it.
                            LiveWebSocketManager.getInstance().saveLive(entity.id);
                            updateStarIcon(entity);
                        }
                    }, throwable -> logError(throwable));
            // This event is sent as soon as the request is subscribed, not after it succeeds.
            if (entity.live_reading != null) {
                EventTracker.onEvent(context, "livereading_live", "收藏");
            }
        }
    }

    /**
     * Serves as the error consumer, so a failed star request only prints its stack trace and
     * leaves the icon as it was.
     */
    private static void logError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
    }

    @Override
    public int getLayoutId() {
        return R.layout.live_recycler_item_text_article;
    }

    private void updateStarIcon(final LiveEntity homeEntity) {
        // The icon follows the manager's saved set rather than any field of the entry, so rows
        // showing the same id agree once rebound.
        if (LiveWebSocketManager.getInstance().isSaved(homeEntity.id)) {
            star.setText(R.string.icon_star);
            star.setTextColor(ContextCompat.getColor(context, R.color.day_mode_text_color_1482f0));
        } else {
            star.setText(R.string.icon_not_star);
            star.setTextColor(ContextCompat.getColor(context, R.color.day_mode_text_color));
        }
    }

    public void bindEntity(LiveEntity entity) {
        this.liveEntity = entity;
        // Each step below sets its views in both states, so a recycled holder does not keep parts
        // of the previous entry.
        expandView.bindData(entity);
        bindShowTime(entity);
        updateStarIcon(entity);
        bindAd(entity);
        bindComment(entity);
        bindLiveReading(entity);
        ArticleEntity articleEntity = entity.article;
        // The related-article strip and its container appear only for articles whose platforms
        // list contains wscn-platform.
        if (!isWscnArticle(articleEntity)) {
            article_more.setVisibility(View.GONE);
            layoutMoreInfo.setVisibility(View.GONE);
        } else {
            article_more.setVisibility(View.VISIBLE);
            layoutMoreInfo.setVisibility(View.VISIBLE);
            tvMoreInfo.setText(articleEntity.title);
            ImageLoader.load(ImageUrlUtils.getImageUri(articleEntity.image_uri, imgMoreInfo), imgMoreInfo,
                    com.qualeno.global.R.mipmap.wscn_default_placeholder);
            // The listener captures this article, so it is replaced on every bind.
            layoutMoreInfo.setOnClickListener(view -> onMoreInfoClick(articleEntity, view));
        }
        // Padding goes back to 0 for unpriced entries because the holder may last have shown a
        // priced one; priced entries get the VIP background and 10dp on every side.
        int padding = 0;
        if (entity.is_priced) {
            expandView.setBackgroundResource(R.drawable.live_vip_bg);
            padding = DensityUtils.dp2px(10.0F);
        } else {
            expandView.setBackgroundResource(R.color.transparent);
        }
        expandView.setPadding(padding, padding, padding, padding);
        // A finance entity switches the row to the calendar card and hides the expandable text,
        // which was still bound above.
        if (entity.getFinanceEntity() != null) {
            LiveFinanceEntity financeEntity = entity.getFinanceEntity();
            calendarLayout.setVisibility(View.VISIBLE);
            calendarLayout.bindFinanceEntity(financeEntity);
            expandView.setVisibility(View.GONE);
        } else {
            expandView.setVisibility(View.VISIBLE);
            calendarLayout.setVisibility(View.GONE);
        }
        // Set on every bind; it reads liveEntity without a null check, which holds because
        // bindEntity assigns liveEntity first.
        itemView.setOnClickListener(view -> onItemClick(view));
    }

    private void onMoreInfoClick(final ArticleEntity articleEntity, View view) {
        // Opens the article, then sends the same parameters under two event names.
        UrlRouter.open(articleEntity.uri, context);
        HashMap<String, String> params = new HashMap<>();
        params.put("components", "相关文章");
        params.put("channel", channel);
        EventTracker.onEventWithParams(context, "live_interactions", params);
        EventTracker.onEventWithParams(context, "live_detail_news", params);
    }

    private void onItemClick(View view) {
        if (liveEntity.is_priced && !liveEntity.is_paid) {
            UrlRouter.open(UrlConstants.VIP_PURCHASE_URL, view.getContext());
        } else {
            UrlRouter.open("https://newsfeed.example/livenews/" + liveEntity.id, view.getContext());
        }
    }

    private void bindLiveReading(LiveEntity entity) {
        // The block shows only when a reading exists and its text is non-empty; otherwise it is
        // hidden.
        if (entity.live_reading != null &&
                !TextUtils.isEmpty(entity.live_reading.getLiveReadingText())) {
            live_reading.setVisibility(View.VISIBLE);
            live_reading.setText(entity.live_reading.getLiveReadingText());
        }else {
            live_reading.setVisibility(View.GONE);
        }
    }

    private void bindComment(LiveEntity entity) {
        // A count of 12 gives the comment icon text, a space and "12", with "12" resized to 16
        // through TextSpanUtils; zero or a negative count shows the icon alone.
        if (entity.comment_count > 0) {
            String val = String.valueOf(entity.comment_count);
            String str = ResourceUtils.getString(R.string.icon_discussion_comment)
                    + " " + val;
            TextSpanUtils.setSizeSpanText(str, comment, val, 16);
        } else {
            comment.setText(ResourceUtils.getString(R.string.icon_discussion_comment));
        }
    }

    private boolean isWscnArticle(ArticleEntity original) {
        // A missing article or platforms list counts as no match, so the strip stays hidden.
        if (original != null) {
            if (original.platforms != null) {
                return original.platforms.contains("wscn-platform");
            }
        }
        return false;
    }

    private void bindAd(LiveEntity entity) {
        // Hidden first so loadAd only has to show it; when the channel has no ad image the layout
        // stays hidden.
        adLayout.setVisibility(View.GONE);
        loadAd(entity, channel);
    }

    private void loadAd(LiveEntity entity, final String channel) {
        String img = AdvertisementManager.getInstance().getImageUrl(channel);
        if (TextUtils.isEmpty(img)) {
            return;
        }
        int position = AdvertisementManager.getInstance().getPosition(channel);
        // A position of 0 or less, or exactly 100, shows the ad on every row; any other value
        // shows it only where getAdapterPosition matches, so 3 matches only adapter position 3.
        if (position <= 0 || position == 100) {
            adLayout.setVisibility(View.VISIBLE);
            ImageLoader.load(ImageUrlUtils.getImageUri(img, adIv), adIv, 0);
            adTagTv.setText(AdvertisementManager.getInstance().getTag(channel));
            // A show is reported on each bind that makes the ad visible, so rebinding the same row
            // reports again.
            AdvertisementManager.getInstance().reportShow(channel);
        } else if (getAdapterPosition() == position) {
            adLayout.setVisibility(View.VISIBLE);
            ImageLoader.load(ImageUrlUtils.getImageUri(img, adIv), adIv, 0);
            adTagTv.setText(AdvertisementManager.getInstance().getTag(channel));
            AdvertisementManager.getInstance().reportShow(channel);
        }
        // The click listener is attached whenever an image exists, including when this row keeps
        // the layout hidden.
        adLayout.setOnClickListener(view -> onAdClick(channel, view));
    }

    private void onAdClick(final String channel, View v) {
        // The click is reported before the link is opened.
        AdvertisementManager.getInstance().reportClick(channel);
        UrlRouter.open(AdvertisementManager.getInstance().getLinkUrl(channel), context);
    }

    @Override
    public void onEntityChanged(LiveEntity original, LiveEntity changed) {
        // changed decides the divider, bottom line and dot; a score of 2 or more uses
        // day_mode_color_e62e2e and the red dot drawable.
        if (changed.score >= 2) {
            int lineColor = ContextCompat.getColor(context, R.color.day_mode_color_e62e2e);
            divider.setBackgroundColor(lineColor);
            bottomLine.setBackgroundColor(lineColor);
            dot.setBackgroundResource(R.drawable.live_drawable_circle_dot_red);
        } else {
            int lineColor = ContextCompat.getColor(context, R.color.day_mode_color_f4f5f9);
            divider.setBackgroundColor(lineColor);
            bottomLine.setBackgroundColor(lineColor);
            dot.setBackgroundResource(R.drawable.live_drawable_circle_dot);
        }
        // original decides only the top line, with the same threshold of 2; original score 2 and
        // changed score 0 give an e62e2e top line above f4f5f9 lower lines.
        if (original.score >= 2) {
            int lineColor = ContextCompat.getColor(context, R.color.day_mode_color_e62e2e);
            topLine.setBackgroundColor(lineColor);
        } else {
            int lineColor = ContextCompat.getColor(context, R.color.day_mode_color_f4f5f9);
            topLine.setBackgroundColor(lineColor);
        }
    }
}
