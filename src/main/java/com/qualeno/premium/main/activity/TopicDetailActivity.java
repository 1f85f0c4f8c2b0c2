/*
 * Loads a topic's detail by nid and places either a paid-subscription fragment or a not-paid
 * fragment in the parent container, depending on product.is_paid. Results arrive through
 * showTopicDetail or showError; bus events and onResume can trigger a reload, and a successful
 * payment result changes how the next result is applied. If a reload after payment still reports
 * the product as unpaid, the current not-paid fragment is kept and told to purchase instead of the
 * page being rebuilt. Back presses go to the active fragment first.
 */
package com.qualeno.premium.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvilin.observer.LiveDataBus;
import com.obvilin.observer.UpdateListener;
import com.qualeno.account.newsletter.NewsletterDialog;
import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.baseui.manager.ActivityStack;
import com.qualeno.helper.utils.FragmentUtils;
import com.qualeno.helper.utils.event.EventKeys;
import com.qualeno.premium.PremiumConstants;
import com.qualeno.premium.R;
import com.qualeno.premium.R2;
import com.qualeno.premium.main.cart.TopicDetailPresenter;
import com.qualeno.premium.main.view.TopicDetailView;
import com.qualeno.premium.main.model.TopicDetailEntity;
import com.qualeno.premium.sub.NotPaidFragment;
import com.qualeno.premium.sub.PaidSubscriptionFragment;

public class TopicDetailActivity extends BaseActivity implements UpdateListener, TopicDetailView {

    String nid;
    @BindView(R2.id.parent)
    RelativeLayout parent;

    TopicDetailEntity detailEntity;
    NotPaidFragment notPaidFragment;
    PaidSubscriptionFragment paidFragment;

    /**
     * needReload is set when a subscription change arrives while another screen is on top.
     * paidReturned is set by a successful payment result and steers the next showTopicDetail.
     */
    boolean needReload;
    boolean paidReturned;

    @Override
    protected WeakHolder doGetPresenter() {
        return createPresenter();
    }

    @Override
    public int doGetContentViewId() {
        return R.layout.paid_activity_topic_detail;
    }

    protected TopicDetailPresenter createPresenter() {
        return new TopicDetailPresenter();
    }

    @Override
    public void doInitSubViews(View rootView) {
        // The status bar is made translucent and its icon style checked before the base class sets
        // up the views.
        setStatusBarTranslucentCompat();
        checkLightStatusBar();
        super.doInitSubViews(rootView);
        ButterKnife.bind(this);
        // The intent must carry extras; a missing nid falls back to the empty string.
        nid = getIntent().getExtras().getString("nid", "");
        LiveDataBus.getInstance().register(this, new int[]{6100, EventKeys.SUBSCRIPTION_CHANGED, EventKeys.TOPIC_DETAIL_RELOAD});
    }

    @Override
    public void doInitData() {
        super.doInitData();
        viewManager.setOnRetryClickListener(this::onRetryClick);
        // The loading dialog stays up until showTopicDetail or showError dismisses it.
        showDialog();
        ((TopicDetailPresenter) mPresenter).loadTopicDetail(nid);
    }

    private void onRetryClick(View view) {
        ((TopicDetailPresenter) mPresenter).loadTopicDetail(nid);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needReload && mPresenter != null) {
            ((TopicDetailPresenter) mPresenter).loadTopicDetail(nid);
        }
    }

    @Override
    public void showTopicDetail(TopicDetailEntity o) {
        dismissDialog();
        // A null entity, or one without a product, counts as a failed load.
        if (o == null || o.product == null) {
            viewManager.showLoadFailed();
        } else {
            viewManager.showContent();
            // Example: after paying, the reload still reports is_paid false while a not-paid
            // fragment exists, so only updateDetail runs and the fragment is asked to purchase. In
            // every other case the page is rebuilt from the new entity.
            if (paidReturned && detailEntity != null && !o.product.is_paid && notPaidFragment != null) {
                updateDetail(o);
            } else {
                detailEntity = o;
                showContentFragment();
            }
        }
    }

    /**
     * Clears the container and adds one fragment, passing the topic id under "id" and the whole
     * entity under "address". The other fragment field is set to null, so onBackPressed routes to
     * the one now shown. The paid branch also calls NewsletterDialog.show.
     */
    private void showContentFragment() {
        parent.removeAllViews();
        if (detailEntity.product != null && detailEntity.product.is_paid) {
            notPaidFragment = null;
            paidFragment = new PaidSubscriptionFragment();
            Bundle args = new Bundle();
            args.putString("id", detailEntity.id);
            args.putParcelable("address", detailEntity);
            paidFragment.setArguments(args);
            FragmentUtils.addFragment(getSupportFragmentManager(), R.id.parent, paidFragment);

            NewsletterDialog.show(this);
        } else {
            paidFragment = null;
            notPaidFragment = new NotPaidFragment();
            Bundle args = new Bundle();
            args.putString("id", detailEntity.id);
            args.putParcelable("address", detailEntity);
            notPaidFragment.setArguments(args);
            FragmentUtils.addFragment(getSupportFragmentManager(), R.id.parent, notPaidFragment);
        }
    }

    @Override
    public void showError(int code, String message) {
        dismissDialog();
        // Code 600 shows the network-error view; any other code shows the generic load-failed
        // view.
        if (code == 600) {
            viewManager.showNetworkError();
        } else {
            viewManager.showLoadFailed();
        }
    }


    private void updateDetail(TopicDetailEntity entity) {
        detailEntity = entity;
        if (paidReturned && !entity.product.is_paid && notPaidFragment != null) {
            notPaidFragment.purchase();
        }
    }


    /**
     * TOPIC_DETAIL_RELOAD always reloads, and key 6100 reloads once and then unregisters itself.
     * SUBSCRIPTION_CHANGED reloads at once when the current activity is any TopicDetailActivity;
     * otherwise it leaves the reload to onResume through needReload.
     */
    @Override
    public void update(int key, Object... args) {
        if (key == EventKeys.TOPIC_DETAIL_RELOAD) {
            ((TopicDetailPresenter) mPresenter).loadTopicDetail(nid);
        } else if (key == 6100) {
            ((TopicDetailPresenter) mPresenter).loadTopicDetail(nid);
            LiveDataBus.getInstance().unregister(this, 6100);
        } else if (key == EventKeys.SUBSCRIPTION_CHANGED) {
            if (ActivityStack.getInstance().getCurrentActivity() instanceof TopicDetailActivity) {
                ((TopicDetailPresenter) mPresenter).loadTopicDetail(nid);
                needReload = false;
            } else {
                needReload = true;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LiveDataBus.getInstance().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for PAY_REQUEST_CODE marks the payment as returned; any other result
        // leaves paidReturned unchanged.
        if (requestCode == PremiumConstants.PAY_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            paidReturned = true;
        }
    }

    /**
     * The active fragment's handleBackPress gets the press first. The activity handles it only
     * when that returns false or when no fragment is set.
     */
    @Override
    public void onBackPressed() {
        if (notPaidFragment != null) {
            if (!notPaidFragment.handleBackPress()) {
                super.onBackPressed();
            }
        } else if (paidFragment != null) {
            if (!paidFragment.handleBackPress()) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Adds the premium flag and a fixed target URL to the base share bundle.
     */
    @Override
    public Bundle getShareBundle(String shareTo) {
        Bundle bundle = super.getShareBundle(shareTo);
        bundle.putBoolean("isPremium", true);
        bundle.putString("targetUrl", "https://finance-portal.example/premium");
        return bundle;
    }
}
