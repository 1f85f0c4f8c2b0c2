/*
 * A quantity picker with minus and plus buttons around an editable number field, held at 1 or
 * more. Every change goes through the field's text: the buttons and setNum write text, and the
 * text watcher parses it back into mNum and notifies the OnNumChangeListener, or rewrites invalid
 * input as 1. mNum is the shared state that getNum reads and the buttons step.
 */
package com.qualeno.order.widget;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.ToastUtils;
import com.qualeno.helper.utils.ui.ClickFeedbackUtils;
import com.qualeno.order.R;

public class OrderBuyNumView extends FrameLayout {


    private Context mContext;
    private TextView mMinusTv;
    private TextView mAddTv;
    private EditText mNumEt;
    private int mNum;
    private OnNumChangeListener mOnNumChange;

    private TextView numDesc;

    public interface OnNumChangeListener {
        void onNumChanged(int num);
    }

    public OrderBuyNumView(@NonNull Context context) {
        this(context, null);
    }

    public OrderBuyNumView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderBuyNumView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        // The order matters: views must be inflated before listeners attach to them, and the
        // watcher must be attached before setNum(1) so that mNum becomes 1 and does not stay 0. No
        // change listener is registered yet, so that first 1 is not reported.
        init();
        setListener();
        setNum(1);
    }

    private void setListener() {
        mAddTv.setOnClickListener(v -> {
            // mNum is incremented first, then written back as text, and the watcher parses the
            // same value and fires the listener. There is no upper bound: past Integer.MAX_VALUE
            // it wraps to a negative number, and the watcher then resets the field to 1.
            mNum++;
            ClickFeedbackUtils.perform(v);
            setNum(mNum);
        });
        mMinusTv.setOnClickListener(v -> {
            // At 1 the count is not lowered and a toast is shown instead, so the minimum stays 1.
            if (mNum > 1) {
                mNum--;
                ClickFeedbackUtils.perform(v);
                setNum(mNum);
            } else {
                ToastUtils.show(ResourceUtils.getString(R.string.order_purchases_number_than_one));
            }
        });
        mNumEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!TextUtils.isEmpty(charSequence)) {
                    // Keeps the cursor at the end after each typed edit or programmatic setText.
                    mNumEt.setSelection(charSequence.length());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    // Empty or non-numeric text, or a value outside int range, throws and lands in
                    // the catch; 0 or a negative number takes the else branch. Both rewrite the
                    // field as "1", which re-enters this method once with a valid value: clearing
                    // the field gives mNum 1, and the listener receives 1.
                    int currentNum = Integer.valueOf(editable.toString()).intValue();
                    if (currentNum > 0) {
                        mNum = currentNum;
                        changeNum();
                    } else {
                        setNum(1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    setNum(1);
                }

            }
        });
    }

    private void init() {
        LayoutInflater.from(mContext).inflate(R.layout.order_view_buy_num, this, true);
        mAddTv = (TextView) findViewById(R.id.buyAdd);
        mMinusTv = (TextView) findViewById(R.id.bunMinus);
        mNumEt = (EditText) findViewById(R.id.buyNum);
        numDesc = (TextView) findViewById(R.id.numDesc);
    }

    private void changeNum() {
        if (mOnNumChange != null) {
            mOnNumChange.onNumChanged(mNum);
        }
    }

    public void setNumDescVisible(int value) {
        numDesc.setVisibility(value);
    }

    public void setNum(int num) {
        mNumEt.setText(String.valueOf(num));
    }

    public void setOnNumChange(OnNumChangeListener onNumChange) {
        mOnNumChange = onNumChange;
    }

    public int getNum() {
        return mNum;
    }

    public void setNumEtEnable(boolean enable) {
        mNumEt.setEnabled(enable);
    }

}
