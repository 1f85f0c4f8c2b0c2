/*
 * Shows one purchasable item. It loads the item by its id through the presenter, shows it in a
 * list headed by an image, and binds the name, spec picker and purchase buttons. The item and the
 * chosen spec are shared state: setData and spec clicks write them, and purchase and share read
 * them. Buy and add-to-cart both put the item and spec into a bundle and hand it to payment
 * navigation. Scrolling the list fades the toolbar, title, icons and status bar by how far the
 * header has scrolled. Back presses go first to the price picker, then to the detail view, before
 * the activity finishes.
 */
package com.qualeno.premium.main.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelviza.router.BindRouter;
import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.baseui.adapter.BaseRecyclerAdapter;
import com.qualeno.baseui.base.BaseListActivity;
import com.qualeno.baseui.base.BasePresenter;
import com.qualeno.baseui.customView.CustomToolBar;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.baseui.widget.OverlayImageView;
import com.qualeno.global.config.ConfigBaseEntity;
import com.qualeno.global.customView.indicator.ColorEvaluator;
import com.qualeno.global.model.purchased.CommodityEntity;
import com.qualeno.global.model.purchased.SpecsEntity;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.helper.utils.screen.StatusBarUtils;
import com.qualeno.helper.utils.text.StringFormatter;
import com.qualeno.helper.utils.toast.ToastUtils;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.premium.R;
import com.qualeno.premium.R2;
import com.qualeno.premium.main.adapter.CommodityAdapter;
import com.qualeno.premium.main.holder.builder.ActionButtonBar;
import com.qualeno.premium.main.holder.builder.PriceViewBuilder;
import com.qualeno.premium.main.presenter.CommodityPresenter;
import com.qualeno.premium.main.presenter.PayNavigator;
import com.qualeno.premium.main.widget.CommodityPriceLayout;
import com.qualeno.premium.main.widget.UnSubscribeView;
import com.qualeno.premium.sub.widget.CommodityDetailView;
import com.qualeno.share.ShareEntityBuilder;
import com.qualeno.share.ShareHelper;

import java.util.List;

/**
 * doInitData reads the item id from the "nid" intent extra.
 */
@BindRouter(urls = "wscn://qualeno.com/shop/item/:nid")
public class CommodityActivity extends BaseListActivity implements ConfigBaseEntity {
    @BindView(R2.id.commodityDetailView)
    CommodityDetailView commodityDetailView;
    @BindView(R2.id.priceLayout)
    CommodityPriceLayout priceLayout;
    @BindView(R2.id.titleTv)
    TextView titleTv;
    @BindView(R2.id.iconShare)
    IconView iconShare;
    @BindView(R2.id.unSubscribe)
    UnSubscribeView unSubscribeView;
    @BindView(R2.id.titleBar)
    CustomToolBar toolBar;
    @BindView(R2.id.back)
    IconView back;
    /**
     * Used for the first load, for retry and for refresh.
     */
    private String nid;
    /**
     * The last loaded item. setData keeps the previous value when a load returns no items.
     */
    private CommodityEntity commodity;
    private OverlayImageView headerImage;
    /**
     * Null means no spec is chosen. In that case purchase opens the picker instead of paying.
     */
    private SpecsEntity selectedSpec;
    /**
     * The last known top of adapter position 0. It is kept when that view is not laid out, so the
     * computed offset stays at its last value.
     */
    private int firstItemTop = 0;
    /**
     * -1 can never equal a computed alpha, which lies between 0 and 1, so the first scroll event
     * always applies the colors.
     */
    private float lastScrollAlpha = -1;

    @Override
    protected BasePresenter doGetPresenter() {
        // Goes through createPresenter, which is protected, so a subclass can supply another
        // presenter. Callers later cast mPresenter to CommodityPresenter.
        return createPresenter();
    }

    @Override
    public int doGetContentViewId() {
        return R.layout.paid_activity_commodity;
    }

    protected CommodityPresenter createPresenter() {
        return new CommodityPresenter();
    }

    @Nullable
    @Override
    public BaseRecyclerAdapter createAdapter() {
        return new CommodityAdapter();
    }

    @Override
    public void doInitSubViews(View rootView) {
        super.doInitSubViews(rootView);
        // Must run before initScrollListener and initPurchaseButtons, which use the bound views.
        ButterKnife.bind(this);

        // Retry reloads using the current nid field.
        viewManager.setOnRetryListener(v -> ((CommodityPresenter) mPresenter).loadData(nid));

        // The page is a single item, so endless paging and pull-to-refresh are turned off.
        recyclerView.setIsEndless(false);
        recyclerView.setFocusable(false);
        refreshLayout.setCanRefresh(false);
        initScrollListener();
        initPurchaseButtons();
    }

