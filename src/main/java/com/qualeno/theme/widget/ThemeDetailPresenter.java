package com.qualeno.theme.widget;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.obvilin.library.TabLayout;
import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.baseui.adapter.BaseFragmentAdapter;
import com.qualeno.baseui.base.BaseFragment;
import com.qualeno.global.callback.SpecOrSpuItem;
import com.qualeno.global.dialog.PremiumBottomDialog;
import com.qualeno.global.preferences.PeriodFormatter;
import com.qualeno.global.purchase.SkuDialogBuilder;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.order.model.OrderProductEntity;
import com.qualeno.share.ShareEntity;
import com.qualeno.share.ShareEntityBuilder;
import com.qualeno.share.ShareHelper;
import com.qualeno.theme.R;
import com.qualeno.theme.ThemeDetailActivity;
import com.qualeno.theme.entity.ThemeDetailDescEntity;
import com.qualeno.theme.entity.child.GroupEntity;
import com.qualeno.theme.fragment.ThemeDetailFragment;
import com.qualeno.theme.fragment.ThemeTitledFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 付费专栏详情
 *
 */

public class ThemeDetailPresenter {


    private ThemeDetailActivity activity;
    private List<OrderProductEntity> products;
    private OrderProductEntity selectedProduct;
    private PremiumBottomView bottomView;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private List<BaseFragment> fragments;
    private BaseFragmentAdapter<BaseFragment> adapter;

    public ThemeDetailPresenter(ThemeDetailActivity activity) {
        this.activity = activity;
        bottomView = activity.findViewById(R.id.premiumBottomView);
        viewPager = activity.findViewById(R.id.view_pager);
        tabLayout = activity.findViewById(R.id.tabLayout);
        bottomView.setSubClickListener(this::onPremiumButtonClick);
        fragments = new ArrayList<>();
        adapter = new BaseFragmentAdapter<>(activity.getSupportFragmentManager());
        viewPager.setAdapter(adapter);
    }

    private void onPremiumButtonClick(View view) {
        purchase();
    }

    private ThemeDetailDescEntity themeEntity;

    /**
     * The entity is stored before the tabs are built, because createFragment reads it.
     */
    public void bindTheme(ThemeDetailDescEntity detailDescEntity) {
        themeEntity = detailDescEntity;
        setupTabs(detailDescEntity);
        // The buy bar shows only for priced themes not yet paid.
        if (detailDescEntity.is_priced && !detailDescEntity.is_paid) {
            bottomView.setVisibility(View.VISIBLE);
        } else {
            bottomView.setVisibility(View.GONE);
        }
        // Style 1 is premium and 2 is vip live; other types keep the current style.
        if (TextUtils.equals(detailDescEntity.theme_type, "premium-theme")) {
            bottomView.setStyleColor(1);
        } else if (TextUtils.equals(detailDescEntity.theme_type, "vip-live-theme")) {
            bottomView.setStyleColor(2);
        }
        if (detailDescEntity.is_paid) {
            bottomView.setSubText(ResourceUtils.getString(R.string.theme_subscribe_already_text));
        }
    }


    private void setupTabs(ThemeDetailDescEntity detailDescEntity) {
        // The fragments are rebuilt from scratch so a repeated bind does not add duplicate tabs.
        fragments.clear();
        List<String> titles = new ArrayList();
        if (TextUtils.equals(detailDescEntity.theme_type, "premium-theme")) {
            if (detailDescEntity.group != null) {
                // For premium themes each group becomes one tab; with no groups the pager is
                // empty.
                for (GroupEntity groupEntity : detailDescEntity.group) {
                    fragments.add(createFragment(detailDescEntity.theme_type, groupEntity.id));
                    titles.add(groupEntity.title);
                }
            }
        } else if (detailDescEntity.isVipLive()) {
            fragments.add(createFragment(detailDescEntity.theme_type, ""));
            titles.add(ResourceUtils.getString(R.string.theme_lastest_text));
        } else {
            fragments.add(createFragment(detailDescEntity.theme_type, "newest"));
            fragments.add(createFragment(detailDescEntity.theme_type, "chosen"));
            titles.add(ResourceUtils.getString(R.string.theme_lastest_text));
            titles.add(ResourceUtils.getString(R.string.theme_premium_text));
        }
        adapter.configData(titles, fragments);
        tabLayout.setupWithViewPager(viewPager);
        // A single tab hides the tab bar.
        tabLayout.setVisibility(titles.size() > 1 ? View.VISIBLE : View.GONE);
    }

    private BaseFragment createFragment(String themeType, String type) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        // The same value goes in as both type and group id, since premium tabs pass a group id and
        // others pass a list kind.
        bundle.putString("groupId", type);
        bundle.putString("theme-type", themeType);

