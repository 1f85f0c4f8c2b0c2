/*
 * Full-width input sheet for a coupon code, anchored to the bottom, that opens with the soft
 * keyboard showing. While the user types, the single button's label switches between a close text
 * and a confirm text, depending on whether the trimmed input is empty. Tapping the button always
 * dismisses the dialog. Only when the trimmed code is non-empty is that code first posted on the
 * LiveDataBus under the coupon-input key.
 */
package com.qualeno.order.dialog;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvilin.dialoglib.base.BaseDialogFragment;
import com.obvilin.observer.LiveDataBus;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.event.EventKeys;
import com.qualeno.order.R;
import com.qualeno.order.R2;

/**
 * 优惠券输入框
 */
public class CouponInputDialog extends BaseDialogFragment {

    /**
     * 优惠券码
     */
    @BindView(R2.id.couponCode)
    EditText couponCode;
    @BindView(R2.id.btnSure)
    Button btnSure;

    @Override
    public int getStyleRes() {
        return R.style.DefaultDialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // This is set in onStart, when the dialog and its window already exist.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE); // 显示键盘
    }

    @Override
    public int getLayoutRes() {
        return R.layout.order_dialog_coupon_input;
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        ButterKnife.bind(this, view);
    }

    @Override
    public void setupContent() {
        // The watcher is added in setupContent, after bindViews has bound couponCode and btnSure.
        couponCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The field is read and trimmed, so input of only spaces such as "  " keeps the
                // close label. This matches btnSure(), which treats such input as empty and posts
                // nothing.
                if (TextUtils.isEmpty(couponCode.getText().toString().trim())) {
                    btnSure.setText(ResourceUtils.getString(R.string.order_coupon_dialog_close));
                } else {
                    btnSure.setText(ResourceUtils.getString(R.string.order_coupon_dialog_confirm));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @OnClick(R2.id.btnSure)
    public void btnSure() {
        // Trimming means " AB12 " is posted as "AB12".
        String code = couponCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            dismiss();
        } else {
            LiveDataBus.getInstance().postUpdate(EventKeys.COUPON_CODE_INPUT, code);
            dismiss();
        }
    }
}
