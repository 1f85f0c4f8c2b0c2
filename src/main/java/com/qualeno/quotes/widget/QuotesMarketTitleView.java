/*
 * Builds a market title bar with back and search icons, a title, a plain subtitle and an animated
 * subtitle that switches between texts. Construction inflates the layout, looks up the children,
 * installs a factory that makes single-line, 11sp, end-ellipsized text views for the switcher, and
 * wires default clicks: back finishes the hosting Activity, while search opens the quote search
 * screen and records a tracking event. Setters then update texts and colors, and
 * setIconBackOnclickListener replaces the default back behaviour.
 */
package com.qualeno.quotes.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.helper.utils.ActivityNavigator;
import com.qualeno.quotes.R;
import com.qualeno.quotes.activity.QuotesSearchActivity;

public class QuotesMarketTitleView extends RelativeLayout {
    private IconView mIcBack, mIcSearch;
    private TextView mTvTitle, mTvSubTitle;
    private TextSwitcher textSwitcher;

    public QuotesMarketTitleView(Context context) {
        this(context, null);
    }

    public QuotesMarketTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuotesMarketTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        View root = LayoutInflater.from(context).inflate(R.layout.quotes_view_market_title_bar, this, true);
        mIcBack = root.findViewById(R.id.icon_back);
        mTvTitle = root.findViewById(R.id.tv_title);
        mTvSubTitle = root.findViewById(R.id.tv_sub_title);
        // Searching from this view rather than root finds the same children, because inflating
        // with attachToRoot true returns this view as root.
        textSwitcher = findViewById(R.id.text_switcher);
        mIcSearch = findViewById(R.id.icon_search);
        init(context);

    }

    private void init(Context context) {
        // One LayoutParams instance is shared by every text view the factory creates, centering
        // each inside the switcher's frame.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        // TextSwitcher asks the factory for both of its alternating children, so they get
        // identical styling.
        textSwitcher.setFactory(() -> {
            TextView textView = new TextView(context);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            textView.setLines(1);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setTextColor(ContextCompat.getColor(context, R.color.market_detail_title_sub_color));
            textView.setLayoutParams(params);
            return textView;//返回的View类
        });
        mIcBack.setOnClickListener(v -> {
            // Back closes the screen only when the context is an Activity; otherwise the click
            // does nothing.
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        });
        mIcSearch.setOnClickListener(v -> {
            // Opens QuotesSearchActivity with no extras, then logs the click as
            // "quotation_search_click" with the "detail" label.
            ActivityNavigator.navigate((Activity) context, QuotesSearchActivity.class, null);
            EventTracker.trackEvent(context, "quotation_search_click", "detail");
        });


    }


    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    /**
     * 设置副标题的字体颜色及动画资源ID
     *
     * @param title
     * @param color
     * @param animIn
     * @param animOut
     */
    public void setSubTitleSwitcherText(String title, int color, int animIn, int animOut) {
        ((TextView) textSwitcher.getNextView()).setTextColor(color);
        // The color went onto the next view because setText fills that view and swaps it in; the
        // animations are loaded from resource IDs before the swap so it plays with them.
        textSwitcher.setInAnimation(getContext(), animIn);
        textSwitcher.setOutAnimation(getContext(), animOut);
        textSwitcher.setText(title);

    }

    /**
     * 单纯设置副标题，不改变文本颜色和动画
     *
     * @param title
     */
    public void setSubTitleSwitcherText(String title) {
        // Keeps whatever color the incoming child last had and the animations already set, so the
        // two alternating children can differ in color.
        textSwitcher.setText(title);
    }

    /**
     * 设置副标题
     *
     * @param subTitle
     */
    public void setSubTitle(String subTitle) {
        mTvSubTitle.setText(subTitle);
    }

    public void setSubTitleTextColor(int color) {
        mTvSubTitle.setTextColor(color);
    }


    /**
     * Replaces, rather than adds to, the default handler that finishes the Activity.
     */
    public void setIconBackOnclickListener(OnClickListener l) {
        mIcBack.setOnClickListener(l);
    }
}
