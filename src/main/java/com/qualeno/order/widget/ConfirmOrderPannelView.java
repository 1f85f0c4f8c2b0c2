/*
 * Hosts the order confirmation bar: a pay button, a total line and a sliding panel of payment
 * ways. The order-specific logic comes from a PaymentHandler passed to bindImpl. Payment takes two
 * taps. While the panel is collapsed, the button checks the agreement and expands the panel. Once
 * it is expanded, the button checks the balance, takes the chosen way from PayWayPresenter and
 * calls startPay. Orders of zero or less skip the panel and pay with way 0. setTotalPrice reloads
 * the payment ways and the total, and a CHARGE event does the same.
 */
package com.qualeno.order.widget;

import android.content.Context;
import android.os.Parcelable;
import android.text.Spannable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvilin.observer.LiveDataBus;
import com.obvilin.observer.UpdateListener;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.qualeno.baseui.customView.CustomRecycleView;
import com.qualeno.global.preferences.DialogUtils;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.event.EventKeys;
import com.qualeno.helper.utils.format.PriceFormatter;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.text.TextSpanUtils;
import com.qualeno.helper.utils.ToastUtils;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.order.R;
import com.qualeno.order.adapter.PayWayAdapter;
import com.qualeno.order.model.PayWayEntity;
import com.qualeno.order.model.confirmorder.ConfirmOrderEntity;
import com.qualeno.order.presenter.PayWayPresenter;
import com.qualeno.order.presenter2.PaymentHandler;

import java.util.List;

public class ConfirmOrderPannelView extends FrameLayout implements UpdateListener {


    @BindView(R.id.content)
    LinearLayout content;
    @BindView(R.id.drag)
    View drag;
    @BindView(R.id.mRecycleView)
    CustomRecycleView mRecycleView;
    @BindView(R.id.panelLayout)
    SlidingUpPanelLayout panelLayout;
    @BindView(R.id.pay)
    TextView pay;
    @BindView(R.id.total)
    TextView total;


    PayWayAdapter payWayAdapter;
    PayWayPresenter presenter;
    /**
     * Supplies the amount, the order, the agreement state and the payment itself. It is null until
     * bindImpl runs.
     */
    PaymentHandler impl;


