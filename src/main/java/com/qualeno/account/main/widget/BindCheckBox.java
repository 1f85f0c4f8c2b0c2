package com.qualeno.account.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatTextView;

import com.qualeno.account.R;

/**
 * Shows whether a third-party account is bound ("已绑定" or "未绑定"). A tap does not change it: the
 * screen sets it from the account once binding or unbinding is done.
 */
public class BindCheckBox extends AppCompatTextView implements Checkable {

    private boolean checked;

    public BindCheckBox(Context context) {
        this(context, null);
    }

    public BindCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setChecked(false);
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        setSelected(checked);
        setText(checked ? R.string.account_bind_state_bound : R.string.account_bind_state_unbound);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
