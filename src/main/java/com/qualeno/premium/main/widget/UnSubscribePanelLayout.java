/*
 * Shows the purchase panel for a topic the user has not bought. It holds a sliding-up sheet
 * listing products, a bottom bar of subscribe items, and an expand button whose label shows the
 * chosen product's price or the lowest price on offer. bindModel asks DetailPresenter for
 * products. It builds the bottom bar directly when the topic already carries a play list, and
 * otherwise asks the presenter to load it; bindProducts and getTopicPlayList are the public entry
 * points for that data. The selection lives in list, selectIndex and orderProductEntity, and
 * setExpandBtnValue reads these together with the panel state, so it is rerun after each selection
 * or state change. Confirming needs a login and a chosen product; without a product, the sheet
 * opens instead.
 */
package com.qualeno.premium.main.widget;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rohit.recycleritemclicksupport.ItemClickSupport;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.qualeno.baseui.adapter.BaseRecyclerAdapter;
import com.qualeno.baseui.customView.CustomRecycleView;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.baseui.widget.DividerItemDecoration;
import com.qualeno.global.util.PeriodFormatter;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.anim.ViewAnimationUtils;
import com.qualeno.helper.utils.display.DensityUtils;
import com.qualeno.helper.utils.format.MoneyFormatter;
import com.qualeno.helper.utils.toast.ToastUtils;
import com.qualeno.order.model.OrderProductEntity;
import com.qualeno.order.widget.OrderRealGoodsView;
import com.qualeno.podcast.model.PremiumAudioListEntity;
import com.qualeno.premium.LoginConstants;
import com.qualeno.premium.R2;
import com.qualeno.premium.ResourceIds;
import com.qualeno.premium.main.presenter.DetailPresenter;
import com.qualeno.premium.main.presenter.PayNavigator;
import com.qualeno.premium.main.model.TopicDetailEntity;
import com.qualeno.premium.sub.adapter.PeriodProductAdapter;
import com.qualeno.premium.sub.adapter.RealGoodsAdapter;
import com.qualeno.premium.sub.helper.ArticleDeleter;
import com.qualeno.premium.sub.callback.ScrollCallback;

import java.util.List;

public class UnSubscribePanelLayout extends FrameLayout {


    @BindView(R2.id.unSubscribe)
    public UnSubscribeView unSubscribeLayout;

    @BindView(R2.id.mRecycleView)
    CustomRecycleView recycleView;

    @BindView(R2.id.selectProduct)
    TextView selectProduct;

    @BindView(R2.id.expandBtn)
    IconView expandBtn;

    @BindView(R2.id.goods_detail)
    ViewStub goodsDetail;

    @BindView(R2.id.panelLayout)
    public SlidingUpPanelLayout panelLayout;

    @BindView(R2.id.drag)
    LinearLayout dragView;
    @BindView(R2.id.content)
    public RelativeLayout content;


    /**
     * Set by bindModel and null during construction, which is why getPanelTitle checks it.
     */
    protected TopicDetailEntity detailEntity;

    /**
     * Products from the last bindProducts; click positions from the list and the adapter index
     * into it.
     */
    private List<OrderProductEntity> list;

    /**
     * The chosen product and its index in list. Null and -1 mean nothing is chosen; both are reset
     * together in bindProducts.
     */
    private OrderProductEntity orderProductEntity;
    private int selectIndex = -1;

    /**
     * Inflated from the goodsDetail stub on the first detail click and reused afterwards, because
     * a ViewStub can be inflated only once.
     */
    private OrderRealGoodsView realGoodsView;

    private DetailPresenter mPresenter;


    /**
     * Replaced on every bindProducts call; null before the first one, hence the null check in
     * responseToItemClick.
     */
    protected BaseRecyclerAdapter adapter;

    public UnSubscribePanelLayout(@NonNull Context context) {
        this(context, null);
    }

    public UnSubscribePanelLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflates the panel into this frame. ButterKnife.bind must come next, so that the
        // @BindView fields are filled before anything below uses them.
        LayoutInflater.from(context).inflate(ResourceIds.Layout.paid_view_unsubscribe_period, this, true);
        ButterKnife.bind(this, this);
        mPresenter = new DetailPresenter();
        mPresenter.attachView(this);
        recycleView.setIsEndless(false);
        int color = ContextCompat.getColor(getContext(), ResourceIds.Color2.day_mode_divider_color);
        // Divider colour comes from resources; the last argument is 15dp converted to pixels.
        DividerItemDecoration decoration = new DividerItemDecoration(1, 2, color, DensityUtils.dp2px(15.0F));
        recycleView.addItemDecoration(decoration);

