/*
 * Runs the shopping-cart screen. It shows cart items, header rows and recommended topics in one
 * list, tracks which items are selected, and shows the price plus a settle or delete button at the
 * bottom. A ShoppingCartPresenter owns the cart entities and loads the cart, price and ad; it
 * reports back through setCartData, setPrice, setAd, goConfirmOrder and showSeparatePayDialog. The
 * editMode flag switches between buying, where sold items are skipped and the button goes to order
 * confirmation, and editing, where every item counts and the button deletes. Bus events come in
 * through update, and updateSelectState recomputes the all-selected flag and the price after each
 * change.
 */
package com.qualeno.premium.main.activity;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obvilin.observer.LiveDataBus;
import com.obvilin.observer.UpdateListener;
import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.advertisement.model.ad.AdEntity;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.base.BaseRecyclerViewActivity;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.anim.ViewAnimUtils;
import com.qualeno.helper.utils.event.EventKeys;
import com.qualeno.helper.utils.device.KeyboardUtils;
import com.qualeno.helper.utils.format.PriceFormatter;
import com.qualeno.helper.utils.ActivityNavigator;
import com.qualeno.helper.utils.text.TextSpanUtils;
import com.qualeno.helper.utils.ToastUtils;
import com.qualeno.order.dialog.SeparatedPayDialog;
import com.qualeno.order.model.confirmorder.ConfirmOrderEntity;
import com.qualeno.order.model.confirmorder.PremiumCartOrderEntity;
import com.qualeno.order.ui.ConfirmOrderActivity;
import com.qualeno.premium.R;
import com.qualeno.premium.main.adapter.ShoppingCartAdapter;
import com.qualeno.premium.main.cart.ShoppingCartPresenter;
import com.qualeno.premium.main.view.ShoppingCartView;
import com.qualeno.premium.main.model.ShoppingCartEntity;
import com.qualeno.premium.main.model.ShoppingCartHeaderEntity;
import com.qualeno.premium.main.model.ShoppingCartPriceEntity;
import com.qualeno.premium.main.model.TopicDesEntity;
import com.qualeno.premium.main.widget.ShoppingCartAdHolder;
import com.qualeno.premium.sub.model.paytab.PremiumTopicEntity;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCartActivity extends BaseRecyclerViewActivity implements UpdateListener, ShoppingCartView {

    private TextView btnSure;

    private IconView priceDes;

    private View allSelectLayout;

    private TextView allSelectTv;

    private View bottomLayout;

    private TextView moneyOffDes;

    /**
     * Holds the ad shown above the list. doInitData adds its view as the list header, and setAd
     * binds the ad into it.
     */
    private ShoppingCartAdHolder priceWidget;

    /**
     * editMode changes the bottom button and which items count toward selection. allSelected
     * records whether every countable item is selected, and both select-all controls invert it.
     */
    private boolean editMode = false;
    private boolean allSelected = false;

    /**
     * Set when a cart-changed event arrives. The reload waits for onResume, so the cart is fetched
     * once, when the screen is visible again.
     */
    private boolean needRefresh = false;

    @Override
    public int doGetContentViewId() {
        return R.layout.paid_activity_shopping_cart;
    }

    @Override
    protected WeakHolder doGetPresenter() {
        return createPresenter();
    }

    @Override
    public void doInitSubViews(View rootView) {
        super.doInitSubViews(rootView);
        btnSure = (TextView) mViewQuery.findViewById(R.id.btnSure);
        priceDes = (IconView) mViewQuery.findViewById(R.id.priceDes);
        allSelectLayout = mViewQuery.findViewById(R.id.allSelect);
        allSelectTv = (TextView) mViewQuery.findViewById(R.id.allSelectTv);
        bottomLayout = mViewQuery.findViewById(R.id.bottomLayout);
        moneyOffDes = (TextView) mViewQuery.findViewById(R.id.moneyOffDes);
        allSelectLayout.setClickable(false);
        bindClickListeners();
        // Retry reloads the cart, and the title bar's second right button toggles editing.
        viewManager.setOnRetryClickListener(this::onRetryClick);
        titleBar.setRightBtn2OnclickListener(this::onEditClick);
        recyclerView.setIsEndless(true);
        recyclerView.setEmptyTv(ResourceUtils.getString(R.string.premium_shopping_cart_is_empty));
        recyclerView.setEmptyImageRes(R.drawable.order_cart_empty);
        // The list is marked finished at once, so paging never asks for more. onLoadMore is empty,
        // and setData marks the list finished again after each load.
        isListFinish(true);
        priceWidget = new ShoppingCartAdHolder(recyclerView);

        // While the presenter has no cart entities, this hides the edit button, the bottom bar and
        // the prompt bar.
        updateEmptyState();

    }

    private void onRetryClick(View v) {
        ((ShoppingCartPresenter) mPresenter).loadCart(true);
    }

    private void onEditClick(View v) {
        // editMode must flip first, because selectAll ends in updateSelectState, which reads the
        // new mode. Every switch clears all selections.
        editMode = !editMode;
        selectAll(false);
        getCartAdapter().setEditable(editMode);
        updateEditMode();
    }

    /**
     * On a release, the keyboard is hidden and focus moved when shouldHideKeyboard judges the
     * touch to be away from the focused view; then normal dispatch runs. A move hides the keyboard
     * at once. Every event other than a release goes straight to the window and then to
     * onTouchEvent, so it skips the onUserInteraction call that Activity.dispatchTouchEvent makes
     * on a press.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View v;
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            v = getCurrentFocus();
            if (KeyboardUtils.shouldHideKeyboard(v, ev)) {
                v.requestFocus();
                KeyboardUtils.hideKeyboard(v);
            }
            return super.dispatchTouchEvent(ev);
        }
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            KeyboardUtils.hideKeyboard(getCurrentFocus());
        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }


    private void bindClickListeners() {
        // Both the select-all box and its label toggle from the current allSelected, so each tap
        // inverts the last computed state.
        allSelectLayout.setOnClickListener(this::onSelectAllLayoutClick);
        allSelectTv.setOnClickListener(this::onSelectAllTextClick);
        btnSure.setOnClickListener(this::onSettleClick);
    }

    private void onSelectAllLayoutClick(View v) {
        selectAll(!allSelected);
    }

    private void onSelectAllTextClick(View v) {
        selectAll(!allSelected);
    }

    /**
     * The presenter picks the selected ids for the current mode. With none selected, buying mode
     * shows a prompt toast and editing mode does nothing. Otherwise editing deletes those items,
     * while buying asks the presenter to calculate their price with the flag set to true.
     */
    private void onSettleClick(View v) {
        List<Integer> ids = ((ShoppingCartPresenter) mPresenter).getSelectedIds(editMode);
        if (ids.size() < 1) {
            if (!editMode) {
                ToastUtils.show(ResourceUtils.getString(R.string.premium_please_select_goods));
            }
            return;
        }
        if (editMode) {
            ((ShoppingCartPresenter) mPresenter).deleteItems(ids);
        } else {
            ((ShoppingCartPresenter) mPresenter).calculatePrice(ids, true);
        }
    }

    /**
     * Wraps the cart ids in a PremiumCartOrderEntity inside a ConfirmOrderEntity of type 10 and
     * passes it to ConfirmOrderActivity under the "address" key.
     */
    @Override
    public void goConfirmOrder(List<Integer> ids) {

        PremiumCartOrderEntity cartOrderEntity = new PremiumCartOrderEntity();
        cartOrderEntity.setCartIds(ids);
        ConfirmOrderEntity confirmOrderEntity = new ConfirmOrderEntity.Builder().setParcelable(cartOrderEntity).setType(10).build();
        Bundle bundle = new Bundle();
        bundle.putParcelable("address", confirmOrderEntity);
        ActivityNavigator.startActivity(this, ConfirmOrderActivity.class, bundle);

    }

    @Override
    public void doInitData() {
        super.doInitData();
        // Without a logged-in account the screen closes before it adds the header, starts any load
        // or registers on the bus.
        if (!AccountManager.getInstance().isLogin()) {
            finish();
            return;
        }
        // The ad holder's view goes in as the list header, ahead of the cart rows.
        adapter.addHeader(priceWidget.getView());
        recyclerView.setLayoutManager(getCartAdapter().createLayoutManager(this));
        ((ShoppingCartPresenter) mPresenter).loadCart(true);
        ((ShoppingCartPresenter) mPresenter).loadAd();
        // Any item click recomputes the all-selected flag and the price from the presenter's
        // entities.
        adapter.setOnItemClickListener(this::onItemChanged);


        // These three keys are delivered to update, and onDestroy unregisters them all.
        LiveDataBus.getInstance()
                .register(this,
                        new int[]{EventKeys.CART_CHANGED,
                                EventKeys.CART_HEADER_SELECT,
                                EventKeys.CART_REFRESH}
                );

    }

    private void onItemChanged(View itemView, Object extra, int position) {
        updateSelectState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The deferred reload runs once, and then the flag is cleared.
        if (needRefresh) {
            ((ShoppingCartPresenter) mPresenter).loadCart(true);
            needRefresh = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LiveDataBus.getInstance().unregister(this);
    }

    /**
     * CART_CHANGED only marks the cart as stale for onResume, and CART_REFRESH reloads at once
     * through onRefresh. CART_HEADER_SELECT acts only when its first argument is a
     * ShoppingCartHeaderEntity; other keys and arguments are ignored.
     */
    @Override
    public void update(int key, Object... objects) {
        if (key == EventKeys.CART_CHANGED) {
            needRefresh = true;
        } else if (key == EventKeys.CART_REFRESH) {
            onRefresh();
        } else if (key == EventKeys.CART_HEADER_SELECT) {
            if (objects != null && objects.length > 0) {
                if (objects[0] instanceof ShoppingCartHeaderEntity) {
                    onHeaderChanged((ShoppingCartHeaderEntity) objects[0]);
                }
            }
        }
    }

    /**
     * Copies the header's select flag to every cart entity with the same product_id. For example,
     * a header for product 7 with select true marks each item of product 7 as selected; then the
     * rows and the totals refresh.
     */
    private void onHeaderChanged(ShoppingCartHeaderEntity headerEntity) {
        for (ShoppingCartEntity cartEntity : ((ShoppingCartPresenter) mPresenter).getCartEntities()) {
            if (cartEntity.product_id == headerEntity.product_id) {
                cartEntity.is_select_buy = headerEntity.select;
            }
        }
        notifyDataRangeChange();
        updateSelectState();
    }

    private void updateAllSelectBackground() {
        if (allSelected) {
            allSelectLayout.setBackgroundResource(R.drawable.global_drawable_confirm);
        } else {
            allSelectLayout.setBackgroundResource(R.drawable.global_drawable_not_confirm);
        }
    }

    /**
     * Walks the adapter's mixed rows and sets the flag on each cart item and header row, skipping
     * others such as topics. A null or empty list returns before any refresh, so allSelected and
     * the price stay as they were.
     */
    private void selectAll(boolean select) {
        List compoiteEntityList = adapter.getData();
        if (compoiteEntityList == null || compoiteEntityList.isEmpty()) {
            return;
        }
        for (int i = 0; i < compoiteEntityList.size(); i++) {
            if (compoiteEntityList.get(i) instanceof ShoppingCartEntity) {
                ((ShoppingCartEntity) compoiteEntityList.get(i)).is_select_buy = select;
            }
            if (compoiteEntityList.get(i) instanceof ShoppingCartHeaderEntity) {
                ((ShoppingCartHeaderEntity) compoiteEntityList.get(i)).select = select;
            }
        }
        notifyDataRangeChange();
        updateSelectState();
    }

    private void updateEditMode() {
        if (editMode) {
            showPromptBar(false);
            titleBar.setRightBtn2Text(ResourceUtils.getString(R.string.premium_finish));
            titleBar.setRightBtn2Color(getResources().getColor(R.color.day_mode_text_color_1482f0));
            btnSure.setText(ResourceUtils.getString(R.string.premium_delete));
            btnSure.setBackgroundResource(R.color.day_mode_text_color_ff5858);
            priceDes.setVisibility(View.INVISIBLE);
        } else {
            titleBar.setRightBtn2Text(ResourceUtils.getString(R.string.premium_edit));
            titleBar.setRightBtn2Color(getResources().getColor(R.color.day_mode_text_color));
            btnSure.setText(ResourceUtils.getString(R.string.premium_settlement));
            btnSure.setBackgroundResource(R.drawable.order_drawable_pay_btn_bg);
            priceDes.setVisibility(View.VISIBLE);

        }
    }

    /**
     * In buying mode a sold item neither blocks all-selected nor enters the price ids; in editing
     * mode every item counts. Example: three items, one sold and unticked, two ticked. Buying mode
     * gives all-selected true and prices the two ticked ids, while editing mode gives false.
     * Editing mode and an empty cart pass an empty price entity instead of asking the presenter
     * for a price.
     */
    private void updateSelectState() {
        int count = ((ShoppingCartPresenter) mPresenter).getCartEntities().size();
        boolean selectAll = true;
        if (count > 0) {
            List<Integer> ids = new ArrayList<>();
            int soldNum = 0;
            for (ShoppingCartEntity cartEntity : ((ShoppingCartPresenter) mPresenter).getCartEntities()) {
                if (!cartEntity.is_select_buy && (editMode || !cartEntity.isSold())) {
                    selectAll = false;
                }
                if (!editMode && cartEntity.is_select_buy && !cartEntity.isSold()) {
                    ids.add(cartEntity.id);
                }
                // soldNum is only counted in buying mode, so the all-sold check below can only
                // fire there.
                if (!editMode && cartEntity.isSold()) {
                    soldNum++;
                }
            }
            // every item sold out does not count as all selected
            if (selectAll && soldNum == ((ShoppingCartPresenter) mPresenter).getCartEntities().size()) {
                selectAll = false;
            }
            allSelected = selectAll;
            if (editMode) {
                setPrice(new ShoppingCartPriceEntity());
            } else {
                ((ShoppingCartPresenter) mPresenter).loadPrice(ids);
            }
        } else {
            setPrice(new ShoppingCartPriceEntity());
        }
        updateAllSelectBackground();

    }

    /**
     * A null entity or editing mode only hides the prompt bar and leaves the price text unchanged.
     */
    @Override
    public void setPrice(ShoppingCartPriceEntity priceEntity) {
        if (priceEntity == null || editMode) {
            showPromptBar(false);
        } else {
            showPrice(priceEntity);
        }
    }

    /**
     * The prompt bar shows only when prompt_bar_text is non-empty. A positive total becomes the
     * total label, the currency icon and the formatted price, with the label coloured in the
     * regular text colour. A non-empty discount_text is added on a second line in grey. A total of
     * zero or less shows the please-select text instead.
     */
    private void showPrice(ShoppingCartPriceEntity priceEntity) {
        if (TextUtils.isEmpty(priceEntity.prompt_bar_text)) {
            showPromptBar(false);
        } else {
            showPromptBar(true);
            moneyOffDes.setText(priceEntity.prompt_bar_text);
        }
        if (priceEntity.total_price > 0) {

            String totalPriceStr = ResourceUtils.getString(R.string.premium_total_two_format);
            String format = String.format("%1$s%2$s", getString(R.string.icon_cny), PriceFormatter.formatPrice(priceEntity.total_price));
            String priceStr = totalPriceStr + format;
            int totalPriceColor = ContextCompat.getColor(this, R.color.day_mode_text_color);
            Spannable priceTextSpan = TextSpanUtils.colorSpan(priceStr, totalPriceStr, totalPriceColor);
            if (!TextUtils.isEmpty(priceEntity.discount_text)) {
                String discountStr = priceTextSpan + "\n" + priceEntity.discount_text;
                int discountColor = ContextCompat.getColor(this, R.color.day_mode_text_color_999999);
                priceTextSpan = TextSpanUtils.colorSpan(discountStr, priceEntity.discount_text, discountColor);
            }
            priceDes.setText(priceTextSpan);
        } else {
            priceDes.setText(ResourceUtils.getString(R.string.premium_plese_select_goods));
        }
    }

    /**
     * The isShown checks stop the show or hide animation from rerunning when the bar is already in
     * that state.
     */
    private void showPromptBar(boolean show) {
        if (show) {
            if (!moneyOffDes.isShown()) {
                ViewAnimUtils.animateShow(moneyOffDes);
                moneyOffDes.setVisibility(View.VISIBLE);
            }
        } else {
            if (moneyOffDes.isShown()) {
                ViewAnimUtils.animateHide(moneyOffDes);
                moneyOffDes.setVisibility(View.GONE);

            }
        }
    }

    /**
     * Builds the list from the cart rows, then, if there are recommendations, one TopicDesEntity
     * row followed by the topics. An empty cart turns on the adapter's empty view but still lists
     * the recommendations.
     */
    @Override
    public void setCartData(List<Parcelable> list, List<PremiumTopicEntity> recommendEntities) {
        List<Parcelable> all = new ArrayList<>();
        if (list.isEmpty()) {
            getCartAdapter().setShowEmpty(true);
        } else {
            getCartAdapter().setShowEmpty(false);
            all.addAll(list);
        }
        if (!recommendEntities.isEmpty()) {
            all.add(new TopicDesEntity());
            all.addAll(recommendEntities);
        }
        setData(all, false);
    }

    @Override
    public void showSeparatePayDialog() {
        // Only if it is not already shown (a restored one keeps its tag).
        if (getSupportFragmentManager().findFragmentByTag("seperatePayDialog") == null) {
            new SeparatedPayDialog().show(getSupportFragmentManager(), "seperatePayDialog");
        }
    }

    /**
     * After each load the list is marked finished again, and the edit button, bottom bar and
     * selection state follow the new cart contents.
     */
    @Override
    public void setData(List res, boolean needEndless) {
        super.setData(res, needEndless);
        isListFinish(true);
        updateEmptyState();
    }

    /**
     * A null or empty cart hides the edit button, the bottom bar and the prompt bar. Otherwise the
     * button and bar are shown, and selection and price are recomputed.
     */
    private void updateEmptyState() {
        if (((ShoppingCartPresenter) mPresenter).getCartEntities() == null || ((ShoppingCartPresenter) mPresenter).getCartEntities().isEmpty()) {
            titleBar.setRightBtn2Visible(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            showPromptBar(false);
        } else {
            titleBar.setRightBtn2Visible(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            updateSelectState();
        }
    }

    @Override
    public void setAd(AdEntity entity) {
        priceWidget.bindAd(entity);
    }

    @Override
    public void onLoadMore(int page) {


    }

    /**
     * While editing, a pull only ends the refresh indicator and no reload happens.
     */
    @Override
    public void onRefresh() {
        if (editMode) {
            refreshLayout.refreshComplete();
        } else {
            ((ShoppingCartPresenter) mPresenter).loadCart(true);
        }

    }

    @Override
    public HeaderFooterAdapter createAdapter() {
        // The adapter receives mPresenter, whose cart entities the selection code reads.
        return new ShoppingCartAdapter((ShoppingCartPresenter) mPresenter);
    }

    protected ShoppingCartPresenter createPresenter() {
        return new ShoppingCartPresenter();
    }

    /**
     * The cast relies on adapter being the ShoppingCartAdapter that createAdapter returns.
     */
    private ShoppingCartAdapter getCartAdapter() {
        return (ShoppingCartAdapter) adapter;
    }
}
