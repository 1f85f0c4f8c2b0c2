/*
 * Media controller for short videos that swaps in its own play and pause icons and adds a title
 * bar, back and share buttons, previous and next buttons, and a full-screen button. The title and
 * the listeners given through the setters are kept in fields and applied when the base class
 * builds the controller view and calls initControllerView. A listener must therefore be set before
 * that point to be attached. A title set later goes straight to the text view.
 */
package com.qualeno.liveroom.sub.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.global.media.controller.BaseMediaController;
import com.qualeno.liveroom.R;

public class ShortVideoController extends BaseMediaController {

    protected RelativeLayout titleBar;

    protected IconView icon_back;

    protected IconView iconShare;

    protected ImageView liveFullScreen;

    protected ImageView previousIv;

    protected ImageView nextIv;

    private View.OnClickListener shareListener;
    private View.OnClickListener controlListener;

    public ShortVideoController(Context context, boolean useFastForward) {
        super(context, useFastForward);
    }

    @Override
    protected void initView(Context c) {
        // The icon ids are base-class fields and are set after the base init has run.
        super.initView(c);
        IC_MEDIA_PAUSE_ID = R.drawable.short_video_pause;
        IC_MEDIA_PLAY_ID = R.drawable.short_video_play;
    }

    @Override
    protected void initControllerView(View v) {
        super.initControllerView(v);
        liveFullScreen = (ImageView) v.findViewById(R.id.live_fullscreen);
        icon_back = (IconView) v.findViewById(R.id.icon_back);
        iconShare = (IconView) v.findViewById(R.id.iconShare);
        titleBar = v.findViewById(R.id.titleBar);
        previousIv = v.findViewById(R.id.previousIv);
        nextIv = v.findViewById(R.id.nextIv);
        titleTv = v.findViewById(R.id.titleTv);
        // The title may have been set before the view existed, so it is applied here.
        titleTv.setText(title);
        setListener();
        // Reports the current orientation, as a portrait flag, once the views have been found.
        onScreenOrientationChanged(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
    }

    public void setNextVisible(boolean isVisible) {
        if (nextIv != null) {
            // INVISIBLE keeps the button's space, so the layout does not shift when previous or
            // next is hidden.
            nextIv.setVisibility(isVisible ? VISIBLE : INVISIBLE);
        }
    }

    public void setPreviousVisible(boolean isVisible) {
        if (previousIv != null) {
            previousIv.setVisibility(isVisible ? VISIBLE : INVISIBLE);
        }
    }

    private void setListener() {
        // The listener fields are read now, so a listener set after this call is not attached to
        // the views.
        iconShare.setOnClickListener(shareListener);
        previousIv.setOnClickListener(controlListener);
        nextIv.setOnClickListener(controlListener);
        // The back button assumes the controller's context is an Activity.
        icon_back.setOnClickListener(v -> {
            ((Activity) getContext()).onBackPressed();
        });
    }

    private TextView titleTv;
    private String title;

    /**
     * Stores the title and shows it at once if the view already exists.
     */
    public void setTitleTv(String titleTv) {
        if (this.titleTv != null) {
            this.titleTv.setText(titleTv);
        }
        this.title = titleTv;
    }

    @Override
    protected int getControllerLayoutId() {
        return R.layout.live_room_view_video_controller_short;
    }

    public void setOnShareListener(View.OnClickListener shareListener) {
        this.shareListener = shareListener;
    }

    public void setControlListener(View.OnClickListener controlListener) {
        this.controlListener = controlListener;
    }
}
