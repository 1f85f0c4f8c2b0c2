/*
 * Renders the header of a theme detail page: it inflates a layout, binds its views, and
 * showDescription paints the title, description, cover, follow and subscribe buttons and live
 * status from one entity. Colors and backgrounds are set in layers: the VIP live branch and the
 * update helpers run first, and the VIP premium block at the end overrides them. Follow taps call
 * the follow API one at a time and flip is_followed and follower_count on the same entity object.
 * They then repaint the whole header through showDescription, so every step must cope with running
 * again on an already painted view.
 */
package com.qualeno.theme.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.reactivex.android.schedulers.AndroidSchedulers;

import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.baseui.widget.OpenCloseTextView;
import com.qualeno.baseui.widget.OverlayImageView;
import com.qualeno.global.preferences.FollowApi;
import com.qualeno.global.preferences.GuideStore;
import com.qualeno.global.widget.AlphaDrawable;
import com.qualeno.helper.utils.PreferenceUtils;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.helper.utils.executor.SchedulerProvider;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.order.model.OrderProductEntity;
import com.qualeno.theme.R;
import com.qualeno.theme.R2;
import com.qualeno.theme.entity.ThemeDetailDescEntity;
import com.qualeno.theme.presenter.ThemeDetailDescPresenter;

import java.util.List;

public class ThemeNormalHeaderView implements ThemeHeaderView {
    private View rootView;
    private Context context;
    /**
     * True while a follow request is in flight; taps are ignored until the request succeeds or
     * fails.
     */
    private boolean followRequesting;

    @Override
    public void showOrderProducts(List<OrderProductEntity> allProducts) {

    }

    @Override
    public void refreshDescription(ThemeDetailDescEntity entity) {

    }

    @BindView(R2.id.overLay)
    public View overLay;
    @BindView(R2.id.imageIv)
    public OverlayImageView imageIv;
    @BindView(R2.id.titleTv)
    TextView titleTv;
    @BindView(R2.id.followCountTv)
    TextView followCountTv;
    @BindView(R2.id.followTv)
    public TextView followTv;
    @BindView(R2.id.subscribeTv)
    TextView subscribeTv;
    @BindView(R2.id.vipLiveDescTv)
    TextView vipLiveDescTv;
    @BindView(R2.id.descTv)
    OpenCloseTextView descTv;
    @BindView(R2.id.expandAll)
    IconView expandAll;
    @BindView(R2.id.descLayout)
    public LinearLayout descLayout;
    @BindView(R2.id.vipLiveDesc)
    public LinearLayout vipLiveDesc;
    @BindView(R2.id.statusIv)
    ImageView statusIv;
    @BindView(R2.id.statusTv)
    public TextView statusTv;

