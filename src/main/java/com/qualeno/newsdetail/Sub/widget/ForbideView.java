/*
 * Shows a bar with a star item and a font item and forwards a tap on either to the single listener
 * given to setOnClickListener, passing the tapped child as the view. setStarValue redraws the star
 * item for the starred or unstarred state, and the view starts unstarred.
 */
package com.qualeno.newsdetail.Sub.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.text.TextSpanUtils;
import com.qualeno.newsdetail.R;

public class ForbideView extends LinearLayout {

    @BindView(R.id.star)
    IconView star;
    @BindView(R.id.font)
    IconView font;
    /**
     * Same listener as passed to setOnClickListener; until that call it is null and taps on star
     * or font are dropped.
     */
    View.OnClickListener listener;

    @OnClick(R.id.star)
    void responseToBackBtn(){
        if(listener!=null){
            listener.onClick(star);
        }
    }

    @OnClick(R.id.font)
    void responseToShareBtn(){
        if(listener!=null){
            listener.onClick(font);
        }
    }

    public ForbideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with attachToRoot true makes the layout's views children of this view, which
        // ButterKnife.bind then searches for the star and font fields.
        LayoutInflater.from(context).inflate(R.layout.news_detail_forbide_comment, this, true);
        ButterKnife.bind(this, this);
        String favText = ResourceUtils.getResString(R.string.news_detail_font_text);
        String fontText = ResourceUtils.getResString(R.string.news_detail_font);

        TextSpanUtils.setSpanText(fontText, font, favText, 14);
        setStarValue(false);
    }

    /**
     * Starred uses the highlight color for the whole text and additionally sizes and colors the
     * favorite label inside the star string. Unstarred returns to the default text color and hands
     * the unstarred string to the span helper with the same size of 14.
     */
    public void setStarValue(boolean isStarv){
        String favText = ResourceUtils.getResString(R.string.news_detail_fav_text);
        if(isStarv){
            int starColor = ContextCompat.getColor(getContext(), R.color.day_mode_text_color_1482f0);
            star.setTextColor(starColor);
            String starText =  ResourceUtils.getResString(R.string.news_detail_star);

            SpannableStringBuilder ssb = new SpannableStringBuilder(starText);
            int start = starText.indexOf(favText);
            int fontSize = 14;
            // Passing true makes 14 a dp value, so the label scales with screen density; both
            // spans cover start to start plus the label length.
            ssb.setSpan(new AbsoluteSizeSpan(fontSize, true), start, start + favText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            ssb.setSpan(new ForegroundColorSpan(starColor), start, start + favText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            star.setText(ssb);
        } else {
            int colorMode = ContextCompat.getColor(getContext(), R.color.day_mode_text_color);
            star.setTextColor(colorMode);
            String notStarText = ResourceUtils.getResString(R.string.news_detail_not_star);
            TextSpanUtils.setSpanText(notStarText, star, favText, 14);
        }
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        // Calling super keeps taps on the bar itself going to the listener, in addition to taps on
        // star and font.
        super.setOnClickListener(listener);
        this.listener = listener;
    }
}