    private void initPurchaseButtons() {
        // type 4 is the purchase button, type 2 the add-to-cart button
        PriceViewBuilder confirmBuilder = new PriceViewBuilder()
                .setType(4)
                .setText(ResourceUtils.getString(R.string.premium_confirm_purchase))
                .setTextColor(R.color.white)
                .setBackground(R.drawable.full_subtract_confirm_buy_bg)
                .setOnClickListener(view -> purchase(true));

        PriceViewBuilder cartBuilder = new PriceViewBuilder()
                .setType(2)
                .setText(ResourceUtils.getString(R.string.premium_add_to_cart))
                .setOnClickListener(view -> purchase(false));

        // The type numbers act as lookup keys. updatePurchaseButton later fetches the purchase
        // button with getView(4).
        unSubscribeView.addView(new ActionButtonBar().setVisible(true), cartBuilder, confirmBuilder);
    }

    @Override
    public void doInitData() {
        super.doInitData();
        nid = getIntent().getStringExtra("nid");
        // Inflated with the list as parent but not attached, so it gets the list's layout params.
        // The adapter then adds it as a header.
        headerImage = (OverlayImageView) LayoutInflater.from(this).inflate(R.layout.paid_view_header_image, recyclerView, false);
        adapter.addHeaderView(headerImage);

        ((CommodityPresenter) mPresenter).loadData(nid);

        // The listener is registered right after the load starts. Clicks do nothing until
        // commodity is set.
        initDetailClickListener();
    }

    private void initDetailClickListener() {
        adapter.setOnItemViewClickListener((view, item, position) -> {
            // Only clicks on the goodsHtml view open the detail view, and only when introduction
            // is non-empty. That text is loaded as a URL.
            if (view.getId() == R.id.goodsHtml) {
                if (commodity != null && !TextUtils.isEmpty(commodity.introduction)) {
                    commodityDetailView.show();
                    commodityDetailView.loadUrl(commodity.introduction);
                }
            }
        });
    }

    @Override
    public void setData(List items, boolean isRefresh) {
        super.setData(items, isRefresh);
        // Null or empty items keep the earlier commodity. If the very first load is empty,
        // commodity stays null and the else branch toasts and finishes.
        commodity = items == null || items.isEmpty() ? commodity : (CommodityEntity) items.get(0);
        if (commodity != null){
            bindHeader();
            setupPriceLayout();
            updatePurchaseButton();
        }else {
            ToastUtils.show(ResourceUtils.getString(R.string.premium_data_error));
            finish();
        }
    }

    private void updatePurchaseButton() {
        // May return null if no button was registered under type 4, in which case nothing changes.
        TextView purchaseButton = (TextView) unSubscribeView.getView(4);
        if (purchaseButton != null) {
            // Inventory of 0 or below disables the button and shows the sold-out text on grey. Any
            // positive inventory restores the purchase state.
            if (commodity.getInventory() <= 0) {
                purchaseButton.setEnabled(false);
                purchaseButton.setText(ResourceUtils.getString(R.string.premium_have_sold_out));
                purchaseButton.setBackgroundResource(R.color.day_mode_color_cccccc);
            } else {
                purchaseButton.setEnabled(true);
                purchaseButton.setText(ResourceUtils.getString(R.string.premium_confirm_purchase));
                purchaseButton.setBackgroundResource(R.color.day_mode_background_buy);
            }
        }
    }

    private void bindHeader() {
        // Asks for the image sized to the screen width.
        ImageLoader.loadImage(ImageUrlUtils.buildImageUrl(commodity.image_uri, DensityUtils.getScreenWidth(), 0), headerImage, 0);
        titleTv.setText(commodity.name);
    }

    private void setupPriceLayout() {
        // With no specs the picker is hidden and selectedSpec ends up null, since the condition
        // already rules out a non-empty list.
        if (commodity.specs == null || commodity.specs.isEmpty() || commodity.specs.size() <= 0) {
            selectedSpec = commodity.specs == null || commodity.specs.isEmpty() ? null : commodity.specs.get(0);
            priceLayout.setVisibility(View.INVISIBLE);
        }else{
            // Each spec tap stores that spec. priceLayout then receives the whole item to show its
            // choices.
            priceLayout.setAdapterItemClickListener((v, spec, position) -> selectedSpec = spec);
            priceLayout.setData(commodity);
        }
    }


