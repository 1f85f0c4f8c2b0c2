/*
 * Section header inflated from weex_topic_section_header_view, with one image and one text set
 * from XML attributes once, at construction. It reads text and src from the
 * WeexTopicSectionHeaderView attribute array using the WeexTextButton styleable indices.
 */
package com.qualeno.weex.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualeno.weex.R;

public class WeexTopicSectionHeaderView extends FrameLayout {
    private ImageView mImg;
    private TextView mTextView;

    public WeexTopicSectionHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeexTopicSectionHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    public void initView(AttributeSet attrs) {
        // With this as the root, inflate returns this view, so view.findViewById searches the same
        // hierarchy as findViewById.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.weex_topic_section_header_view, this);

        mImg = (ImageView) view.findViewById(R.id.image_view);
        mTextView = (TextView) view.findViewById(R.id.text_view);

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.WeexTopicSectionHeaderView);
        // The index comes from WeexTextButton's styleable while the array was obtained for
        // WeexTopicSectionHeaderView.
        String content = typedArray.getString(R.styleable.WeexTextButton_android_text);

        mTextView.setText(content);

        Drawable img = typedArray.getDrawable(R.styleable.WeexTextButton_android_src);
        mImg.setImageDrawable(img);

        // Both values have already been applied, so recycling here is safe to do last.
        typedArray.recycle();
    }
}
