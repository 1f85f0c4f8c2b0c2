/*
 * Entering a card number and redeeming it. Each pad tap goes through onKey, which edits the digits
 * list and redraws the CardNumView from it. The exchange button checks that the number is
 * complete, joins the digits into one string and runs UseRechargeCardApi while the loading dialog
 * shows. Both callback paths close that dialog and hand the outcome to showResult, which opens
 * CardExchangeDialog. A success also posts ACCOUNT_CHANGED on LiveDataBus.
 */
package com.qualeno.order.ui;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvilin.observer.LiveDataBus;
import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.ToastUtils;
import com.qualeno.helper.utils.event.EventKeys;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.order.R;
import com.qualeno.order.adapter.KeyBoardAdapter;
import com.qualeno.order.api.UseRechargeCardApi;
import com.qualeno.order.dialog.CardExchangeDialog;
import com.qualeno.order.widget.CardNumView;
import com.qualeno.rpc.RequestCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Redeems a recharge card: its 16-digit number is typed on the screen's number pad, then sent to
 * the server; the answer (credited, or why the card was refused) shows in a dialog, which closes
 * the screen after a success.
 */
public class CardExchangeActivity extends BaseActivity<Object, WeakHolder<Object>> {

    /**
     * Caps how many digits onKey accepts and is the exact count exchange requires, so a number
     * sent to the server always has 16 characters.
     */
    private static final int CARD_LENGTH = 16;
    // The pad's keys in order; the tenth is blank and the last deletes.
    private static final List<String> KEYS = Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "");

    /**
     * The entered digits in order, one string per key, never more than CARD_LENGTH.
     */
    private final List<String> digits = new ArrayList<>();
    private CardNumView cardNum;

    @Override
    public int doGetContentViewId() {
        return R.layout.order_activity_card_exchange;
    }

    @Override
    public void doInitSubViews(View rootView) {
        super.doInitSubViews(rootView);
        TitleBar titleBar = rootView.findViewById(R.id.titleBar);
        titleBar.setTitle(ResourceUtils.getString(R.string.order_card_exchange));
        cardNum = rootView.findViewById(R.id.cardNum);
        RecyclerView keyboard = rootView.findViewById(R.id.keyboard);
        keyboard.setLayoutManager(new GridLayoutManager(this, 3));
        KeyBoardAdapter keys = new KeyBoardAdapter(DensityUtils.dp2px(54f));
        keys.setData(new ArrayList<>(KEYS));
        // Only the tapped position is used, and onKey maps it back through KEYS, so the adapter's
        // data must keep KEYS' order; the adapter gets a copy of that list.
        keys.setClickListener((view, key, position) -> onKey(position));
        keyboard.setAdapter(keys);
        rootView.findViewById(R.id.exchangeBtn).setOnClickListener(v -> exchange());
    }

    private void onKey(int position) {
        // The last position (11) deletes the newest digit; on an empty number nothing happens. For
        // example, "1","2" becomes "1".
        if (position == KEYS.size() - 1) {
            if (!digits.isEmpty()) {
                digits.remove(digits.size() - 1);
            }
        } else if (digits.size() < CARD_LENGTH && !KEYS.get(position).isEmpty()) {
            digits.add(KEYS.get(position));
        }
        // Redraws after every tap, even one that changed nothing.
        cardNum.setCardNum(digits);
    }

    private void exchange() {
        // A short number only shows a toast and sends nothing.
        if (digits.size() < CARD_LENGTH) {
            ToastUtils.show(ResourceUtils.getString(R.string.order_card_number_incomplete));
            return;
        }
        StringBuilder cardNo = new StringBuilder();
        for (String digit : digits) {
            cardNo.append(digit);
        }
        // The loading dialog opens before the request, and each callback below dismisses it first.
        showDialog();
        new UseRechargeCardApi(new RequestCallback<String>() {
            @Override
            public void onSuccess(String response, boolean isCache) {
                dismissDialog();
                showResult(true, ResourceUtils.getString(R.string.order_card_exchange_success));
                // the balance page (BalanceDetailActivity) reloads the account and shows the new balance
                LiveDataBus.getInstance().postUpdate(EventKeys.ACCOUNT_CHANGED);
            }

            @Override
            public void onFailure(int code, String message) {
                dismissDialog();
                showResult(false, message);
            }
        }, cardNo.toString()).start();
    }

    private void showResult(boolean success, String message) {
        // The answer can arrive after the screen has started closing; in that case no dialog is
        // shown.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        CardExchangeDialog dialog = new CardExchangeDialog();
        Bundle args = new Bundle();
        // The dialog reads the success flag and message from its arguments; on failure, the
        // message from the failure callback is shown.
        args.putBoolean(CardExchangeDialog.IS_CHARGE_SUCCESS_KEY, success);
        args.putString(CardExchangeDialog.CHARGE_SUCCESS_MESSAGE_KEY, message);
        dialog.setArguments(args);
        dialog.show(getSupportFragmentManager(), "CardExchangeDialog");
    }
}
