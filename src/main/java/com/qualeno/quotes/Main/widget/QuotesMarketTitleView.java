package com.qualeno.quotes.Main.widget;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.AnimRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.helper.utils.navigation.ActivityNavigator;
import com.qualeno.quotes.Main.activity.QuotesSearchActivity;
import com.qualeno.quotes.R;

public class QuotesMarketTitleView extends RelativeLayout {
    private TextView mTvTitle;
    private TextView mTvSubTitle;
    private IconView mIcBack;
    private TextSwitcher textSwitcher;
    private IconView mIcSearch;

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
        // Inflating with attachToRoot set to true returns this view itself, so view.findViewById
        // and plain findViewById search the same hierarchy.
        View view = LayoutInflater.from(getContext()).inflate(R.Layouts.quotes_view_market_title_bar, this, true);
        mIcBack = view.findViewById(R.Ids.icon_back);
        mTvTitle = view.findViewById(R.Ids.tv_title);
        mTvSubTitle = view.findViewById(R.Ids.tv_sub_title);
        textSwitcher = findViewById(R.Ids.text_switcher);
        mIcSearch = findViewById(R.Ids.icon_search);
        init(context);
    }

    private void init(Context context) {
        // Every view the factory makes shares this one params object. They are FrameLayout params
        // because TextSwitcher is a FrameLayout subclass.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        // setFactory calls the factory right away to create the switcher's two children, so this
        // lambda runs twice here.
        textSwitcher.setFactory(() -> {
            TextView textView = new TextView(getContext());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            textView.setLines(1);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setTextColor(ContextCompat.getColor(getContext(), R.Colors.market_detail_title_sub_color));
            textView.setLayoutParams(lp);
            return textView;
        });
        mIcBack.setOnClickListener(v -> {
            // The back icon finishes only when the constructor's context is an Activity; with any
            // other context the tap does nothing.
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        });

        // getContext() is cast to Activity on every tap, so this view must be built with an
        // Activity context for search to work.
        mIcSearch.setOnClickListener(v->ActivityNavigator.navigate((Activity) getContext(), QuotesSearchActivity.class,null));
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    /**
     * getNextView is the hidden child that setText fills and brings in. Colouring it first means
     * the new text arrives in the new colour while the outgoing text keeps the old one. The
     * animations set here stay in place for later one-argument calls.
     */
    public void setSubTitleSwitcherText(String title, int color, @AnimRes int enterId, @AnimRes int exitId) {
        TextView textView = (TextView) textSwitcher.getNextView();
        textView.setTextColor(color);
        textSwitcher.setInAnimation(getContext(), enterId);
        textSwitcher.setOutAnimation(getContext(), exitId);
        textSwitcher.setText(title);
    }

    /**
     * Reuses the switcher's current in and out animations, and whatever colour earlier calls left
     * on the incoming child.
     */
    public void setSubTitleSwitcherText(String title) {
        textSwitcher.setText(title);
    }

    public void setSubTitle(String subTitle) {
        mTvSubTitle.setText(subTitle);
    }

    public void setSubTitleTextColor(int color) {
        mTvSubTitle.setTextColor(color);
    }

    /**
     * Replaces the default listener that finishes the activity.
     */
    public void setIconBackOnclickListener(OnClickListener onclickListener) {
        mIcBack.setOnClickListener(onclickListener);
    }
}
