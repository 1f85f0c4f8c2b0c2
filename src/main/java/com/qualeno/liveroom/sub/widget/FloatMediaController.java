/*
 * Media controller for the floating player that shows nothing but a close icon in its top-right
 * corner. setAnchorView builds that icon and attaches this layout full-size over the anchor; a tap
 * calls onCancel on the listener if one is set. The play, show and hide callbacks do nothing, and
 * isShowing always answers true.
 */
package com.qualeno.liveroom.sub.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.MediaController;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.liveroom.R;

import tv.danmaku.ijk.media.widget.media.IMediaController;

public class FloatMediaController extends FrameLayout implements IMediaController{

    /**
     * Null until setListener is called; taps are ignored until then.
     */
    CloseListener listener;

    public interface CloseListener{
        void onCancel();
        void onAction();
    }

    public FloatMediaController(Context context) {
        super(context);
        init();
    }

    public FloatMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {

    }

    @Override
    public void setMediaPlayer(MediaController.MediaPlayerControl player) {

    }

    @Override
    public void setAnchorView(ViewGroup mAnchor) {
        // Clearing first keeps repeated calls from stacking icons.
        this.removeAllViews();
        IconView iconView = new IconView(getContext());
        // A 30dp square; -1 as the text colour is white.
        LayoutParams lp = new LayoutParams(DensityUtils.dp(30.0F), DensityUtils.dp(30.0F));
        lp.gravity = Gravity.TOP|Gravity.RIGHT;
        iconView.setText(R.string.icon_main_right_cancle);
        iconView.setTextSize(15);
        iconView.setTextColor(-1);
        iconView.setGravity(Gravity.CENTER);
        iconView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.onCancel();
                }
            }
        });
        this.addView(iconView, lp);
        // Removing before adding lets a repeat call on the same anchor re-add this view without
        // the already-has-a-parent error.
        mAnchor.removeView(this);
        mAnchor.addView(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void show(int timeout) {

    }

    @Override
    public boolean isShowing() {
        return true;
    }

    @Override
    public void show() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void showOnce(View view) {

    }

    public void setListener(CloseListener listener) {
        this.listener = listener;
    }
}