        Bundle extras = activity.getIntent().getExtras();

        if (themeEntity != null) {
            bundle.putString("title", themeEntity.title);
            bundle.putParcelable("entity", themeEntity);
        }

        // Intent extras are added last, so keys with the same name override the values set above.
        if (extras != null)
            bundle.putAll(extras);

        if (TextUtils.equals("premium-theme", themeType)) {
            ThemeTitledFragment fragment = new ThemeTitledFragment();
            // themeEntity must be set here; only unpaid priced themes make item clicks open the
            // purchase.
            if (themeEntity.is_priced && !themeEntity.is_paid) {
                fragment.setItemClickListener(this::onBuyClick);
            }
            fragment.setArguments(bundle);
            return fragment;
        } else {
            ThemeDetailFragment fragment = new ThemeDetailFragment();
            if (themeEntity.is_priced && !themeEntity.is_paid) {
                fragment.setItemClickListener(this::onPayClick);
            }
            fragment.setShareClickListener(this::onShareClick);
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    private void onBuyClick(View view) {
        purchase();
    }


    private void onPayClick(View view) {
        purchase();
    }

    private void onShareClick(View view) {
        share();
    }

    public void bindProducts(List<OrderProductEntity> allProducts) {
        // The sorted copy picks the cheapest product for the bar, while the dialog keeps the
        // original order and preselects its first entry.
        List<OrderProductEntity> sortedProducts = new ArrayList<>(allProducts);
        // 排序后的数据
        Collections.sort(sortedProducts, (o1, o2) -> Integer.compare(o1.price, o2.price));
        products = allProducts;
        for (OrderProductEntity product : products) {
            product.productDesc = PeriodFormatter.formatPeriod(product.period);
        }
        // An empty list selects nothing, but the cheapest lookup below then fails.
        if (products.size() > 0) {
            products.get(0).setSelected(true);
            selectedProduct = products.get(0);
        }
        bottomView.bindProduct(sortedProducts.get(0), themeEntity.is_paid);
    }

    public void purchase() {
        try {
            if (AccountManager.getInstance().checkLoginForPurchase(activity, true, null)) {
                // Themes with a vip type are bought through the membership page instead of the
                // product dialog.
                if(!TextUtils.isEmpty(themeEntity.vip_type)){
                    UrlRouter.openUrl("https://news-site.example/member/buy/"+themeEntity.vip_type);
                    return;
                }
                PremiumBottomDialog bottomDialog = new SkuDialogBuilder(activity)
                        .setSubtitle(ResourceUtils.getString(R.string.premium_confirm))
                        .setHintRes(R.drawable.full_subtract_confirm_buy_bg)
                        .setDescColorRes(R.color.white)
                        .setProductType("virtual")
                        .setCancelable(themeEntity.is_paid)
                        .setItems(products)
                        .setOptions(this::onProductSelected)
                        .setSecondaryItem(this::addToCart)
                        .showDialog();
                // For paid themes the bar shows only while the dialog is open and hides again on
                // dismiss.
                if (themeEntity.is_paid) {
                    bottomView.setVisibility(View.VISIBLE);
                    bottomDialog.setDismissListener(this::onDialogDismiss);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private void onProductSelected(SpecOrSpuItem specOrSpuItem) {
        // Options come from products, so each item is an OrderProductEntity.
        selectedProduct = OrderProductEntity.class.cast(specOrSpuItem);
        bottomView.bindProduct(selectedProduct, themeEntity.is_paid);
    }

    private void addToCart() {
        if (selectedProduct != null) {
            Bundle bundle = new Bundle();
            bundle.putString("product_type", "virtual");
            bundle.putBoolean("is_immediate", true);
            bundle.putInt("spu_id", selectedProduct.spu_id);
            // The product id is kept as a string and must hold an integer, or the parse throws.
            bundle.putInt("product_id", Integer.parseInt(selectedProduct.id));
            UrlRouter.openWithExtras("newsapp://news-site.example/premium/add/cart", activity, bundle);
            EventTracker.onEvent(activity, "premium_themes_subscription");
        }
    }


    private void onDialogDismiss(DialogInterface dialogInterface) {
        bottomView.setVisibility(View.GONE);
    }

    public void share() {
        // Sharing is ignored until a theme has been bound.
        if (themeEntity == null) return;

        ShareEntity shareEntity = new ShareEntityBuilder()
                .setImageUrl(themeEntity.image_uri)
                .setShareContent(themeEntity.description)
                .setSinaDesc(themeEntity.description)
                .setShareTitle(String.format(ResourceUtils.getString(R.string.theme_share_title_follow), themeEntity.title))
                .setTargetUrl(themeEntity.url)
                .build();
        ShareHelper.share(activity, shareEntity, null);
    }


}
