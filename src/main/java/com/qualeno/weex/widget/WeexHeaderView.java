/*
 * Header bar inflated from weex_header_view. Its title comes from android:text and its background
 * colour from android:background, and a BackClickListener built with this view handles taps on the
 * back icon.
 */
package com.qualeno.weex.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualeno.weex.R;

public class WeexHeaderView extends RelativeLayout {
    private TextView mTvTitle;
    private ImageView mIvBack;

    public WeexHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public WeexHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    public void initView(AttributeSet attrs) {
        // Inflating with this as root attaches the layout, so the findViewById calls that follow
        // can resolve its children.
        LayoutInflater.from(getContext()).inflate(R.layout.weex_header_view, this);

        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mIvBack = (ImageView) findViewById(R.id.iv_back);

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.WeexHeaderView);
        String content = typedArray.getString(R.styleable.WeexHeaderView_android_text);
        // Background is read as an int colour, with weex_white used when the attribute is not set.
        int background = typedArray.getInt(R.styleable.WeexHeaderView_android_background, ContextCompat.getColor(getContext(), R.color.weex_white));

        // Recycled once both values are copied into locals, since a TypedArray must not be read
        // after recycle.
        typedArray.recycle();

        mTvTitle.setText(content);
        setBackgroundColor(background);
        mIvBack.setOnClickListener(new BackClickListener(this));
    }
}