        // Only the drag strip starts a drag. The sheet starts collapsed, so setExpandBtnValue
        // picks the closed suffix here.
        panelLayout.setDragView(dragView);
        panelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);

        addListener();
        setExpandBtnValue();
    }

    private void addListener() {
        ItemClickSupport.addTo(recycleView)
                .setOnItemClickListener((recyclerView, position, v) -> {
                    responseToItemClick(position);
                });

        // Tapping the faded area beside an open sheet collapses it.
        panelLayout.setFadeOnClickListener(v -> panelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED));
        dragView.setOnClickListener(v -> {
            responseToExpandBtn();
        });

        panelLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {

            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                // Each state change re-renders the label so that its open or close suffix matches
                // the sheet.
                setExpandBtnValue();
            }
        });
    }

    public void setBtnListener() {
        // Bottom-bar items are fetched by their integer type. A missing type returns null and is
        // skipped, but a stored view that is not a TextView fails the cast. This must run after
        // unSubscribeLayout.addView, because addView clears the type map.
        TextView removeButton = (TextView) unSubscribeLayout.getView(4);
        if (removeButton != null) {
            // Type 4 confirms with the flag true.
            removeButton.setOnClickListener(v -> responseToConfirmOrder(true));
        }

        TextView subscribeButton = (TextView) unSubscribeLayout.getView(2);
        if (subscribeButton != null) {
            // Type 2 confirms with the flag false.
            subscribeButton.setOnClickListener(v -> responseToConfirmOrder(false));
        }
    }

    public void bindModel(TopicDetailEntity detailEntity) {
        // Must run before bindProducts, because initAdapter and responseToDetailBtn dereference
        // detailEntity.
        this.detailEntity = detailEntity;
        selectProduct.setText(getPanelTitle());
        // Products are requested for this id with the type string topic.
        mPresenter.loadProducts(this.detailEntity.id, "topic");
        if (detailEntity.listEntity != null) {
            getTopicPlayList(detailEntity.listEntity);
        } else {
            mPresenter.loadPlayList(this.detailEntity.id);
        }
    }

    private String getPanelTitle() {
        // Topics bound to a physical product ask the user to pick goods; all others, and a null
        // entity, ask for a subscription period.
        String title = (detailEntity != null && detailEntity.is_bind_physical_product) ? ResourceUtils.getString(ResourceIds.StringRes.premium_please_select_goods) : ResourceUtils.getString(ResourceIds.StringRes.premium_please_subscribe_time);
        return title;
    }


    /**
     * Builds the label as a price text plus an open or close suffix. It shows the chosen product's
     * price, or the lowest price when nothing is chosen.
     */
    private void setExpandBtnValue() {
        boolean isRenewal = ArticleDeleter.isRenewal(detailEntity);
        String expandBtnValue;
        if (orderProductEntity == null) {
            expandBtnValue = getUnSelectProductValue(getPanelTitle(), isRenewal);
        } else {
            expandBtnValue = getSelectedProductValue(isRenewal);
        }

        // The text colour is always the day-mode colour, whatever state the panel is in.
        int dayModeColor = ResourceIds.Color2.day_mode_text_color;
        String totalText = "";
        // Any state other than COLLAPSED, such as EXPANDED, ANCHORED or DRAGGING, gets the open
        // suffix.
        if (panelLayout.getPanelState() != SlidingUpPanelLayout.PanelState.COLLAPSED) {
            totalText = expandBtnValue + getContext().getString(ResourceIds.StringRes.expand_open);
        } else {
            totalText = expandBtnValue + getContext().getString(ResourceIds.StringRes.expand_close);
        }

        expandBtn.setText(totalText);
        expandBtn.setTextColor(ContextCompat.getColor(getContext(), dayModeColor));

    }

    @NonNull
    private String getSelectedProductValue(boolean isRenewal) {
        String expandBtnValue;
        if (isRenewal) {
            expandBtnValue = getContext().getString(ResourceIds.StringRes.icon_cny) + MoneyFormatter.formatPrice(orderProductEntity.renewal_price) + "/" + PeriodFormatter.format(orderProductEntity.period);
        } else {
            expandBtnValue = getContext().getString(ResourceIds.StringRes.icon_cny) + MoneyFormatter.formatPrice(orderProductEntity.price) + "/" + PeriodFormatter.format(orderProductEntity.period);
        }
        return expandBtnValue;
    }

    // Shows the lowest price of all products, or the given text when there are none
    private String getUnSelectProductValue(String expandBtnValue, boolean isRenewal) {
        if (list != null && !list.isEmpty()) {
            // Seeds the minimum from the first product and compares only the field that matches
            // isRenewal. For example, prices 30, 20 and 50 end with minPrice 20.
            int minPrice = isRenewal ? list.get(0).renewal_price : list.get(0).price;
            for (OrderProductEntity entity : list) {
                if (isRenewal) {
                    if (entity.renewal_price < minPrice) {
                        minPrice = entity.renewal_price;
                    }
                } else {
                    if (entity.price < minPrice) {
                        minPrice = entity.price;
                    }
                }

            }
            // Overwrites the parameter, so the given text comes back only for a null or empty
            // list.
            expandBtnValue = getContext().getString(ResourceIds.StringRes.icon_cny) + MoneyFormatter.formatPrice(minPrice) + ResourceUtils.getString(ResourceIds.StringRes.premium_rise);
        }
        return expandBtnValue;
    }

    private void responseToExpandBtn() {
        SlidingUpPanelLayout.PanelState state = panelLayout.getPanelState();
        // Ignored while the panel is disabled or has touch turned off.
        if (!panelLayout.isEnabled() || !panelLayout.isTouchEnabled()) return;
        // An expanded or anchored sheet collapses. From any other state, it opens to the anchor
        // when the anchor point is below 1.0, and to full height otherwise.
        if (state == SlidingUpPanelLayout.PanelState.EXPANDED || state == SlidingUpPanelLayout.PanelState.ANCHORED) {
            panelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else {
            if (panelLayout.getAnchorPoint() < 1.0f) {
                panelLayout.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);
            } else {
                panelLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
            }
        }
    }


    private void responseToDetailBtn(OrderProductEntity entity) {
        if (realGoodsView == null) {
            // The stub is replaced by the inflated view on the first call, so later calls must
            // reuse the field.
            realGoodsView = (OrderRealGoodsView) goodsDetail.inflate();
        }
        // Only physical-product topics show the goods detail; for any other topic the inflated
        // view is left untouched.
        if (detailEntity.is_bind_physical_product) {
            realGoodsView.setIconClosedPadding(0);
            // Animates in only when hidden. An open detail just reloads with the newly clicked
            // entity.
            if (realGoodsView.getVisibility() == GONE) {
                realGoodsView.setVisibility(VISIBLE);
                ViewAnimationUtils.show(realGoodsView);
            }
            realGoodsView.loadData(entity);
        }
    }

    private void responseToItemClick(final int position) {
        // Positions outside the current list, such as stale clicks after a rebind, are ignored.
        if (list != null && position < list.size() && position >= 0) {
            orderProductEntity = list.get(position);
            // Type 6 is the price item in the bottom bar; it is rebound to show the chosen
            // product.
            UnsubscribePriceView priceView = (UnsubscribePriceView) unSubscribeLayout.getView(6);
            if (priceView != null) {
                priceView.bindModel(detailEntity, orderProductEntity);
            }

            String tmp = orderProductEntity.title;
            // An empty product title falls back to the panel prompt.
            String productText = TextUtils.isEmpty(tmp) ? getPanelTitle() : ResourceUtils.getString(ResourceIds.StringRes.premium_already_select) + tmp;
            selectProduct.setText(productText);
            // Clears the old row's flag before setting the new one, so at most one product is
            // marked. After bindProducts, selectIndex is -1 and there is nothing to clear.
            if (selectIndex >= 0) {
                list.get(selectIndex).isSelected = false;
            }
            orderProductEntity.isSelected = true;
            selectIndex = position;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            setExpandBtnValue();

        }
    }


    public void bindProducts(List<OrderProductEntity> list) {
        // The selection is reset before the new list is stored, because the old selectIndex would
        // otherwise point into the new list.
        selectIndex = -1;
        orderProductEntity = null;
        selectProduct.setText(getPanelTitle());
        // The list must be non-null, since initRecycleViewHeight calls size(). initAdapter stores
        // it in this.list, which the size check below then reads.
        initRecycleViewHeight(list);
        initAdapter(list);
        setAdapterListener(list);

        // A single product is chosen automatically: a one-item list runs responseToItemClick(0),
        // which also refreshes the label. Otherwise the label shows the lowest price.
        if (this.list != null && this.list.size() == 1) {
            responseToItemClick(0);
        } else {
            setExpandBtnValue();
        }

    }

    public void getTopicPlayList(PremiumAudioListEntity entity) {
        // Builds the bottom bar from the items the topic supplies for its play list, then rewires
        // the buttons, whose lookups depend on the map that addView has just rebuilt.
        detailEntity.listEntity = entity;
        unSubscribeLayout.addView(detailEntity.getUnsubscribeType());
        setBtnListener();
    }

    private void setAdapterListener(List<OrderProductEntity> list) {
        // Dispatches on the id of the clicked child: the checkbox selects the row, and the detail
        // button opens the goods detail for that row's product.
        adapter.setOnItemClickListener((v, o, position) -> {
            if (v.getId() == ResourceIds.Id.cb) {
                responseToItemClick(position);
            } else if (v.getId() == ResourceIds.Id.realDetailBtn) {
                responseToDetailBtn(list.get(position));
            }
        });
    }

    private void initAdapter(List<OrderProductEntity> list) {
        this.list = list;
        // The adapter type follows the physical-product flag, and both adapters are told whether
        // the topic is a renewal.
        if (detailEntity.is_bind_physical_product) {
            adapter = new RealGoodsAdapter(ArticleDeleter.isRenewal(detailEntity));
        } else {
            adapter = new PeriodProductAdapter(ArticleDeleter.isRenewal(detailEntity));
        }
        adapter.setData(list);
        recycleView.setAdapter(adapter);
    }

    private void initRecycleViewHeight(List<OrderProductEntity> list) {
        // More than two products cap the list at 250dp. Two or fewer leave the current height,
        // which is not reset after an earlier longer list.
        if (list.size() > 2) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(250.0F));
            recycleView.setLayoutParams(params);
        }
    }

    protected boolean checkLogin() {
        // The view's context is cast to Activity, so this panel must be created from an Activity.
        return com.qualeno.account.main.Manager.AccountManager.getInstance().checkLogin((Activity) getContext(), LoginConstants.LOGIN_SOURCE);
    }

    /**
     * Does nothing unless the login check passes. With a product chosen, it goes to order
     * confirmation; without one, it opens the list so the user can pick.
     */
    protected void responseToConfirmOrder(boolean isDeleteButton) {
        if (!checkLogin()) {
            return;
        }
        if (orderProductEntity != null) {
            // Passes the button flag and an empty string, then collapses the sheet.
            PayNavigator.toConfirmOrder(orderProductEntity, isDeleteButton, "");
            panelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else {
            // Hides an open goods detail first, so the list is visible when the sheet expands.
            if (realGoodsView != null && realGoodsView.getVisibility() == VISIBLE) {
                realGoodsView.setVisibility(GONE);
                ViewAnimationUtils.hide(realGoodsView);
                popRecycleView();
            } else {
                popRecycleView();
            }
        }

    }

    public void popRecycleView() {
        // When the sheet is already fully open, a toast repeats the prompt instead.
        if (panelLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
            ToastUtils.show(getPanelTitle());
        } else {
            panelLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
            setExpandBtnValue();
        }
    }

    /**
     * Handles the back press in this order: an open goods detail hides, then an EXPANDED sheet
     * collapses. An anchored or collapsed sheet releases the presenter and returns false, so the
     * caller handles back.
     */
    public boolean onBackPress() {
        if (realGoodsView != null && realGoodsView.getVisibility() == VISIBLE) {
            realGoodsView.setVisibility(GONE);
            ViewAnimationUtils.hide(realGoodsView);
            return true;
        } else {
            if (panelLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
                panelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            } else {
                mPresenter.release();
                return false;
            }
            return true;
        }
    }


    /**
     * TopicUnpaidView gives this callback to its fragment. When called, it collapses any sheet
     * that is not already collapsed.
     */
    public ScrollCallback getScrollCallback() {
        return () -> {
            if (panelLayout.getPanelState() != SlidingUpPanelLayout.PanelState.COLLAPSED) {
                panelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
        };
    }


}
