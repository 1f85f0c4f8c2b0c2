/*
 * Extends BaseMediaController with its own controller layout, a close icon that starts hidden, a
 * callback run after the pause button is handled, and a favourite marker shown through selection
 * state.
 */
package com.qualeno.global.widget;

import android.content.Context;
import android.view.View;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.global.R;
import com.qualeno.global.media.controller.BaseMediaController;

public class PayVideoControl extends BaseMediaController {
    private IconView iconClose;
    private View.OnClickListener closeListener;
    private View.OnClickListener onPlayListener;

    public PayVideoControl(Context context, boolean withFullScreen) {
        super(context, withFullScreen);
    }


    @Override
    protected int getControllerLayoutId() {
        return R.layout.live_room_paid_view_video_controller;
    }

    @Override
    protected void initControllerView(View controllerView) {
        super.initControllerView(controllerView);
        iconClose = (IconView) controllerView.findViewById(R.id.iconClose);
        // The listener is bound only once, here, so setCloseListener must run before the
        // controller view is initialised for it to take effect.
        iconClose.setOnClickListener(closeListener);
        iconClose.setVisibility(View.GONE);
    }

    public void setCloseListener(View.OnClickListener listener) {
        closeListener = listener;
    }

    public void setOnPlayListener(View.OnClickListener onPlayListener) {
        this.onPlayListener = onPlayListener;
    }

    @Override
    public void responseToPauseBtn() {
        super.responseToPauseBtn();
        if (onPlayListener != null) {
            // Runs after the base pause handling and passes the pause button as the clicked view.
            onPlayListener.onClick(mPauseButton);
        }

    }

    /** Shows on the full-screen title bar whether the article is starred. */
    public void setFav(boolean starred) {
        View fav = findViewById(R.id.videoFav);
        // The lookup returns null when the current layout has no videoFav view, and in that case
        // the call is skipped.
        if (fav != null) {
            fav.setSelected(starred);
        }
    }
}