    private void purchase(boolean immediate) {
        // Proceeds only after an item has loaded and the login check returns true.
        if (commodity != null && AccountManager.getInstance().checkLogin(this, 0)) {
            if (commodity.specs == null || commodity.specs.isEmpty()) {

            } else {
                // When specs exist but none is chosen, the picker is opened instead. The user
                // picks a spec and taps again.
                if (selectedSpec == null) {
                    priceLayout.toggleOn();
                } else {
                    // immediate is true for the confirm button and false for the cart button. It
                    // goes both into the bundle and to startPay.
                    Bundle bundle = new Bundle();
                    bundle.putString("product_type", "physical");
                    bundle.putInt("product_id", commodity.id);
                    bundle.putInt("spec_id", Integer.valueOf(selectedSpec.id));
                    bundle.putBoolean("is_immediate", immediate);
                    PayNavigator.startPay(bundle, immediate, "");
                    // Closes the picker once payment has been started.
                    priceLayout.toggleOff();
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        ((CommodityPresenter) mPresenter).loadData(nid);
    }

    @Override
    public void onLoadMore(int from) {

    }

    @OnClick(R2.id.iconShare)
    public void share() {
        // Does nothing before an item has loaded. The share uses the name, introduction text,
        // image and a link built from the item id.
        if (commodity != null) {
            String shareUrl = StringFormatter.format("%s/shop/item/%s", new Object[]{"https://news-site.example", String.valueOf(commodity.id)});
            ShareHelper.share(this, new ShareEntityBuilder()
                    .setTitle(commodity.name)
                    .setContent(commodity.introduction_text)
                    .setUrl(shareUrl)
                    .setImageUrl(commodity.image_uri).build(), null);
        }
    }

    @OnClick(R2.id.back)
    @Override
    public void onBackPressed() {
        // Short-circuit order matters. If the price layout handles the press, nothing else runs.
        // If not, the detail view (when present) gets a chance. The activity finishes only if
        // neither handles it. The back icon also triggers this method through its click binding.
        if (!priceLayout.onBackPressed() &&
                (commodityDetailView == null || !commodityDetailView.onBackPressed())) {
            finish();
        }
    }

    private void initScrollListener() {
        setStatusBarTranslucentCompat();
        StatusBarUtils.setStatusBarDarkMode(this, false);
        // The scroll distance at which the fade reaches full strength.
        final int maxOffset = DensityUtils.dp2px(180f);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Worked example: an offset of 90dp gives 0.5. An offset of 270dp gives 1.5, which
                // is clamped to 1.
                float scrollAlpha = Math.abs((float) getScrollOffset() / (float) maxOffset);
                if (scrollAlpha > 1) {
                    scrollAlpha = 1;
                }
                // Skips recoloring when the value is unchanged, for example on every scroll after
                // the fade has reached 1.
                if (scrollAlpha != lastScrollAlpha) {
                    lastScrollAlpha = scrollAlpha;
                    titleTv.setAlpha(scrollAlpha);
                    // All colors are evaluated from the same scrollAlpha, so the toolbar, title,
                    // icons and status bar change together.
                    int evaluate = ColorEvaluator.evaluate(scrollAlpha, 0, ContextCompat.getColor(CommodityActivity.this, R.color.day_mode_background_color));
                    toolBar.setBackgroundColor(evaluate);

                    evaluate = ColorEvaluator.evaluate(scrollAlpha, 0, ContextCompat.getColor(CommodityActivity.this, R.color.day_mode_text_color));
                    titleTv.setTextColor(evaluate);

                    evaluate = ColorEvaluator.evaluate(scrollAlpha, ContextCompat.getColor(CommodityActivity.this, R.color.day_mode_title_bar_icon_start_color), ContextCompat.getColor(CommodityActivity.this, R.color.day_mode_title_bar_icon_end_color));
                    back.setTextColor(evaluate);
                    iconShare.setTextColor(evaluate);

                    StatusBarUtils.setStatusBarAlpha(CommodityActivity.this, scrollAlpha);
                }
            }
        });

    }

    public int getScrollOffset() {
        // Returns null when position 0, the header, is not laid out. The last known top is then
        // reused.
        View firstView = recyclerView.getLayoutManager().findViewByPosition(0);
        firstItemTop = null == firstView ? firstItemTop : firstView.getTop();
        // The top becomes negative as the header scrolls up, so the absolute value gives a
        // positive distance. For example, a top of -300 gives 300.
        return Math.abs(firstItemTop);
    }
}
