/*
 * Shows a promotion detail page chosen by the "nid" extra: a 16:9 header image with a description
 * view, a list of items, and a footer with rule text. View setup gives the title bar a transparent
 * background whose opacity follows scrolling. doInitData builds the adapter with its header and
 * footer, asks FullSubtractPresenter to load the nid, and installs a retry that loads the same nid
 * again. The presenter answers through showFullSubtract or showSubtractCount, and the stored
 * entity feeds the share button.
 */
package com.qualeno.premium.main.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.baseui.customView.CustomRecycleView;
import com.qualeno.baseui.widget.OverlayImageView;
import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.global.preferences.TitleBarColorHelper;
import com.qualeno.global.widget.AlphaDrawable;
import com.qualeno.helper.utils.error.ErrorCode;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.helper.utils.StatusBarUtils;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.premium.R;
import com.qualeno.premium.R2;
import com.qualeno.premium.main.adapter.FullSubtractAdapter;
import com.qualeno.premium.main.cart.FullSubtractPresenter;
import com.qualeno.premium.main.view.FullSubtractView2;
import com.qualeno.premium.main.model.FullSubtractEntity;
import com.qualeno.premium.main.model.FullSubtractShareEntity;
import com.qualeno.premium.sub.widget.FullSubtractView;
import com.qualeno.share.ShareHelper;

public class FullSubtractActivity extends BaseActivity implements FullSubtractView2 {


    @BindView(R2.id.recycleView)
    CustomRecycleView recycleView;
    FullSubtractAdapter adapter;
    OverlayImageView headerImage;
    TextView ruleView;

    @BindView(R2.id.titlebar)
    TitleBar titleBar;
    @BindView(R2.id.divider)
    View divider;

    String nid;
    FullSubtractEntity fullSubtractEntity;

    @Override
    protected WeakHolder doGetPresenter() {
        return createPresenter();
    }

    @Override
    public int doGetContentViewId() {
        return R.layout.paid_activity_full_subtract;
    }

    @Override
    public void doInitSubViews(View contentView) {
        super.doInitSubViews(contentView);

        setStatusBarTranslucentCompat();

        ButterKnife.bind(this, contentView);

        StatusBarUtils.setLightStatusBar(this, false);
        titleBar.setBackground(AlphaDrawable.create());

        bindListeners();

        recycleView.setIsEndless(false);
    }

    private void bindListeners() {
        recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // the title bar becomes opaque once the 16:9 header has scrolled under it
                int offset = (int) Math.ceil(DensityUtils.getScreenWidth() * 9f / 16f - DensityUtils.dp2px(65.0F));
                float alpha = TitleBarColorHelper.applyScrollAlpha(recyclerView, offset, titleBar, FullSubtractActivity.this);
                // The divider takes the alpha returned for the title bar, so both fade together.
                divider.setAlpha(alpha);
            }
        });
        titleBar.setRightBtn2OnclickListener(this::onShareClick);
    }

    private void onShareClick(View view) {
        share();
    }

    private void share() {

        // Sharing does nothing until showFullSubtract has stored an entity.
        if(fullSubtractEntity!=null){
            FullSubtractShareEntity shareEntity = new FullSubtractShareEntity(fullSubtractEntity);
            ShareHelper.share(FullSubtractActivity.this,shareEntity,null);
        }
    }

    protected FullSubtractPresenter createPresenter() {
        return new FullSubtractPresenter();
    }

    @Override
    public void doInitData() {
        super.doInitData();
        setupAdapter();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {

            nid = extras.getString("nid");
            // An empty or missing nid skips the first load, but the retry listener below is still
            // installed.
            if (!TextUtils.isEmpty(nid)) {
                ((FullSubtractPresenter) mPresenter).loadFullSubtract(nid);
            }

            // The retry reads "nid" again from this same extras bundle.
            viewManager.setOnRetryClickListener(view -> onRetry(extras,view));
        }
    }

    private void onRetry(Bundle extras, View view) {
        FullSubtractPresenter presenter = (FullSubtractPresenter) mPresenter;
        presenter.loadFullSubtract(extras.getString("nid"));
    }

    private void addFooter() {

        // Passing recycleView as parent with attachToRoot false gives the footer suitable layout
        // params without adding it; the adapter places it.
        View footer = LayoutInflater.from(this).inflate(R.layout.paid_recycler_footer_full_subtract, recycleView, false);
        ruleView = footer.findViewById(R.id.rule);
        adapter.setFooterView(footer);
    }

    private void setupAdapter() {

        adapter = new FullSubtractAdapter();
        recycleView.setAdapter(adapter);

        // addHeader and addFooter both call into adapter, so it must be created and attached
        // before them.
        recycleView.hideFooter(true);
        addHeader();
        addFooter();
    }

    FullSubtractView fullSubtractView;

    private void addHeader() {

        View header = LayoutInflater.from(this).inflate(R.layout.paid_header_full_subtract, null);
        fullSubtractView = header.findViewById(R.id.fullSubtract);
        headerImage = header.findViewById(R.id.image);

        int width = DensityUtils.getScreenWidth();
        // For example, a width of 1080 px gives 607.5, rounded up to 608. The placeholder colour
        // fills that box until loadImage runs.
        int height = (int) Math.ceil(width * 9f / 16f);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        headerImage.setLayoutParams(layoutParams);
        headerImage.setBackgroundColor(ContextCompat.getColor(this, R.color.default_img_placeholder));
        adapter.addHeader(header);
    }

    private void loadImage(String url) {
        int width = DensityUtils.getScreenWidth();
        int height = (int) Math.ceil(width * 9f / 16f);
        // Requests the image at the header's own size, so a 1080 px screen asks for 1080 × 608.
        url = ImageUrlUtils.getResizedUrl(url, width, height);
        ImageLoader.loadImage(url, headerImage, 0);
    }

    @Override
    public void showFullSubtract(FullSubtractEntity fullSubtractEntity) {

        // A null entity shows the empty view; otherwise the entity is kept for share and the
        // content view is shown.
        if (fullSubtractEntity != null) {

            this.fullSubtractEntity = fullSubtractEntity;


            viewManager.showContentView();

            adapter.setData(fullSubtractEntity.items);

            loadImage(fullSubtractEntity.image_uri);

            showRule(fullSubtractEntity.regulation);
            adapter.clearData();
            showDescription(fullSubtractEntity);
        } else {
            viewManager.showEmptyView();
        }

    }

    private void showRule(String regulation) {

        // ruleView is assigned in addFooter; this check covers data arriving before it exists.
        if (ruleView != null)
            ruleView.setText(regulation);
    }

    private void showDescription(FullSubtractEntity fullSubtractEntity) {
        // A missing entity or an empty description hides the description view instead of showing
        // blank text.
        if (fullSubtractEntity == null || TextUtils.isEmpty(fullSubtractEntity.description)) {
            fullSubtractView.setVisibility(View.GONE);
            return;
        }
        fullSubtractView.setValue(fullSubtractEntity.description);
        fullSubtractView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSubtractCount(int errorCode) {
        recycleView.onLoadingError();
        // Ends the list's loading state first. If the adapter already holds rows, they stay
        // visible; otherwise ErrorCode.NETWORK_ERROR shows the network error view and any other
        // code shows the empty view.
        if (adapter != null && adapter.getDataCount() > 0) {
            return;
        }

        if (errorCode == ErrorCode.NETWORK_ERROR) {
            viewManager.showNetErrorView();
        } else {
            viewManager.showEmptyView();
        }

    }

    @Override
    protected boolean needCheckLightStatusBar() {
        return false;
    }
}
