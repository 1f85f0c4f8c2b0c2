/*
 * Screen showing one theme's details, its header, a push toggle and purchasable products. Two
 * presenters cooperate. mPresenter is cast to the ThemeDetailDescPresenter that doGetPresenter
 * builds from the intent extras; it loads data, which arrives through showDescription and
 * showOrderProducts. detailPresenter, created in doInitSubViews, handles sharing, purchase and
 * binding of the loaded data. showDescription itself requests the order products, so products are
 * requested only after a description arrives. Registered bus events reload the description, and
 * collapsing the app bar fades the title bar in.
 */
package com.qualeno.theme;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.obvilin.observer.LiveDataBus;
import com.obvilin.observer.UpdateListener;
import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.baseui.customView.CustomToolBar;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.baseui.manager.CoordinatorHelper;
import com.qualeno.baseui.widget.pulltorefresh.PullToRefreshAdapterView;
import com.qualeno.global.customView.SettingItemView;
import com.qualeno.global.customView.indicator.ColorInterpolator;
import com.qualeno.global.widget.AlphaDrawable;
import com.qualeno.helper.utils.PreferenceUtils;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.StatusBarUtils;
import com.qualeno.helper.utils.event.EventKeys;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.order.model.OrderProductEntity;
import com.qualeno.theme.view.ThemeDetailDescCallback;
import com.qualeno.theme.dialog.PremiumDescDialog;
import com.qualeno.theme.entity.ThemeDetailDescEntity;
import com.qualeno.theme.entity.child.CategoryEntity;
import com.qualeno.theme.presenter.ThemeDetailDescPresenter;
import com.qualeno.theme.widget.ThemeDetailPresenter;
import com.qualeno.theme.widget.ThemeHeaderView;
import com.qualeno.theme.widget.ThemeHeaderViewFactory;
import com.qualeno.theme.widget.ThemeNormalHeaderView;

import io.reactivex.disposables.Disposable;

import java.util.Iterator;
import java.util.List;

public class ThemeDetailActivity extends BaseActivity implements UpdateListener,ThemeDetailDescCallback {

    @BindView(R.id.pushItemView)
    SettingItemView pushItemView;

