/*
 * Shows the result after a gift is bought. GiftOrderPresenter, built from the launch extras,
 * fetches the order and ad data. showGiftOrder then fills a book preview and a background
 * thumbnail, and wires the share button. The order is kept in orderEntity so the password button,
 * wired earlier in doInitSubViews, can open PasswordDialog with its id. Until the order arrives,
 * that button does nothing. showSubscriptionPlan pins an ad view to the bottom of parent.
 */
package com.qualeno.premium.main.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.premium.R;
import com.qualeno.premium.R2;
import com.qualeno.premium.main.cart.GiftOrderPresenter;
import com.qualeno.premium.main.util.GiftShareLauncher;
import com.qualeno.premium.main.dialog.PasswordDialog;
import com.qualeno.premium.main.view.GiftOrderView;
import com.qualeno.premium.main.model.gift.GiftOrderEntity;
import com.qualeno.premium.main.widget.BookView;
import com.qualeno.premium.sub.adapter.viewholder.PremiumAdViewHolder;
import com.qualeno.premium.sub.model.UnpaidPremiumAdsEntity;
import com.qualeno.share.ShareEntityBuilder;

public class GiftSuccessActivity extends BaseActivity implements GiftOrderView {
    @BindView(R2.id.titleBar)
    TitleBar titleBar;
    @BindView(R2.id.successHint)
    TextView successHint;
    @BindView(R2.id.subTv)
    TextView subTv;
    @BindView(R2.id.imageLayout)
    BookView imageLayout;
    @BindView(R2.id.shareTv)
    TextView shareTv;
    @BindView(R2.id.passwordTv)
    TextView passwordTv;
    @BindView(R2.id.imageBg)
    WscnImageView imageBg;
    @BindView(R2.id.parent)
    RelativeLayout parent;

    /**
     * Set only by showGiftOrder; it stays null until then, which showPasswordDialog checks before
     * opening the dialog.
     */
    private GiftOrderEntity orderEntity;

    @Override
    protected WeakHolder doGetPresenter() {
        return createPresenter();
    }

    @Override
    public int doGetContentViewId() {
        return R.layout.paid_activity_send_success;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requested before super.onCreate, ahead of the base class's own setup.
        setStatusBarTranslucentCompat();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void doInitSubViews(View rootView) {
        super.doInitSubViews(rootView);
        ButterKnife.bind(this);
        // Wired before any order exists; showPasswordDialog reads orderEntity at click time
        // instead of capturing it.
        passwordTv.setOnClickListener(v -> showPasswordDialog(v));
    }

    /**
     * Unlike GiftOrderActivity, no dismiss listener is set here, so closing the dialog does not
     * request the order again.
     */
    private void showPasswordDialog(View v) {
        if (orderEntity == null) {
            return;
        }
        PasswordDialog mPasswordDialog = new PasswordDialog();
        Bundle mBundle = new Bundle();
        mBundle.putInt("id", orderEntity.id);
        mPasswordDialog.setArguments(mBundle);
        mPasswordDialog.show(getSupportFragmentManager(), "PasswordDialog");
    }

    protected GiftOrderPresenter createPresenter() {
        return new GiftOrderPresenter(getIntent().getExtras());
    }

    @Override
    public void doInitData() {
        super.doInitData();
        ((GiftOrderPresenter) mPresenter).submitGiftOrder();  //获取订单
        ((GiftOrderPresenter) mPresenter).loadAds();

    }

    @Override
    public void showGiftOrder(GiftOrderEntity entity) {
        orderEntity = entity;
        // The cover URL is sized to the screen width.
        String bookImageUrl = ImageUrlUtils.buildSizedUrl(entity.image_uri, DensityUtils.getScreenWidth(), 0);
        imageLayout.setBookImage(bookImageUrl);
        imageLayout.setBookTitleText(entity.title);
        // The share listener is attached only here, so the share button has no listener until the
        // order has loaded.
        shareTv.setOnClickListener(v -> onShareClick(entity, v));
        // The background is a separate image request, a thumbnail URL 300 wide built from the same
        // image_uri.
        String backgroundImg = ImageUrlUtils.buildThumbnailUrl(entity.image_uri, 300, 0);
        ImageLoader.load(backgroundImg, imageBg, 0);

    }

    /**
     * 分享
     */
    private void onShareClick(GiftOrderEntity entity, View v) {
        // Same share flow as GiftOrderActivity, but with its own title and suffix strings; the
        // content is the order title followed by that suffix.
        ShareEntityBuilder builder = new ShareEntityBuilder();
        builder.setShareTitle(ResourceUtils.getString(R.string.premium_donate_a_wallstreet_preimium))
                .setTargetUrl(entity.share_url)
                .setImageUrl(entity.image_uri)
                .setShareContent(entity.title + ResourceUtils.getString(R.string.premium_your_whole_year_invest_seceret));
        GiftShareLauncher.show(this, builder.build());

    }

    @Override
    public void showSubscriptionPlan(UnpaidPremiumAdsEntity data) {
        // Each call adds another ad view aligned to the bottom of parent, full width and wrap
        // height.
        PremiumAdViewHolder holder = new PremiumAdViewHolder(this, 7.5F, 0, 0, 0, 0);
        holder.bindData(data);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        parent.addView(holder.itemView, params);
    }
}
