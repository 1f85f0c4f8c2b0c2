/*
 * Header view for a PtrFrameLayout pull-to-refresh container. Construction inflates the layout,
 * then copies the static PullRefreshConfig values: the banner ratio and image URL and the pull and
 * loading texts. The frame drives it through the PtrUIHandler callbacks. Prepare starts the
 * refresh animation and shows the pull text. Begin shows the loading text and runs the configured
 * refresh action. Complete stops the animation and restores the pull text.
 */
package com.qualeno.baseui.widget.pulltorefresh;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualeno.baseui.R;
import com.qualeno.imageloader.ImageFactory;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class PTRHeader extends FrameLayout implements PtrUIHandler {


    private TextView mHeaderText;

    private RelativeLayout mInnerLayout;

    private ImageView adImageView;
    /**
     * This field is public, but start and stop cast its drawable to AnimationDrawable, so it must
     * keep holding one, such as the resource set in init; any other drawable makes them throw
     * ClassCastException.
     */
    public ImageView mIvRefresh;
    private String pullStr;
    private String loadingStr;

    public PTRHeader(Context context) {
        super(context);
        init(context, null);
    }

    public PTRHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PTRHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        View header = LayoutInflater.from(context).inflate(R.layout.base_refresh_header_vertical, this);
        mHeaderText = (TextView) header.findViewById(R.id.pull_to_refresh_text);
        mIvRefresh = (ImageView) header.findViewById(R.id.iv_refresh);
        adImageView = (ImageView) header.findViewById(R.id.adIv);
        mIvRefresh.setImageResource(R.drawable.base_pull_refresh);
        setImageLayoutParams(PullRefreshConfig.imageRatio);
        loadImage(PullRefreshConfig.imageUrl);
        setPullStr(PullRefreshConfig.pullText);
        setLoadingStr(PullRefreshConfig.loadingText);
    }

    /**
     * Sizes the banner to the full screen width, with a height of ratio times that width; for
     * example, ratio 0.5 on a 1080-pixel-wide screen gives 1080 by 540. It edits the existing
     * params object in place, so the inflated image must already have layout params.
     */
    public void setImageLayoutParams(float ratio) {
        ViewGroup.LayoutParams params = adImageView.getLayoutParams();
        DisplayMetrics metrics = this.getResources().getDisplayMetrics();
        params.width = metrics.widthPixels;
        params.height = (int) (ratio * metrics.widthPixels);
    }

    public void loadImage(String imageUrl) {
        ImageFactory.loadFitImage(imageUrl, adImageView);
    }


    /**
     * Only stores the text; it shows at the next prepare or complete callback, not right away.
     */
    public void setPullStr(String pullStr) {
        this.pullStr = pullStr;
    }

    public void setLoadingStr(String loadingStr) {
        this.loadingStr = loadingStr;
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {

    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        start();
        mHeaderText.setText(pullStr);
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        mHeaderText.setText(loadingStr);
        // The action is read at each refresh start, so a changed config applies to the next
        // refresh; when it is null, nothing is run.
        Runnable action = PullRefreshConfig.getRefreshAction();
        if (action != null)
            action.run();
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        stop();
        mHeaderText.setText(pullStr);
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {

    }


    public void start() {
        AnimationDrawable animationDrawable = (AnimationDrawable) mIvRefresh.getDrawable();
        animationDrawable.start();
    }

    public void stop() {
        AnimationDrawable animationDrawable = (AnimationDrawable) mIvRefresh.getDrawable();
        animationDrawable.stop();
    }
}