    @BindView(R.id.iconBack)
    IconView iconBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.titleBar)
    CustomToolBar titleBar;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.headerContainer)
    FrameLayout headerContainer;
    @BindView(R.id.iconShare)
    IconView iconShare;
    @BindView(R.id.ptrLayout)
    PullToRefreshAdapterView ptrLayout;

    /**
     * detailPresenter is set in doInitSubViews, so this handler relies on the views having been
     * initialized first.
     */
    @OnClick(R.id.iconShare)
    void responseToIconShare() {
        detailPresenter.share();
    }


    private AlphaDrawable alphaDrawable;

    Disposable disposable;

    @Override
    public int doGetContentViewId() {
        return R.layout.theme_activity_detail;
    }

    @Override
    public void doInitData() {
        super.doInitData();
        ((ThemeDetailDescPresenter) mPresenter).loadDesc();
    }

    @Override
    public void doInitSubViews(View rootView) {
        super.doInitSubViews(rootView);
        CoordinatorHelper.addBottomPlayer((CoordinatorLayout) findViewById(R.id.coordinator));
        // Binding must come before the lines below, which use titleBar, ptrLayout and iconBack.
        ButterKnife.bind(this);
        setStatusBarTranslucentCompat();
        checkLightStatusBar();
        // Top padding equal to the status bar height keeps the toolbar content below the
        // translucent status bar.
        titleBar.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        int s = ResourceUtils.getColor(R.color.day_mode_color_ffffff);
        alphaDrawable = new AlphaDrawable(0, s, 0, s);
        // This drawable is the background so that onOffsetChanged can fade it through setFraction.
        titleBar.setBackground(alphaDrawable);
        ptrLayout.setCanRefresh(false);
        iconBack.setOnClickListener((view)->onBackClick(view));
        // Created after binding. showDescription and the share and purchase clicks all use it, so
        // it must exist before any description arrives.
        detailPresenter = new ThemeDetailPresenter(this);
    }

    private void onBackClick(View view) {
        finish();
    }


    @Override
    protected boolean needCheckLightStatusBar() {
        return false;
    }

    @Override
    protected WeakHolder doGetPresenter() {
        return createPresenter();
    }

    private ThemeDetailPresenter detailPresenter;

    protected ThemeDetailDescPresenter createPresenter() {
        return new ThemeDetailDescPresenter(getIntent().getExtras());
    }

    private ThemeHeaderView headerView;

    @Override
    public void showDescription(final ThemeDetailDescEntity entity) {
        updateTextColors(entity);
        detailPresenter.bindTheme(entity);
        setupHeader(entity);
        headerView.showDescription(entity);
        tvTitle.setText(entity.title);
        pushItemView.setCheckboxChecked(entity.is_push);
        // The push toggle is offered only for a followed theme that is not priced.
        if (entity.is_followed && !entity.is_priced) {
            pushItemView.setVisibility(View.VISIBLE);
        } else {
            pushItemView.setVisibility(View.GONE);
        }
        pushItemView.setCheckChangListener(ThemeDetailActivity.this::onPushCheckChanged);
        // the premium introduction dialog is shown only once
        if (entity.is_priced && !PreferenceUtils.getBoolean("show_Premium_theme_introduce")) {
            // The flag is stored before the dialog is shown, so the dialog does not appear again
            // even if this screen closes first.
            PreferenceUtils.putValue("show_Premium_theme_introduce", true);
            new PremiumDescDialog().show(getSupportFragmentManager(), "");
        }
        ((ThemeDetailDescPresenter) mPresenter).loadOrderProducts();
    }

    /**
     * The checked value is ignored; the presenter toggles the push state itself.
     */
    private void onPushCheckChanged(View view, boolean checked) {
        ((ThemeDetailDescPresenter) mPresenter).togglePush();
    }

    @Override
    public void refreshDescription(ThemeDetailDescEntity entity) {

    }


    @Override
    public void showOrderProducts(List<OrderProductEntity> entityList) {
        detailPresenter.bindProducts(entityList);
    }


    private void updateTextColors(ThemeDetailDescEntity entity) {
        // Only the first category is checked, and an empty list leaves the icons unchanged. When
        // its property_key matches the literal, the back and share icons take day_mode_text_color,
        // which onOffsetChanged replaces whenever it runs.
        Iterator i = entity.categories.iterator();
        boolean isNight = false;
        if (i.hasNext()) {
            CategoryEntity categoryEntity = (CategoryEntity) i.next();
            if (TextUtils.equals(categoryEntity.property_key, "renwuzhuanlan")) {
                isNight = true;
            }
        }
        if (isNight) {
            iconBack.setTextColor(ContextCompat.getColor(this, R.color.day_mode_text_color));
            iconShare.setTextColor(ContextCompat.getColor(this, R.color.day_mode_text_color));
        }
    }

    private void setupHeader(final ThemeDetailDescEntity entity) {
        // Guarded so the header, its subscribe listener and the offset listener are created once.
        // Later descriptions reuse them, so the listener choice below reflects the first
        // description's pricing flags.
        if (headerView == null) {
            headerView = new ThemeHeaderViewFactory()
                    .setCallback((ThemeDetailDescPresenter) mPresenter)
                    .setParent(headerContainer)
                    .createHeaderView(entity);
            if (headerView instanceof ThemeNormalHeaderView) {
                // Purchase is wired when the theme is not priced, not paid, or renewable; only a
                // priced, paid, non-renewable theme gets onRenewClick.
                if (!entity.is_priced || !entity.is_paid || entity.is_can_renewal) {
                    ThemeDetailActivity activity=this;
                    ((ThemeNormalHeaderView) headerView).setSubscribeClickListener((view)->activity.onPurchaseClick(view));
                } else {
                    ((ThemeNormalHeaderView) headerView).setSubscribeClickListener(ThemeDetailActivity::onRenewClick);
                }
                // Only the normal header drives the collapsing fade; any other header gets a solid
                // toolbar color instead.
                appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (layout, offset) -> onOffsetChanged(layout,offset));
            } else {
                titleBar.setBackgroundColor(ContextCompat.getColor(this, R.color.day_mode_toolbar_color));
            }
            headerContainer.addView(headerView.getView());
        }
    }

    private void onPurchaseClick(View view) {
        detailPresenter.purchase();
    }

    private static void onRenewClick(View view) {

    }


    private void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // p is the share of the first 80 dp of collapse, clamped to 1. If dpToPx(80) returns 240,
        // an offset of -120 gives p = 0.5 and -300 gives 1.
        float p = Math.abs((float) verticalOffset / DensityUtils.dpToPx(80.0F));
        if (p > 1.0f) p = 1.0f;
        // The same p drives the title alpha, the background drawable, the title and icon colors
        // and the status bar translucency, so all of them stay in step.
        tvTitle.setAlpha(p);
        alphaDrawable.setFraction(p);
        int color = ColorInterpolator.interpolate(p, 0, ContextCompat.getColor(this, R.color.day_mode_text_color));
        tvTitle.setTextColor(color);
        int iconColor = ColorInterpolator.interpolate(p, ContextCompat.getColor(this, R.color.day_mode_title_bar_icon_start_color), ContextCompat.getColor(this, R.color.day_mode_title_bar_icon_end_color));
        iconBack.setTextColor(iconColor);
        iconShare.setTextColor(iconColor);
        StatusBarUtils.setTranslucency(this, p);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for event 6100 and REFRESH_EVENT; either one leads to update.
        LiveDataBus.getInstance().register(this, new int[]{6100, EventKeys.REFRESH_EVENT});
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the registration in onCreate, so the bus no longer calls update
        // on this finished activity.
        LiveDataBus.getInstance().unregister(this);
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * event and args are ignored; every registered event reloads the description through the
     * presenter.
     */
    @Override
    public void update(int event, Object... args) {
        ((ThemeDetailDescPresenter) mPresenter).loadDesc();
    }
}
