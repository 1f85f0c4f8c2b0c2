/*
 * A settings row for a typed-in value: the constructor fills this view with its layout, sets the
 * title from the leftText attribute and uses rightText as the field's hint; setText fills the
 * field and getValue reads it back.
 */
package com.qualeno.global.customView;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualeno.global.R;

/** A settings row whose value is typed in: the title on the left, an edit field on the right. */
public class SettingItemEditTextView extends LinearLayout {

    private final EditText editText;

    public SettingItemEditTextView(Context context) {
        this(context, null);
    }

    public SettingItemEditTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingItemEditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.global_view_setting_edit_item, this, true);
        TextView leftText = findViewById(R.id.setting_item_left);
        editText = findViewById(R.id.setting_item_edit);
        // Reads the same SettingItemView attributes as the other settings rows, so a layout sets
        // leftText and rightText on either kind of row.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SettingItemView, defStyleAttr, 0);
        leftText.setText(a.getText(R.styleable.SettingItemView_leftText));
        // Here rightText is only a hint, so getValue returns an empty string until something is
        // typed.
        editText.setHint(a.getText(R.styleable.SettingItemView_rightText));
        // The TypedArray must be recycled once both texts are read.
        a.recycle();
    }

    public void setText(String text) {
        editText.setText(text);
    }

    /** What was typed, without surrounding blanks. */
    public String getValue() {
        return editText.getText().toString().trim();
    }
}
