/*
 * Deposit screen with a custom number keyboard. Tapping the amount text shows the keyboard linked
 * to that text. A finger-up outside both the keyboard and the amount text dismisses it.
 * showMessage ignores its message and opens a DepositDialog set up from string resources, whose
 * confirm button only closes it.
 */
package com.qualeno.order.ui;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.order.R;
import com.qualeno.order.dialog.DepositDialog;
import com.qualeno.order.presenter.RechargePresenter;
import com.qualeno.order.view.MessageView;
import com.qualeno.order.widget.NumberKeyboardView;

//充值
public class BalanceDepositActivity extends BaseActivity implements MessageView {

    @BindView(R.id.depositPassword)
    NumberKeyboardView depositPassword;
    @BindView(R.id.depositAmount)
    TextView depositAmount;

    @Override
    protected WeakHolder doGetPresenter() {
        return createPresenter();
    }

    @Override
    public int doGetContentViewId() {
        return R.layout.order_activity_balance_deposit;
    }


    protected RechargePresenter createPresenter() {
        return new RechargePresenter();
    }

    @Override
    public void doInitSubViews(View mroot) {
        super.doInitSubViews(mroot);
        ButterKnife.bind(this);
    }

    @Override
    public void doInitData() {
        super.doInitData();
    }

    @OnClick(R.id.depositAmount)
    public void showPasswordView() {
        depositPassword.showWithTextView(depositAmount);
    }

    @OnClick(R.id.depositBtn)
    public void deposit() {
    }

    @Override
    public void showMessage(String message) {
        // The dialog's texts and image are passed as arguments under fixed keys. The confirm
        // listener closes the same dialog instance it belongs to.
        DepositDialog dialog = new DepositDialog();
        Bundle bundle = new Bundle();
        bundle.putString("dialogCancel", ResourceUtils.getString(R.string.icon_close));
        bundle.putString("dialogBtn", ResourceUtils.getString(R.string.order_withdraw_success));
        bundle.putString("dialogTitle", ResourceUtils.getString(R.string.order_withdraw_received_tips));
        bundle.putInt("imgResourceId", R.drawable.pay_success);
        dialog.setArguments(bundle);
        dialog.setSureListener((View.OnClickListener) v -> {
            dialog.dismiss();
        });
        dialog.show(getSupportFragmentManager(),"AuthTips");

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            getCurrentFocus();
            // A touch on the amount text is excluded, so the finger-up whose click shows the
            // keyboard does not first dismiss it.
            if (isOutsideView(depositPassword, ev) && isOutsideView(depositAmount, ev)) {
                depositPassword.dismiss(); // 在view外面
            }
            return super.dispatchTouchEvent(ev);
        }
        ev.getAction();
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Compares the touch point with the view's bounds in window coordinates. The event reaches the
     * activity window, so getX and getY are also window-relative. Edges count as outside. For
     * example, with left 0, top 100, width 200 and height 50, a touch at (50, 120) is inside,
     * while (50, 150) or (0, 120) is outside. A null view counts as inside.
     */
    public boolean isOutsideView(View v, MotionEvent ev) {
        boolean outside = false;
        if (v != null) {
            int[] location = new int[]{0, 0};
            int left, top, bottom, right;
            v.getLocationInWindow(location);
            left = location[0];
            top = location[1];
            bottom = top + v.getHeight();
            right = left + v.getWidth();
            outside = (ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom) ? false : true;

        }
        return outside;
    }
}