    /**
     * Inflates without attaching to the parent, using the layout from getLayoutId, then binds the
     * annotated fields to views in that layout.
     */
    public ThemeNormalHeaderView(ViewGroup parent, ThemeDetailDescPresenter callback) {
        rootView = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent,
                false);
        context = parent.getContext();
        ButterKnife.bind(this, rootView);
    }

    /**
     * Subclasses may return another layout, but it must still contain every bound id.
     */
    protected int getLayoutId() {
        return R.layout.theme_view_header_detail;
    }

    /** Binds the description; subclasses add their own fields around it (bindData). */
    public void bindDescription(ThemeDetailDescEntity entity) {
        bindData(entity);
    }

    public void bindData(ThemeDetailDescEntity entity) {
        showDescription(entity);
    }

    @Override
    public void showDescription(ThemeDetailDescEntity entity) {

        titleTv.setText(entity.title);

        // Empty hints keep the text view from showing an inline expand or shrink label; the
        // expandAll icon does that job instead.
        descTv.setmToExpandHint("")
                .setmToShrinkHint("");
        if (!TextUtils.isEmpty(entity.description)) {
            descLayout.setVisibility(View.VISIBLE);
            descTv.setText(entity.description.trim());
            // The reported line count decides whether the expand icon appears; see
            // updateExpandVisibility.
            descTv.setLineCountCallback(this::updateExpandVisibility);

        } else {
            descLayout.setVisibility(View.GONE);
        }
        if (entity.isVipLive()) {
            int whiteColor = ContextCompat.getColor(context, R.color.white);
            titleTv.setTextColor(whiteColor);

            descTv.setTextColor(whiteColor);

            int textGreyColor = ContextCompat.getColor(context, R.color.day_mode_text_color_999999);
            statusTv.setTextColor(textGreyColor);
            followCountTv.setTextColor(textGreyColor);

            ImageLoader.loadResource(R.drawable.theme_pic_vip, imageIv, 0);

            descLayout.setBackgroundResource(R.color.day_mode_color_40454a);
            overLay.setBackgroundResource(R.drawable.shape_theme_alpha_vip_bg);

            // The row appears only when the stored text is non-empty. Its label shows that text,
            // while a tap opens the separately stored URL.
            String descUrl = GuideStore.getVipLiveDesc();
            if (!TextUtils.isEmpty(descUrl)) {
                vipLiveDesc.setVisibility(View.VISIBLE);
                vipLiveDescTv.setText(descUrl);
                vipLiveDesc.setOnClickListener(ThemeNormalHeaderView::openLiveDescUrl);
            }
        } else {
            // imageUrl caches the resized cover URL, so only the first call loads the image and
            // sets this background. Later repaints, such as after a follow toggle, skip both.
            if (TextUtils.isEmpty(imageUrl)) {
                imageUrl = ImageUrlUtils.getResizedUrl(entity.image_uri, DensityUtils.getScreenWidth(), 0);

                ImageLoader.load(imageUrl, imageIv, 0);
                descLayout.setBackgroundResource(R.color.day_mode_background_color);
            }
        }

        // Expand controls apply only to priced themes: the arrow turns to 180 degrees when
        // expanded and back to 0 when shrunk, starting from isExpand().
        if (entity.is_priced) {
            descTv.setExpandListener(new OpenCloseTextView.OnExpandListener() {
                @Override
                public void onExpand(OpenCloseTextView view) {
                    EventTracker.onEvent(context, "premium_themes_foldintroduction");
                    expandAll.setRotation(180);
                }

                @Override
                public void onShrink(OpenCloseTextView view) {
                    EventTracker.onEvent(context, "premium_themes_unfoldintroduction");
                    expandAll.setRotation(0);
                }
            });

            expandAll.setTextColor(ContextCompat.getColor(context, entity.isVipLive() ? R.color.day_mode_color_f1c192 : R.color.day_mode_text_color_666666));
            expandAll.setRotation(entity.isExpand() ? 180 : 0);
            expandAll.setOnClickListener(this::toggleDesc);
        }

        // These helpers run before the VIP premium block, so that block's colors and backgrounds
        // replace the ones they set.
        updateFollowButton(entity);
        updateSubscribeButton(entity);
        bindFollow(entity);
        updateStatus(entity);

        // Night and day modes use different overlay colors, description background and button
        // borders. Button text takes the accent color only when the theme is paid or followed, and
        // is white otherwise.
        if (entity.isVipPremiumTheme()) {
            AlphaDrawable drawable;
            boolean isThemeNightModel = PreferenceUtils.isNightMode();
            // 背景
            // 透明大图
            if (isThemeNightModel) {
                int color = Color.parseColor("#33000000");
                drawable = new AlphaDrawable(color, color, color, color);
                int color1 = Color.parseColor("#ad5c24");
                descLayout.setBackgroundColor(color1);
            } else {
                int color = Color.parseColor("#00f78038");
                int color1 = Color.parseColor("#ee8034");
                drawable = new AlphaDrawable(color, color, color1, color1);
                descLayout.setBackgroundColor(color1);
            }
            overLay.setBackground(drawable);

            int whiteColor = ResourceUtils.getColor(R.color.white);
            titleTv.setTextColor(whiteColor);
            statusTv.setTextColor(whiteColor);
            followCountTv.setTextColor(whiteColor);
            descTv.setTextColor(whiteColor);
            expandAll.setTextColor(whiteColor);

            int colorStr = isThemeNightModel ? Color.parseColor("#ffffff") : Color.parseColor("#ed7930");
            subscribeTv.setTextColor(
                    entity.is_paid ? colorStr : whiteColor);
            followTv.setTextColor(
                    entity.is_followed ? colorStr : whiteColor
            );

            // 按钮背景


            int boderBgRes = isThemeNightModel ? R.drawable.theme_rect_white_day : R.drawable.shape_theme_detail_follow;
            // Unpaid or unfollowed state gets the solid background; paid or followed state gets
            // the bordered one.
            int solidBgRes = R.drawable.shape_theme_quick_live_not_follow;

            subscribeTv.setBackgroundResource(entity.is_paid ? boderBgRes : solidBgRes);

            int res = !entity.is_followed ? solidBgRes : boderBgRes;
            followTv.setBackgroundResource(res);
        }
    }

    /**
     * The icon shows only for descriptions longer than three lines; e.g. 4 lines shows it and 3
     * hides it.
     */
    private void updateExpandVisibility(int lineCount) {
        if (lineCount > 3) {
            expandAll.setVisibility(View.VISIBLE);
        } else {
            expandAll.setVisibility(View.GONE);
        }
    }

    /**
     * Static because it needs only the tapped view's context to open the live description URL.
     */
    private static void openLiveDescUrl(View v) {
        UrlRouter.open(GuideStore.getVipLiveDescUrl(), v.getContext());
    }

    private void toggleDesc(View view) {
        descTv.toggle();
    }

    /**
     * Priced themes never show a status. For the others, isThemeOver() 1 shows the live icon and
     * text, 0 the finished ones, and 2 hides both; any other value leaves visibility as it was.
     */
    private void updateStatus(ThemeDetailDescEntity entity) {
        if (entity.is_priced) {
            statusTv.setVisibility(View.GONE);
            statusIv.setVisibility(View.GONE);
        } else {
            switch (entity.isThemeOver()) {
                case 1:
                    statusIv.setVisibility(View.VISIBLE);
                    statusTv.setVisibility(View.VISIBLE);
                    statusIv.setImageResource(R.drawable.theme_status_live);
                    statusTv.setText(ResourceUtils.getString(R.string.theme_status_live));
                    break;
                case 0:
                    statusIv.setVisibility(View.VISIBLE);
                    statusTv.setVisibility(View.VISIBLE);
                    statusIv.setImageResource(R.drawable.theme_status_finished);
                    statusTv.setText(ResourceUtils.getString(R.string.theme_status_over));
                    break;
                case 2:
                    statusIv.setVisibility(View.GONE);
                    statusTv.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * The text follows is_followed, and the border and text color are picked from the four
     * combinations of followed state and VIP live.
     */
    private void updateFollowButton(ThemeDetailDescEntity entity) {
        followTv.setText(ResourceUtils.getString(entity.is_followed ? R.string.theme_followed_text : R.string.theme_follow_text));
        int boderBgRes;
        int textStr;
        if (!entity.is_followed) {
            boderBgRes = entity.isVipLive() ? R.drawable.shape_theme_boder_f1c192 : R.drawable.shape_theme_boder_1482f0;
            textStr = entity.isVipLive() ? R.color.day_mode_color_f1c192 : R.color.day_mode_text_color_1482f0;
        } else {
            boderBgRes = entity.isVipLive() ? R.drawable.shape_theme_rect_333333 : R.drawable.shape_theme_detail_follow;
            textStr = entity.isVipLive() ? R.color.day_mode_color_f1c192 : R.color.day_mode_text_color;
        }
        followTv.setBackgroundResource(boderBgRes);
        followTv.setTextColor(ContextCompat.getColor(context, textStr));
    }

    /**
     * Label: paid and renewable shows the already-subscribed text, paid but not renewable shows
     * the other paid text, and unpaid shows the subscribe text. Colors and backgrounds again split
     * on VIP live and paid; e.g. an unpaid non-VIP theme gets white text on the 1482f0 filled
     * shape.
     */
    private void updateSubscribeButton(ThemeDetailDescEntity entity) {
        if (entity.is_priced) {
            subscribeTv.setVisibility(View.VISIBLE);
            subscribeTv.setText(ResourceUtils.getString(entity.is_paid ? entity.is_can_renewal ?
                    R.string.theme_subscribe_already_text : R.string.theme_subscribe_text_ed : R.string.theme_subscribe_text));
            subscribeTv.setTextColor(ContextCompat.getColor(context, entity.isVipLive() ? entity.is_paid ? R.color.day_mode_color_f1c192 : R.color.day_mode_text_color : entity.is_paid ? R.color.day_mode_text_color : R.color.white));
            subscribeTv.setBackgroundResource(entity.isVipLive() ? entity.is_paid ? R.drawable.shape_theme_rect_333333 : R.drawable.shape_theme_rect_f1c192 : entity.is_paid ? R.drawable.shape_theme_detail_follow : R.drawable.shape_theme_rect_1482f0);
        } else {
            subscribeTv.setVisibility(View.GONE);
        }
    }

    /**
     * Views are bound in the constructor, so this can be called any time after construction; the
     * header itself sets no subscribe listener.
     */
    public void setSubscribeClickListener(View.OnClickListener clickListener) {
        subscribeTv.setOnClickListener(clickListener);
    }

    /**
     * The listener captures this entity object, the same one onFollowResult mutates, so the next
     * tap sends the updated is_followed.
     */
    private void bindFollow(ThemeDetailDescEntity entity) {
        updateFollowCount(entity);
        followTv.setOnClickListener(v -> {
            onFollowClick(entity, v);
        });
    }

    /**
     * Requires login, and the concern event is logged only when following, not when unfollowing.
     * The request runs on the io scheduler and reports on the main thread. Both outcomes clear
     * followRequesting, and an error leaves the entity unchanged.
     */
    private void onFollowClick(ThemeDetailDescEntity entity, View v) {
        if (followRequesting) {
            return;
        }
        if (AccountManager.getInstance().checkLogin(context, true, null)) {
            followRequesting = true;
            if (!entity.is_followed) {
                EventTracker.onEvent(context, "premium_themes_concern");
            }
            FollowApi.toggleFollow(entity.id, entity.is_followed)
                    .subscribeOn(SchedulerProvider.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(s -> {
                        followRequesting = false;
                        onFollowResult(entity, s);
                    }, t -> {
                        followRequesting = false;
                        t.printStackTrace();
                    });
        }
    }

    /**
     * The response body is not read; success alone flips the state. For example, 10 followers and
     * not followed becomes followed with 11, and a second success brings it back to 10.
     */
    private void onFollowResult(ThemeDetailDescEntity entity, String s) throws Exception {
        entity.is_followed = !entity.is_followed;
        entity.follower_count = entity.is_followed ? entity.follower_count + 1 : entity.follower_count - 1;
        showDescription(entity);
    }


    /**
     * Shows the formatted follower count plus two spaces, then, for priced themes only, the bought
     * count followed by its suffix. For example, 10 followers and 5 buyers give the formatted 10,
     * two spaces, then 5 and the suffix.
     */
    private void updateFollowCount(ThemeDetailDescEntity entity) {

        String followStr = String.format(ResourceUtils.getString(R.string.theme_group_follows_count), entity.follower_count) + "  ";
        String humansStr = entity.is_priced ? entity.bought_count + ResourceUtils.getString(R.string.theme_humans_follows) : "";
        followCountTv.setText(followStr + humansStr);
    }

    /**
     * Cached resized cover URL; null or empty means the cover has not been loaded yet.
     */
    String imageUrl;

    @Override
    public View getView() {
        return rootView;
    }
}
