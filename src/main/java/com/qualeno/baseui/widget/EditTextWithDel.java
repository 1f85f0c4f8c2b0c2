/*
 * The constructor loads the clear icon and hides it. setDrawableIcon swaps only the end compound
 * drawable and keeps the other three. DelTextWatcher shows the icon while the text is non-empty,
 * but the constructor does not add it, so the caller must. onTouchEvent treats a finger lift over
 * the right-side icon strip as a tap that clears the text.
 */
package com.qualeno.baseui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.qualeno.baseui.R;

/**
 * Edit text with a clear icon at its right end; a tap on the icon empties it.
 */
public class EditTextWithDel extends AppCompatEditText {
    private Drawable delIcon;

    public EditTextWithDel(Context context) {
        this(context, null);
    }

    public EditTextWithDel(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public EditTextWithDel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        delIcon = ContextCompat.getDrawable(context, R.drawable.base_edit_delete);
        setDrawableIcon(false);
    }

    /**
     * Shows or hides the clear icon.
     */
    public void setDrawableIcon(boolean visible) {
        Drawable[] drawables = getCompoundDrawablesRelative();
        // Index 2 of the relative drawables is the end slot; the intrinsic-bounds setter sizes the
        // icon from the drawable itself.
        setCompoundDrawablesRelativeWithIntrinsicBounds(drawables[0], drawables[1], visible ? delIcon : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable right = getCompoundDrawablesRelative()[2];
        // With width 600, right padding 20 and a 48-pixel icon, a lift at any x above 532 clears
        // the text. Down and move events, and any touch while the icon is hidden, go to super.
        if (right != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() > getWidth() - getPaddingRight() - right.getIntrinsicWidth()) {
            // Clearing the text runs the TextWatchers, so an attached DelTextWatcher hides the
            // icon.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Shows the clear icon of the given field while it holds text.
     */
    public static class DelTextWatcher implements TextWatcher {
        private final EditTextWithDel editText;

        public DelTextWatcher(EditTextWithDel editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            editText.setDrawableIcon(s.length() > 0);
        }
    }
}
