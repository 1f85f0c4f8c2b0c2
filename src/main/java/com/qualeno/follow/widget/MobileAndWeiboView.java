/*
 * A two-part layout with a mobile half and a weibo half, each holding an icon view and a
 * description text, whose texts and colours come from XML attributes. The constructor inflates the
 * layout before reading attributes, because initAttr writes into the views that init looks up.
 * Both halves use the same child ids, icon and desc, so each child is found inside its own half
 * rather than from the root, which would return the first match for both.
 */
package com.qualeno.follow.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.follow.R;

public class MobileAndWeiboView extends RelativeLayout {

    public View mobile;
    IconView mobileIconView;

    TextView mobileDesc;

    public View weibo;
    IconView weiboIconView;

    TextView weiboDesc;

    public MobileAndWeiboView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        initAttr(context, attrs);
    }

    private void initAttr(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MobileAndWeiboView);
        String leftTextStr = typedArray.getString(R.styleable.MobileAndWeiboView_leftTextStr);
        // An attribute left unset reads as null, and then the text already in the layout is kept.
        if (leftTextStr != null) {
            mobileDesc.setText(leftTextStr);
        }

        String rightTextStr = typedArray.getString(R.styleable.MobileAndWeiboView_rightTextStr);
        if (rightTextStr != null) {
            weiboDesc.setText(rightTextStr);
        }

        String leftIconText = typedArray.getString(R.styleable.MobileAndWeiboView_leftIconText);
        if (leftIconText != null) {
            mobileIconView.setText(leftIconText);
        }

        String rightIconText = typedArray.getString(R.styleable.MobileAndWeiboView_rightIconText);
        if (rightIconText != null) {
            weiboIconView.setText(rightIconText);
        }
        // Each icon colour falls back to the day-mode text colour when unset, while the single
        // description colour shared by both halves falls back to white.
        int defaultIconColor = ContextCompat.getColor(context, R.color.day_mode_text_color);
        int leftIconColor = typedArray.getColor(R.styleable.MobileAndWeiboView_leftIconColor, defaultIconColor);
        mobileIconView.setTextColor(leftIconColor);

        int rightIconColor = typedArray.getColor(R.styleable.MobileAndWeiboView_rightIconColor, defaultIconColor);
        weiboIconView.setTextColor(rightIconColor);

        int colorTo = typedArray.getColor(R.styleable.MobileAndWeiboView_textcolor, Color.WHITE);
        mobileDesc.setTextColor(colorTo);
        weiboDesc.setTextColor(colorTo);
        // Recycled only after every attribute has been read, since a recycled TypedArray must not
        // be read again.
        typedArray.recycle();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.follow_mobile_and_weibo_view, this);
        mobile = findViewById(R.id.mobile);
        weibo = findViewById(R.id.weibo);

        mobileIconView = (IconView) mobile.findViewById(R.id.icon);
        weiboIconView = (IconView) weibo.findViewById(R.id.icon);

        mobileDesc = (TextView) mobile.findViewById(R.id.desc);
        weiboDesc = (TextView) weibo.findViewById(R.id.desc);
    }
}
