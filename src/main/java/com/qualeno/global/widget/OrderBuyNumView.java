/*
 * Quantity stepper that keeps a positive whole count in an EditText, with plus and minus buttons,
 * and reports changes to a NumChangeListener. The text field is the source of truth. The buttons
 * and setNum only write text. The TextWatcher parses that text, stores it in mNum and fires the
 * listener, and it rewrites the field to 1 whenever the text is not a positive int.
 */
package com.qualeno.global.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qualeno.global.R;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.ToastUtils;
import com.qualeno.helper.utils.ui.ClickFeedbackUtils;

public class OrderBuyNumView extends FrameLayout {
    public interface NumChangeListener {
        void numChange(int num);
    }

    private TextView mAddTv;
    private TextView mMinusTv;
    private EditText mNumEt;
    private TextView numDesc;
    private NumChangeListener mOnNumChange;
    /**
     * Last positive count parsed from the field. The buttons adjust it before rewriting the text,
     * and the watcher then assigns the same value again.
     */
    private int mNum;
    private Context mContext;

    public OrderBuyNumView(Context context) {
        this(context, null);
    }

    public OrderBuyNumView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderBuyNumView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Views must be inflated and bound before listeners attach. setNum(1) runs last so that
        // the watcher itself sets mNum to 1; no listener is registered yet, so nothing is
        // notified.
        init();
        setListener();
        setNum(1);
    }

    private void setListener() {
        mAddTv.setOnClickListener(
                v -> {
                    mNum++;
                    ClickFeedbackUtils.perform(v);
                    // Writing the text is what notifies the listener: the watcher reparses the new
                    // value and calls changeNum.
                    setNum(mNum);
                }
        );

        mMinusTv.setOnClickListener(
                view -> {
                    // The count never drops below 1. At 1 a toast is shown and mNum is left
                    // unchanged.
                    if (mNum > 1) {
                        mNum--;
                        ClickFeedbackUtils.perform(view);
                        setNum(mNum);
                    } else {
                        ToastUtils.show(ResourceUtils.getString(R.string.order_purchases_number_than_one));
                    }

                }
        );
        mNumEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    // Keeps the cursor after the last digit so that typing appends to the number.
                    mNumEt.setSelection(s.length());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    // Empty text, non-digits or a value beyond int range throw here. For example,
                    // clearing the field throws, setNum(1) writes "1", and this watcher runs again
                    // with a valid count. Zero or negative input takes the else branch and is
                    // reset the same way.
                    int num = Integer.valueOf(editable.toString());
                    if (num > 0) {
                        mNum = num;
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
            mOnNumChange.numChange(mNum);
        }

    }

    public void setNumDescVisible(int visible) {
        numDesc.setVisibility(visible);
    }

    public void setNum(int num) {
        // Does not touch mNum directly; the text watcher updates it and notifies the listener.
        mNumEt.setText(String.valueOf(num));
    }

    public void setOnNumChange(NumChangeListener onNumChange) {
        mOnNumChange = onNumChange;
    }

    public int getNum() {
        return mNum;
    }

    public void setNumEtEnable(boolean enable) {
        mNumEt.setEnabled(enable);
    }


}
