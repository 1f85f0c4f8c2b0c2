/*
 * Holds a share poster view that is inflated once and shared through a lazily created instance.
 * The constructor inflates the layout with the context from UtilsContextManager, binds its views
 * and registers for notification id 6100. bindShareData fills the texts and images from a Bundle
 * whose keys are the constants below, then shows the account's nickname and avatar. showQrCode
 * draws a 90dp QR bitmap or a fallback drawable, and update refreshes the nickname and avatar when
 * 6100 arrives while logged in. All callers share one posterView, so each bind overwrites what the
 * last one set.
 */
package com.qualeno.premium.sub.holder;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alexvasilkov.gestures.commons.circle.CircleImageView;
import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.global.widget.QrCodeBuilder;
import com.qualeno.helper.utils.UtilsContextManager;
import com.qualeno.helper.utils.notification.ManagerObserver;
import com.qualeno.helper.utils.notification.NotificationCenter;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.premium.R2;
import com.qualeno.premium.ResourceIds;

/**
 * 分销海报视图的单例持有者，绑定海报内容、二维码和用户信息。
 */


public class DistributionShareViewHolder implements ManagerObserver {

    /**
     * Bundle keys read by bindShareData; a missing key becomes "" for the strings and false for
     * is_article.
     */
    public static final String distributionDescKey = "distributionDesc";
    public static final String titleKey = "title";
    public static final String subtitleKey = "subtitle";
    public static final String isArticleKey = "is_article";
    public static final String bottomDescKey = "bottom_desc";
    public static final String verticalImageUrlKey = "verticle_image_url";
    public static final String horizontalImageUrlKey = "horizontal_image_url";


    @BindView(R2.id.bg_img)
    WscnImageView bgImg;
    @BindView(R2.id.topic_img)
    WscnImageView topicImg;
    @BindView(R2.id.distribution_desc)
    TextView distributionDesc;
    @BindView(R2.id.avatar)
    CircleImageView avatar;
    @BindView(R2.id.display_name)
    TextView displayName;
    @BindView(R2.id.topic_title)
    TextView topicTitle;
    @BindView(R2.id.sub_title)
    TextView subTitle;
    @BindView(R2.id.topic_desc)
    TextView topicDesc;
    @BindView(R2.id.zxing)
    ImageView zxing;
    @BindView(R2.id.divider)
    View divider;

    public View posterView;
    private static DistributionShareViewHolder instance;

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static DistributionShareViewHolder getInstance() {
        if (instance == null) {
            synchronized (DistributionShareViewHolder.class) {
                if (instance == null) {
                    instance = new DistributionShareViewHolder();
                }
            }
        }
        return instance;
    }

    /**
     * The constructor is public, so code other than getInstance can build more posters, and each
     * one registers itself for 6100.
     */
    public DistributionShareViewHolder() {
        // Inflated with a null parent, so the poster is a detached view tree that the caller must
        // measure or attach itself.
        posterView = View.inflate(UtilsContextManager.getInstance().getContext(), ResourceIds.Layout.paid_view_distribution_poster, null);
        // Binding must finish before any method below touches a view field, because those fields
        // are filled only here.
        ButterKnife.bind(this, posterView);
        // Registers for the same id that update handles.
        NotificationCenter.getInstance().register(this, 6100);
    }

    public void bindShareData(Bundle bundle) {
        // A null bundle keeps the previous poster content but still refreshes the user name and
        // avatar below.
        if (bundle != null) {
            distributionDesc.setText(bundle.getString(distributionDescKey, ""));
            topicTitle.setText(bundle.getString(titleKey, ""));
            subTitle.setText(bundle.getString(subtitleKey, ""));
            topicDesc.setText(bundle.getString(bottomDescKey, ""));

            String verticleImageUrl = bundle.getString(verticalImageUrlKey, "");
            String horizontalImageUrl = bundle.getString(horizontalImageUrlKey, "");

            // The topic image prefers the vertical URL and the background prefers the horizontal
            // one, each falling back to the other. With only a horizontal URL set, both images
            // load it.
            ImageLoader.load(ImageUrlUtils.formatUrl(!TextUtils.isEmpty(verticleImageUrl) ? verticleImageUrl : horizontalImageUrl, topicImg), data -> {
                // A null bitmap leaves the image from an earlier bind in place.
                if (data != null)
                    topicImg.setImageBitmap(data);
            });

            // The background is requested at 250dp by 250dp.
            ImageLoader.load(ImageUrlUtils.formatSizedUrl(!TextUtils.isEmpty(horizontalImageUrl) ? horizontalImageUrl : verticleImageUrl, DensityUtils.dp2px(250), DensityUtils.dp2px(250)), data -> {
                if (data != null)
                    bgImg.setImageBitmap(data);
            });

            // Both branches set the divider and the margin explicitly, because the shared view
            // keeps whatever the previous bind left. Article posters hide the divider and use 5dp;
            // others show it and use 10dp.
            if (bundle.getBoolean(isArticleKey, false)) {
                divider.setVisibility(View.GONE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) subTitle.getLayoutParams();
                // The cast assumes subTitle's parent is a RelativeLayout; null params skip the
                // margin change.
                if (layoutParams != null) {
                    layoutParams.topMargin = DensityUtils.dp2px(5);
                    subTitle.setLayoutParams(layoutParams);
                }
            } else {
                divider.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) subTitle.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.topMargin = DensityUtils.dp2px(10);
                    subTitle.setLayoutParams(layoutParams);
                }
            }
        }


        String displayName = AccountManager.getInstance().getNickname();
        // An empty nickname leaves the old text, so a poster last bound for another account keeps
        // that name.
        if (!TextUtils.isEmpty(displayName))
            this.displayName.setText(displayName);

        String imageUrl = AccountManager.getInstance().getAvatar();
        if (!TextUtils.isEmpty(imageUrl)) {
            // Avatar requested at 20dp square.
            ImageLoader.load(ImageUrlUtils.formatAvatarUrl(imageUrl, DensityUtils.dp2px(20), DensityUtils.dp2px(20)), data -> {
                if (data != null)
                    avatar.setImageBitmap(data);
            });
        }
    }

    public void showQrCode(String url) {
        // Builds a 90dp square QR bitmap of the url with no margin.
        Bitmap qrCodeBitmap = new QrCodeBuilder(url)
                .setWidth(DensityUtils.dp2px(90))
                .setHeight(DensityUtils.dp2px(90))
                .setMargin(0).build();
        // When the builder returns null, a bundled drawable is shown instead.
        if (qrCodeBitmap != null) {
            zxing.setImageBitmap(qrCodeBitmap);
        } else {
            zxing.setImageResource(ResourceIds.Drawable.zxing_download_app);
        }
    }

    @Override
    public void update(int id, Object... args) {
        //用户信息刷新后更新昵称和头像
        switch (id) {
            case 6100:
                // Only refreshes while logged in; after logout the old name and avatar remain.
                if (AccountManager.getInstance().isLogin()) {
                    String displayName = AccountManager.getInstance().getNickname();
                    if (!TextUtils.isEmpty(displayName))
                        DistributionShareViewHolder.this.displayName.setText(displayName);

                    String imageUrl = AccountManager.getInstance().getAvatar();
                    if (!TextUtils.isEmpty(imageUrl)) {
                        ImageLoader.load(ImageUrlUtils.formatAvatarUrl(imageUrl, DensityUtils.dp2px(20), DensityUtils.dp2px(20)), data -> {
                            if (data != null)
                                avatar.setImageBitmap(data);
                        });
                    }
                }
                break;
        }
    }
}
