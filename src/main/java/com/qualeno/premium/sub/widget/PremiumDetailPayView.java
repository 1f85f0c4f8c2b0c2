/*
 * A purchase panel for a premium topic. It lists purchasable products, keeps one selected and
 * sends the selection to payment. loadProducts reads a NewsDetailEntity from the bundle under
 * "entity" and derives the topic id and title. It then builds the adapter and asks the
 * ProductPresenter, attached during construction, to load either per-news or topic products.
 * setAdapterData and getTopicDetailSuccess accept loaded results. The detail button opens an
 * IntroduceDialog filled with the topic detail. The pay button requires a selection and a
 * successful login check.
 */
package com.qualeno.premium.sub.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.baseui.activity.BaseActivity;
import com.qualeno.baseui.adapter.RVLinearLayoutManager;
import com.qualeno.baseui.widget.DividerItemDecoration;
import com.qualeno.global.model.news.NewsDetailEntity;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.display.DensityUtils;
import com.qualeno.helper.utils.toast.ToastUtils;
import com.qualeno.order.model.OrderProductEntity;
import com.qualeno.premium.R;
import com.qualeno.premium.R2;
import com.qualeno.premium.main.navigator.PayNavigator;
import com.qualeno.premium.main.model.TopicDetailEntity;
import com.qualeno.premium.sub.adapter.ProductAdapter;
import com.qualeno.premium.sub.presenter.ProductPresenter;
import com.qualeno.premium.sub.dialog.IntroduceDialog;

import java.util.List;

public class PremiumDetailPayView extends LinearLayout {
    @BindView(R2.id.recycleView)
    RecyclerView recycleView;
    @BindView(R2.id.pay)
    TextView payBtn;
    @BindView(R2.id.topic_title)
    TextView topicTitle;

    private ProductAdapter adapter;
    private OrderProductEntity productEntity;
    private ProductPresenter presenter;
    private IntroduceDialog introduceDialog;
    private TopicDetailEntity detailEntity;
    /**
     * false means direct payment; navigateToPay receives the inverse of this flag.
     */
    private boolean addCart=false;
    /**
     * Set by loadProducts; it stays "" when no topic could be derived, and that empty id is still
     * sent to the presenter.
     */
    private String topicId;

    public PremiumDetailPayView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PremiumDetailPayView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        initView(context);

    }


    private void setListener() {
        // Keeps at most one item selected. With A selected, clicking B clears A's flag, sets B's
        // and makes B the selection. Clicking A again only sets A's flag once more.
        adapter.setOnItemClickListener((view, entity, position) -> {
            if (productEntity == entity) {
                entity.isSelected = true;
            } else if (productEntity != null) {
                productEntity.isSelected = false;
                entity.isSelected = true;
                productEntity = entity;
            } else {
                entity.isSelected = true;
                productEntity = entity;
            }
            adapter.notifyDataChanged();
        });
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.paid_view_premium_detail_pay, this, true);
        ButterKnife.bind(this, this);
        recycleView.setLayoutManager(new RVLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        int defaultLineColor = ContextCompat.getColor(context, R.color.day_mode_divider_color);
        recycleView.addItemDecoration(new DividerItemDecoration(LinearLayoutManager.VERTICAL,1, defaultLineColor, DensityUtils.dp2px(15.0F)));
        // One presenter per view, attached before any load call uses it.
        presenter = new ProductPresenter();
        presenter.attachView(this);
    }

    public void loadProducts(Bundle bundle) {
        // Returns silently without a bundle or entity. The adapter is created only past these
        // checks, so setAdapterData needs an earlier successful loadProducts.
        if(bundle==null)return;
        NewsDetailEntity entity = bundle.getParcelable("entity");
        if(entity==null)return;
        String newsId=entity.id;
        TopicDetailEntity topicDetailEntity = TopicDetailEntity.createEntity(entity);
        topicId="";
        if(topicDetailEntity!=null){
            topicId=topicDetailEntity.id;
            // The title is a resource prefix, then the topic title, then a closing "」".
            topicTitle.setText(ResourceUtils.getString(R.string.premium_premium_dot)+topicDetailEntity.title+"」");
        }
        // Each call builds a new adapter over presenter.products and sets the click listener
        // again, which resets the list shown.
        initAdataper(presenter.products);
        setListener();
        // A missing topicDetailEntity counts as no bound physical product. Per-news products are
        // loaded only for paid news with a product whose topic has no bound physical product;
        // otherwise the topic's products are loaded.
        if(entity.product!=null&&(topicDetailEntity==null||!topicDetailEntity.is_bind_physical_product)&&entity.is_need_pay){
            presenter.loadProducts(newsId,topicId);
        }else{
            presenter.loadTopicProducts(topicId);
        }
    }


    private void initAdataper(List<OrderProductEntity> rankingMonthList) {
        adapter = new ProductAdapter();
        adapter.setData(rankingMonthList);
        recycleView.setAdapter(adapter);
    }


    public void setAdapterData(OrderProductEntity newEntity) {
        // Redraws first. A non-null newEntity then becomes the selection, while null keeps the
        // current one.
        adapter.notifyDataChanged();
        if(newEntity!=null)
            productEntity=newEntity;
    }

    @OnClick(R2.id.detail)
    void responseToDetail() {
        // Only the first click creates the dialog and requests the topic detail. Later clicks
        // reuse it, and getTopicDetailSuccess pushes late-arriving data into it.
        if (introduceDialog == null) {
            introduceDialog = new IntroduceDialog();
            presenter.loadTopicDetail(topicId);
        }
        if (detailEntity != null) {
            introduceDialog.setData(detailEntity);
        }
        // Shown only when not already added and the context is a BaseActivity, whose fragment
        // manager hosts it; otherwise the click does nothing visible.
        if (introduceDialog != null && !introduceDialog.isAdded() && getContext() instanceof BaseActivity) {
            introduceDialog.show(((BaseActivity) getContext()).getSupportFragmentManager(), "introduceDialog");
        }
    }

    public void dismissIntroduceDialog() {
        if (introduceDialog != null && introduceDialog.isAdded()) {
            introduceDialog.dismiss();
        }
    }

    public void getTopicDetailSuccess(TopicDetailEntity entity) {
        detailEntity = entity;
        if(introduceDialog!=null){
            introduceDialog.setData(detailEntity);
        }

    }

    @OnClick(R2.id.pay)
    void responseToPay() {
        // Without a selection, a toast asks the user to choose a specification and nothing else
        // happens.
        if(productEntity==null){
            ToastUtils.showToast(ResourceUtils.getString(R.string.premium_select_purchase_specification));
            return;
        }
        // Navigation happens only when checkLogin returns true.
        if (AccountManager.getInstance().checkLogin(getContext(), true, null)) {
            // addCart?false:true is simply !addCart.
            PayNavigator.navigateToPay(productEntity, addCart?false:true,"");
        }
    }

    public void setPayBtnType(boolean addToCart) {
        this.addCart =addToCart;
        // Only true changes the label; false leaves whatever text the layout or an earlier call
        // set.
        if(addToCart){
            payBtn.setText(ResourceUtils.getString(R.string.premium_add_to_cart));
        }
    }
}
