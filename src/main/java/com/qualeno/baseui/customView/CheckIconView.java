/*
 * Keeps a checked flag in step with the view's selected state and shown glyph. Taps flip the flag
 * and then tell the listener; setChecked from code changes it without telling anyone.
 */
package com.qualeno.baseui.customView;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.qualeno.baseui.R;

/**
 * Icon that toggles between two glyphs (checkedText, uncheckedText) on each tap and reports the
 * new state.
 */
public class CheckIconView extends IconView {
    private boolean checked;
    private CharSequence checkedText;
    private CharSequence uncheckedText;
    private OnCheckChangeListener listener;

    public CheckIconView(Context context) {
        this(context, null);
    }

    public CheckIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CheckIconView);
        checkedText = a.getText(R.styleable.CheckIconView_checkedText);
        uncheckedText = a.getText(R.styleable.CheckIconView_uncheckedText);
        a.recycle();
        // If no uncheckedText is given, the text already set on the view is used. If no
        // checkedText is given, both states show the same glyph and only the selected state
        // differs.
        if (uncheckedText == null) {
            uncheckedText = getText();
        }
        if (checkedText == null) {
            checkedText = uncheckedText;
        }
        setOnClickListener(v -> {
            // The listener hears only taps, and only after the new state is applied.
            setChecked(!checked);
            if (listener != null) {
                listener.onCheckChange(this, checked);
            }
        });
        // Starting unchecked makes the text and selected state match the flag from the first draw.
        setChecked(false);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        setSelected(checked);
        setText(checked ? checkedText : uncheckedText);
    }

    /**
     * With animated, the icon pops when it turns checked.
     */
    public void setChecked(boolean checked, boolean animated) {
        // Read before the flag changes, so only a false-to-true change pops.
        boolean turnedOn = checked && !this.checked;
        setChecked(checked);
        if (animated && turnedOn) {
            // Jumps to 1.3 times its size, then shrinks back to 1 over 200 ms.
            setScaleX(1.3f);
            setScaleY(1.3f);
            animate().scaleX(1f).scaleY(1f).setDuration(200).start();
        }
    }

    public boolean isChecked() {
        return checked;
    }

    public void setOnCheckChangeListener(OnCheckChangeListener listener) {
        this.listener = listener;
    }

    public interface OnCheckChangeListener {
        void onCheckChange(View view, boolean checked);
    }
}
