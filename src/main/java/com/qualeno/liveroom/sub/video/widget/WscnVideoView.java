/*
 * Media view that adds three overlays: a full-size notice text, a centred progress spinner, and an
 * optional indicator bar found by the id view_indicator. The notice and spinner start hidden;
 * showNoticeBoard and showLoading reveal them and raise them to the front. Showing the notice then
 * raises the indicator again, so the bar stays on top. setIndicator swaps in a new bar and removes
 * any earlier one.
 */
package com.qualeno.liveroom.sub.video.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualeno.global.media.widget.WscnMediaView;
import com.qualeno.liveroom.R;
import com.qualeno.liveroom.sub.helper.IndicatorHelper;
import com.qualeno.liveroom.sub.video.VideoDimens;

public class WscnVideoView extends WscnMediaView {
    private TextView tv_notice;
    private ProgressBar pb;


    public WscnVideoView(Context context) {
        super(context);
        init();
    }

    public WscnVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Runs from both constructors and adds the notice before the spinner. In the layout params, -1
     * is MATCH_PARENT and -2 is WRAP_CONTENT.
     */
    public void init() {
        tv_notice = new TextView(getContext());
        tv_notice.setBackgroundColor(0xff222222);
        // -1 is the colour int 0xFFFFFFFF, which is white.
        tv_notice.setTextColor(-1);
        tv_notice.setTextSize(15);
        tv_notice.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams noticeLayout = new FrameLayout.LayoutParams(-1, -1);
        addView(tv_notice, noticeLayout);
        FrameLayout.LayoutParams pbLayout = new FrameLayout.LayoutParams(-2, -2);
        pbLayout.gravity = Gravity.CENTER;
        pb = new ProgressBar(getContext());
        addView(pb, pbLayout);
        tv_notice.setVisibility(GONE);
        pb.setVisibility(GONE);

        // Lays content out as if the status bar were absent, so overlays can start at the very
        // top. It also keeps the screen on while this view is visible.
        setSystemUiVisibility(SYSTEM_UI_FLAG_LAYOUT_STABLE | SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        setKeepScreenOn(true);
    }

    @Deprecated
    public WscnVideoView defaultIndicator(){
        // Inflating with a null root leaves the indicator without layout params, so
        // setIndicator(View) gives it the 65dp default.
        View indicator = LayoutInflater.from(getContext()).inflate(R.layout.live_room_actionbar, null);
        return setIndicator(indicator);
    }

    public WscnVideoView setIndicator(View indicator) {
        if (indicator == null) {
            return this;
        }
        // Without params the bar gets full width and 65dp height. Either way, a FrameLayout or
        // RelativeLayout params object gets a 1px top margin, and the caller's object is changed
        // in place.
        ViewGroup.LayoutParams lp = indicator.getLayoutParams();
        if (lp == null) {
            lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, VideoDimens.dp(65));
        }
        if (lp instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) lp).topMargin = 1;
        }

        if (lp instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) lp).topMargin = 1;
        }
        setIndicator(indicator, lp);
        return this;
    }


    public WscnVideoView setIndicator(View indicator, ViewGroup.LayoutParams params) {
        if (indicator == null) {
            return this;
        }
        // Setting the bar that is already present is a no-op, so it is not removed and re-added.
        View preIndicator = findViewById(R.id.view_indicator);
        if (indicator == preIndicator) {
            return this;
        }
        removeView(preIndicator);
        IndicatorHelper.prepare(indicator);
        // This shared id is what indicatorVisible, bringIndicatorFront and the next setIndicator
        // use to find the bar.
        indicator.setId(R.id.view_indicator);
        addView(indicator, params);
        return this;
    }

    public void indicatorVisible(boolean visible) {
        View v = findViewById(R.id.view_indicator);
        if (v != null) {
            v.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    private void bringIndicatorFront() {
        View v = findViewById(R.id.view_indicator);
        if (v != null) {
            v.bringToFront();
        }
    }

    public void setNotice(String notice) {
        setNotice(notice, null);
    }

    public void setNotice(String notice, OnClickListener onClickListener) {
        tv_notice.setText(notice);
        tv_notice.setOnClickListener(onClickListener);
        showNoticeBoard(true);
    }


    /**
     * Hiding leaves the z-order alone; showing raises the notice, then the indicator above it.
     */
    public void showNoticeBoard(boolean show) {
        tv_notice.setVisibility(show ? VISIBLE : GONE);
        if (show) {
            tv_notice.bringToFront();
            bringIndicatorFront();
        }
    }

    public void showLoading(boolean loading) {
        pb.setVisibility(loading ? VISIBLE : GONE);
        if (loading) {
            pb.bringToFront();
        }
    }

}
