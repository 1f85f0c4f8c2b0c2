/*
 * Settings row inflated from weex_settings_button, with a left icon, a right icon, a title and a
 * content text, all read from wsb_* attributes at construction. setTitle and setContentText
 * replace the texts later, and getContentText returns the content trimmed. Only constructors
 * taking an AttributeSet exist, so the view is built from layout XML.
 */
package com.qualeno.weex.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualeno.weex.R;

public class WeexSettingButton extends FrameLayout {
    private ImageView mIvIconLeft;
    private ImageView mIvIconRight;
    private TextView mTvTitle;
    private TextView mTvContent;

    public WeexSettingButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeexSettingButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    public void initView(AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.weex_settings_button, this);

        mIvIconLeft = (ImageView) findViewById(R.id.iv_icon_left);
        mIvIconRight = (ImageView) findViewById(R.id.iv_icon_right);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvContent = (TextView) findViewById(R.id.tv_content);

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.WeexSettingButton);
        // getString returns null when the attribute is absent, and setText(null) then shows empty
        // text.
        CharSequence title = typedArray.getString(R.styleable.WeexSettingButton_wsb_title);
        CharSequence content = typedArray.getString(R.styleable.WeexSettingButton_wsb_content);

        mTvTitle.setText(title);
        mTvContent.setText(content);

        // getDrawable returns null when no icon is given, which clears that ImageView.
        Drawable iconLeft = typedArray.getDrawable(R.styleable.WeexSettingButton_wsb_icon_left);
        mIvIconLeft.setImageDrawable(iconLeft);

        Drawable iconRight = typedArray.getDrawable(R.styleable.WeexSettingButton_wsb_icon_right);
        mIvIconRight.setImageDrawable(iconRight);

        // Recycled only after all four attributes are read, since reading after recycle fails.
        typedArray.recycle();
    }

    public void setContentText(CharSequence text) {
        mTvContent.setText(text);
    }

    public void setTitle(CharSequence text) {
        mTvTitle.setText(text);
    }

    public String getContentText() {
        // Trimmed, so content made only of whitespace comes back as an empty string.
        return mTvContent.getText().toString().trim();
    }
}
