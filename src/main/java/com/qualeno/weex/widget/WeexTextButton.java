/*
 * Button made of an image above or beside a text, inflated from weex_text_button. The text and
 * image come from the android:text and android:src attributes, and setText replaces the label
 * afterwards.
 */
package com.qualeno.weex.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualeno.weex.R;

public class WeexTextButton extends RelativeLayout {
    private ImageView mImg;
    private TextView mTextView;

    public WeexTextButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeexTextButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    public void initView(AttributeSet attrs) {
        // Attaching to this lets findViewById find the inflated image_view and text_view.
        LayoutInflater.from(getContext()).inflate(R.layout.weex_text_button, this);

        mImg = (ImageView) findViewById(R.id.image_view);
        mTextView = (TextView) findViewById(R.id.text_view);

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.WeexTextButton);
        String content = typedArray.getString(R.styleable.WeexTextButton_android_text);

        mTextView.setText(content);

        // A missing android:src yields null, which leaves the image empty.
        Drawable img = typedArray.getDrawable(R.styleable.WeexTextButton_android_src);
        mImg.setImageDrawable(img);

        // Values are already applied to the child views before the array is recycled.
        typedArray.recycle();
    }

    /**
     * Only the text can change after construction; the image is fixed once it is read from XML.
     */
    public void setText(String text) {
        mTextView.setText(text);
    }

}
