/*
 * A full-size commodity detail overlay that starts hidden and shows parsed HTML content in an
 * ImageHtmlLayout. loadUrl replaces that content only when it differs from the last value. show
 * and close toggle visibility with a fade. onBackPressed lets a host close the overlay on back
 * before handling back itself.
 */
package com.qualeno.premium.sub.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.qualeno.baseui.widget.ImageHtmlLayout;
import com.qualeno.premium.R;

public class CommodityDetailView  extends LinearLayout{

    private Context mContext;

    private View mCloseView;
    private ImageHtmlLayout commodityImageHtmlLayout;

    public CommodityDetailView(Context context) {
        this(context, null);
    }

    public CommodityDetailView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommodityDetailView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initView();
        // Hidden from construction; it appears only after show() is called.
        setVisibility(View.GONE);
    }

    private void initView(){
        LayoutInflater.from(mContext).inflate(R.layout.paid_view_commodity_detail, this, true);
        mCloseView = findViewById(R.id.commodityClose);
        commodityImageHtmlLayout = (ImageHtmlLayout)findViewById(R.id.commodityImageHtmlLayout);

        mCloseView.setOnClickListener(view -> close());
    }
    /**
     * Remembers the last value given to loadUrl so the same content is not parsed twice.
     */
    private String imageHtmlContent;
    public void loadUrl(String url){
        // TextUtils.equals treats two nulls as equal, so a first call with null parses nothing.
        // Passing "a" and then "a" again parses only once.
        if(!TextUtils.equals(imageHtmlContent,url)){
            this.imageHtmlContent = url;
            // Old children are removed first; without this, each new parse would stack below the
            // previous content.
            commodityImageHtmlLayout.removeAllViews();
            commodityImageHtmlLayout.parserHtml(url);
        }
    }

    public void show(){
        setVisibility(View.VISIBLE);
        com.qualeno.helper.utils.anim.ViewAnimUtils.fadeIn(this);
    }
    public void close(){
        // Visibility is set to GONE before the fade-out starts, so whether the fade is seen
        // depends on ViewAnimUtils.
        setVisibility(View.GONE);
        com.qualeno.helper.utils.anim.ViewAnimUtils.fadeOut(this);
    }


    /**
     * Returns true only when the overlay was on screen and has just been closed. isShown also
     * requires every ancestor to be visible, so a hidden parent makes this return false.
     */
    public boolean onBackPressed() {
        if(isShown()){
            close();
            return true;
        }else {
            return false;
        }
    }
}