    @OnClick(R.id.pay)
    void pay() {
        // When the handler reports that a coupon dialog is needed, the tap stops here.
        if(impl.needCouponDialog()){
            return;
        }
        // A free order needs only the agreement. Way 0 is passed because no payment method
        // applies.
        if (impl.getPayAmount() <= 0) {
            if (!impl.isProtocolChecked()) {
                ToastUtils.show(impl.getAgreementToast());
                return;
            }
            impl.startPay(0);
            return;
        }

        // On a paid order, the first tap only opens the panel so the user can pick a way. The
        // state listener then changes the button text.
        if (panelLayout.getPanelState() == SlidingUpPanelLayout.PanelState.COLLAPSED) {
            if (!impl.isProtocolChecked()) {
                ToastUtils.show(impl.getAgreementToast());
                return;
            }
            panelLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        } else {

            // If charge is the chosen way and the balance is lacking, the user is asked to
            // recharge first, and nothing is paid on this tap.
            if (PayWayEntity.isWayCharge && payWayAdapter.isBalanceLacking()) {
                DialogUtils.showConfirm(getContext(), ResourceUtils.getString(R.string.order_charge_first_tips)
                        , (dialog, which) -> {
                            // -1 is the positive button
                            if (which == -1) {
                                // Registration happens only on the positive button, so returning
                                // from recharge delivers CHARGE to update(). onBackPress removes
                                // it again.
                                LiveDataBus.getInstance().register(this, new int[]{EventKeys.CHARGE});
                                UrlRouter.open("wscn://qualeno.com/billing/charge", getContext());
                            }
                        });
                return;

            }

            PayWayEntity wayEntity = presenter.getSelectedPayWay(payWayAdapter.isBalanceInsufficient());
            // A null way means nothing is selected, so the panel stays open for a choice.
            if (wayEntity == null) {
                ToastUtils.show(ResourceUtils.getString(R.string.order_choice_payment_way));
                return;
            }
            // The panel is collapsed before payment starts, which also resets the button text
            // through the state listener.
            panelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);

            if (impl != null) {
                // Balance is flagged for use only when the adapter reports it insufficient and the
                // presenter reports it selected.
                impl.setUseBalance(payWayAdapter.isBalanceInsufficient() && presenter.isBalanceSelected());
                impl.startPay(wayEntity.getPayWay());
            }
            EventTracker.onEvent(getContext(), "submit_orders",
                    "components", impl.getPayTitle());
        }

    }

    public ConfirmOrderPannelView(Context context) {
        this(context, null);
    }

    public ConfirmOrderPannelView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The layout is inflated into this view and then bound, so the panel, list and button
        // exist before the setup below.
        LayoutInflater.from(context).inflate(R.layout.order_view_unsubscribe_period, this, true);
        ButterKnife.bind(this, this);

        mRecycleView.setIsEndless(false);
        panelLayout.setDragView(drag);
        // A panel height of 0 hides the panel completely while collapsed, so only the pay button
        // or the code can open it.
        panelLayout.setPanelHeight(0);
        panelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        doInitData();
        addListener();

    }

    public void doInitData() {
        payWayAdapter = new PayWayAdapter();
        mRecycleView.setAdapter(payWayAdapter);
        // The header is inflated against this view for layout params but not attached here; the
        // adapter places it above the payment rows.
        View header = LayoutInflater.from(getContext()).inflate(R.layout.order_header_pay_way, this, false);
        payWayAdapter.addHeader(header);
        presenter = new PayWayPresenter();
        presenter.attachView(this);
    }


    public void setData(List<Parcelable> data) {

        Log.i("order", "setData");
        // Null or empty data keeps the rows already shown instead of clearing them.
        if (data == null || data.isEmpty()) {
            return;
        }
        payWayAdapter.setData(data);
    }

    public void bindImpl(PaymentHandler handler) {
        impl = handler;
        // -1 and -2 are the match_parent width and wrap_content height constants.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        if (handler.getView() != null) {
            content.addView(handler.getView(), layoutParams);
        }

    }


    private void addListener() {
        // Tapping the faded area outside the panel collapses it.
        panelLayout.setFadeOnClickListener(v -> panelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED));


        panelLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                // The button reads confirm-and-pay while expanded and submit order in every other
                // state.
                if (newState == SlidingUpPanelLayout.PanelState.EXPANDED) {
                    pay.setText(ResourceUtils.getString(R.string.order_confir_adn_pay));
                } else {
                    pay.setText(ResourceUtils.getString(R.string.order_submit_order));
                }
            }

            @Override
            public void onPanelSlide(View panel, float slideOffset) {

            }
        });

        // Picking a way recomputes the total from impl.getPayAmount.
        payWayAdapter.setOnItemClickListener((view, item, position) -> {
            setTotalText();
        });

    }


    private void setTotalText() {

        // The amount goes through PriceFormatter with a currency sign in front. Only that price
        // part is coloured inside the sentence.
        String price = "\uffe5" + PriceFormatter.format(impl.getPayAmount());

        Spannable sp = TextSpanUtils.colorSpan(ResourceUtils.getString(R.string.order_need_pay_amount) + price, price, ContextCompat.getColor(getContext(), R.color.day_mode_text_color_1482f0));
        total.setText(sp);

    }


    public void setTotalPrice() {
        ConfirmOrderEntity confirmOrderEntity = impl.getOrder();
        // Payment ways are reloaded with the order's virtual flag, which is false when there is no
        // order.
        presenter.loadPayWays(confirmOrderEntity != null && confirmOrderEntity.isVirtual());
        if (payWayAdapter != null) {
            // The balance state follows the new amount, and any selected non-balance way is
            // cleared so the user picks again.
            payWayAdapter.updateBalanceState(impl.getPayAmount());
            Log.i("order", "resetData");
            payWayAdapter.deselectNonBalancePayWay();
        }
        setTotalText();


    }

    public boolean onBackPress() {

        // Back collapses an open panel and reports it as handled. Otherwise the CHARGE listener is
        // dropped and false lets the host handle back.
        if (panelLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
            panelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            return true;
        } else {
            LiveDataBus.getInstance().unregister(this);
            return false;
        }
    }

    @Override
    public void update(int what, Object... args) {
        // Only CHARGE is handled. loadPayWays runs here and again inside setTotalPrice.
        if (what == EventKeys.CHARGE) {
            presenter.loadPayWays(impl.getOrder() != null && impl.getOrder().isVirtual());
            setTotalPrice();
        }

    }
}
