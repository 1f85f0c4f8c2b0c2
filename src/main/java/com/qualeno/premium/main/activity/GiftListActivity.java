/*
 * Shows gifts in a four-column grid under a collapsing app bar with a cover image, and lets a
 * logged-in user buy the selected gift. doInitData asks GiftListPresenter for the list, and
 * showGiftList loads the cover. Buying checks login, takes the presenter's selected gift, loads
 * its topic details and opens ConfirmOrderActivity with an order built from the gift. The
 * submitting flag, shared by the click handler and both request callbacks, blocks a second request
 * while one is pending.
 */
package com.qualeno.premium.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.google.android.material.appbar.AppBarLayout;
import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.base.BaseRecycleActivity;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.baseui.customView.CustomToolBar;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.StatusBarUtils;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.ActivityNavigator;
import com.qualeno.helper.utils.ToastUtils;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.order.ui.ConfirmOrderActivity;
import com.qualeno.premium.R;
import com.qualeno.premium.main.request.TopicDetailRequest;
import com.qualeno.premium.main.adapter.GiftListAdapter;
import com.qualeno.premium.main.cart.GiftListPresenter;
import com.qualeno.premium.main.view.GiftListView;
import com.qualeno.premium.main.model.TopicDetailEntity;
import com.qualeno.premium.main.model.gift.GiftEntity;
import com.qualeno.premium.main.model.gift.GiftListEntity;
import com.qualeno.premium.sub.util.OrderEntityFactory;

public class GiftListActivity extends BaseRecycleActivity<GiftEntity, GiftListView, GiftListPresenter> implements GiftListView {

    private WscnImageView coverImage;
    private TextView titleView;
    private AppBarLayout appBar;
    private CustomToolBar toolbar;
    private boolean submitting;

    @Override
    protected WeakHolder doGetPresenter() {
        return createPresenter();
    }

    @Override
    public int doGetContentViewId() {
        return R.layout.paid_activity_gift;
    }

    @Override
    public void doInitSubViews(View contentView) {
        super.doInitSubViews(contentView);
        coverImage = (WscnImageView) contentView.findViewById(R.id.imageView);
        appBar = (AppBarLayout) contentView.findViewById(R.id.smoothAppbarLayout);
        titleView = (TextView) contentView.findViewById(R.id.tv_title);
        toolbar = contentView.findViewById(R.id.toolbar);
        // Top padding equal to the status bar height keeps the toolbar contents out of the status
        // bar area.
        toolbar.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // i is 0 when expanded and minus the total scroll range when fully collapsed. With
                // a range of 400, an offset of -400 gives 1 and shows the title, while -200 gives
                // 0.5 and keeps it invisible.
                float alpha = Math.abs((float) i / appBarLayout.getTotalScrollRange());
                if (alpha >= 1) {
                    titleView.setVisibility(View.VISIBLE);
                } else {
                    titleView.setVisibility(View.INVISIBLE);
                }
            }
        });
        contentView.findViewById(R.id.icon_back).setOnClickListener(this::onBackClick);

        // Pull-to-refresh is off and the list is not endless, so onRefresh and onLoadMore are left
        // empty.
        refreshView.setCanRefresh(false);
        recycleView.setIsEndless(false);
        recycleView.setLayoutManager(new GridLayoutManager(this, 4));
        setStatusBarTranslucentCompat();
        contentView.findViewById(R.id.buyBtn).setOnClickListener(this::onBuyClick);

    }

    private void onBackClick(View view) {
        finish();
    }

    private void onBuyClick(View view) {
        // When checkLogin reports false, the click goes no further.
        if(!AccountManager.getInstance().checkLogin(this, true, null)){
            return;
        }
        GiftEntity selectItem = ((GiftListPresenter) mPresenter).getSelectedGift();
        // With no selection a toast is shown; a tap while a request is still submitting is
        // ignored.
        if(selectItem == null){
            ToastUtils.showToast(ResourceUtils.getString(R.string.premium_select_donate_premium));
        }else if(!submitting){
            submitting = true;
            // Both the success and the error callback reset submitting, so after either one the
            // button works again.
            new TopicDetailRequest(selectItem.id).asObservable().subscribe((item)->onGiftDetailLoaded(selectItem,item), (error) -> onPayError(error));
        }
    }

    private void onGiftDetailLoaded(GiftEntity entity ,TopicDetailEntity topic) throws Exception {
        submitting = false;
        // Fills the gift's desc from the topic author's short intro, or an empty string when there
        // is no author, and its subtitle from the topic before the order entity is built.
        entity.desc = topic.author==null? "" : topic.author.author_short_intro;
        entity.subtitle = topic.sub_title;

        Bundle bundle = new Bundle();
        bundle.putParcelable("address",OrderEntityFactory.createTopicOrder(entity));
        ActivityNavigator.startActivity(this, ConfirmOrderActivity.class,bundle);

    }

    private void onPayError(Throwable error) throws Exception {
        error.printStackTrace();
        submitting = false;
    }

    @Override
    public void doInitData() {
        super.doInitData();
        ((GiftListPresenter) mPresenter).loadGiftList();
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore(int page) {

    }

    protected GiftListPresenter createPresenter() {
        return new GiftListPresenter();
    }

    @Override
    public HeaderFooterAdapter doInitAdapter() {
        return new GiftListAdapter();
    }

    @Override
    public void showGiftList(GiftListEntity giftListEntity) {
        // The cover URL is resized to the screen width with a height argument of 0.
        String url = ImageUrlUtils.getResizedUrl(giftListEntity.image_uri, DensityUtils.getScreenWidth(), 0);
        ImageLoader.loadImage(url, coverImage, 0);
    }
}
