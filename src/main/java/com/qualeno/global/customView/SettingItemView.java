package com.qualeno.global.customView;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.global.R;
import com.rm.rmswitch.RMSwitch;

/**
 * One row of a settings list: a left icon, a title with an optional description under it, and on
 * the right what the setting type asks for: {@link #TYPE_TEXT} a text alone, {@link #TYPE_ARROW} a
 * text and an arrow, {@link #TYPE_SWITCH} a switch, {@link #TYPE_CHECK} a check mark.
 * The switch takes the id given by the checkboxId attribute and carries the row's id as its tag,
 * so a listener shared by several rows can tell them apart either way.
 */
public class SettingItemView extends LinearLayout {

    public static final int TYPE_TEXT = 0;
    public static final int TYPE_ARROW = 1;
    public static final int TYPE_SWITCH = 2;
    public static final int TYPE_CHECK = 3;

    private final IconView leftIcon;
    private final TextView leftText;
    private final TextView leftDesText;
    private final TextView rightText;
    private final View arrow;
    private final ImageView checkMark;
    private final View redDot;
    private final RMSwitch checkbox;
    private OnCheckChangeListener checkChangeListener;
    private int settingType;

    public SettingItemView(Context context) {
        this(context, null);
    }

    public SettingItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.global_view_setting_item, this, true);
        setOrientation(VERTICAL);
        leftIcon = findViewById(R.id.setting_item_icon);
        leftText = findViewById(R.id.setting_item_left);
        leftDesText = findViewById(R.id.setting_item_left_des);
        rightText = findViewById(R.id.setting_item_right);
        arrow = findViewById(R.id.setting_item_arrow);
        checkMark = findViewById(R.id.setting_item_check);
        redDot = findViewById(R.id.setting_item_red_dot);
        checkbox = findViewById(R.id.setting_item_switch);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SettingItemView, defStyleAttr, 0);
        setLeftText(a.getText(R.styleable.SettingItemView_leftText));
        setRightText(a.getString(R.styleable.SettingItemView_rightText));
        setLeftDesText(a.getString(R.styleable.SettingItemView_leftDesText));
        int switchId = a.getResourceId(R.styleable.SettingItemView_checkboxId, NO_ID);
        int type = a.getInt(R.styleable.SettingItemView_settingType, defaultSettingType());
        boolean switchChecked = a.getBoolean(R.styleable.SettingItemView_switchChecked, false);
        a.recycle();

        if (switchId != NO_ID) {
            checkbox.setId(switchId);
        }
        // the layout's id was given before setId could pass it on
        checkbox.setTag(getId());
        checkbox.setOnClickListener(v -> {
            checkbox.toggle();
            if (checkChangeListener != null) {
                checkChangeListener.onCheckedChanged(checkbox, checkbox.isChecked());
            }
        });
        setSettingType(type);
        checkbox.setChecked(switchChecked);
    }

    /** The type of a row whose layout names none. */
    protected int defaultSettingType() {
        return TYPE_ARROW;
    }

    @Override
    public void setId(int id) {
        super.setId(id);
        checkbox.setTag(id);
    }

    public void setSettingType(int type) {
        settingType = type;
        rightText.setVisibility(type == TYPE_TEXT || type == TYPE_ARROW ? VISIBLE : GONE);
        arrow.setVisibility(type == TYPE_ARROW ? VISIBLE : GONE);
        checkbox.setVisibility(type == TYPE_SWITCH ? VISIBLE : GONE);
        checkMark.setVisibility(type == TYPE_CHECK ? VISIBLE : GONE);
    }

    public void setLeftText(CharSequence text) {
        leftText.setText(text);
    }

    public void setLeftTextSize(float sp) {
        leftText.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    /** @param colorRes a colour resource id */
    public void setLeftTextColor(int colorRes) {
        leftText.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    /** Shows the description under the title, or hides it when empty. */
    public void setLeftDesText(String text) {
        leftDesText.setText(text);
        leftDesText.setVisibility(text == null || text.isEmpty() ? GONE : VISIBLE);
    }

    /** @param colorRes a colour resource id */
    public void setLeftDesTextColor(int colorRes) {
        leftDesText.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setRightText(String text) {
        rightText.setText(text);
    }

    public String getRightText() {
        return rightText.getText().toString();
    }

    /** @param colorRes a colour resource id */
    public void setRightTextColor(int colorRes) {
        rightText.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    /** The left icon is an icon-font glyph; an empty text hides it. */
    public void setIconLeftText(String icon) {
        leftIcon.setText(icon);
        leftIcon.setVisibility(icon == null || icon.isEmpty() ? GONE : VISIBLE);
    }

    /** @param px text size of the left icon in pixels */
    public void setIconLeftSize(int px) {
        leftIcon.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
    }

    public void setViewVisible(boolean visible) {
        setVisibility(visible ? VISIBLE : GONE);
    }

    public RMSwitch getCheckbox() {
        return checkbox;
    }

    public boolean isChecked() {
        return checkbox.isChecked();
    }

    /** Sets the switch without telling the listener. */
    public void setCheckboxChecked(boolean checked) {
        checkbox.setChecked(checked);
    }

    public void setCheckChangListener(OnCheckChangeListener listener) {
        checkChangeListener = listener;
        if (settingType == TYPE_CHECK) {
            // a choice row is picked by a tap anywhere on it
            setOnClickListener(v -> {
                if (checkChangeListener != null) {
                    checkChangeListener.onCheckedChanged(checkMark, true);
                }
            });
        }
    }

    /** The image that marks the chosen row. */
    public void setCheckedImg(int drawableRes) {
        checkMark.setImageResource(drawableRes);
    }

    public CharSequence getLeftText() {
        return leftText.getText();
    }

    public void setRightTextSize(float sp) {
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    /** Stops telling the listener of switch changes (the screen handles the switch itself). */
    public void removeObserval() {
        checkChangeListener = null;
    }

    /** Shows or hides the check mark of a choice row. */
    public void setCheckedFlagShow(boolean show) {
        checkMark.setVisibility(show ? VISIBLE : GONE);
    }

    /** The red dot beside the title, for something new behind the row. */
    public void setRedDotVisible(boolean visible) {
        redDot.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        leftText.setEnabled(enabled);
        rightText.setEnabled(enabled);
    }

    /** Told when the user flips the switch: the switch view and its new state. */
    public interface OnCheckChangeListener {
        void onCheckedChanged(View v, boolean isChecked);
    }

    /** The same listener under the name the settings screen implements. */
    public interface CheckChangeListener extends OnCheckChangeListener {
    }
}
