/*
 * Adapts a media controller into an audio bar that stays on screen. It swaps in its own layout and
 * play/pause icons, shows itself once a player is attached, and makes hide() do nothing so the bar
 * is never taken down. initControllerView wires the play button, the title text and the seek bar
 * tint. The title has to be set through setTitleTv before the controller view is built, because it
 * is read only there.
 */
package com.qualeno.newsdetail.Sub.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.newsdetail.R;

import tv.danmaku.ijk.media.widget.media.AndroidMediaController;

public class FMAudioController extends AndroidMediaController {

    private String title;
    private TextView titleTv;
    private WscnImageView imageView;

    public FMAudioController(Context context, boolean useFastForward) {
        super(context, useFastForward);

    }

    @Override
    protected void initView(Context context) {
        super.initView(context);
        // These are assigned after super.initView, so they replace the pause and play icons the
        // base class set up.
        IC_MEDIA_PAUSE_ID = R.drawable.news_notify_auidio_stop;
        IC_MEDIA_PLAY_ID = R.drawable.news_notify_auidio_play;
    }

    @Override
    public void setMediaPlayer(MediaController.MediaPlayerControl player) {
        super.setMediaPlayer(player);
        // Showing right after the player is attached puts the bar on screen, and since hide() is
        // empty it stays there.
        show();
    }

    @Override
    protected void initControllerView(View v) {
        super.initControllerView(v);
        mPauseButton=(ImageView)v.findViewById(R.id.playIv);
        imageView = (WscnImageView) v.findViewById(R.id.imageView);
        ImageLoader.loadImage(R.drawable.icon_fm_radio, imageView, 0);
        // Each tap toggles playback and then calls show() again to refresh the bar. Any exception
        // from the player is printed and swallowed, so a failed toggle leaves the bar as it was.
        mPauseButton.setOnClickListener(v1 -> {
            try {
                doPauseResume();
                show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        titleTv = (TextView) v.findViewById(R.id.titleTv);
        titleTv.setText(title);
        int modeColor = ContextCompat.getColor(v.getContext(), R.color.day_mode_text_color_1482f0);
        // Track and thumb get the same tint, applied with SRC_IN so only their drawn shapes take
        // the color.
        mProgress.getProgressDrawable().setColorFilter(modeColor, PorterDuff.Mode.SRC_IN);
        mProgress.getThumb().setColorFilter(modeColor, PorterDuff.Mode.SRC_IN);
        // On every touch phase the parent is asked not to intercept, so a scrolling container
        // can't take over a drag on the seek bar. Returning false still lets the seek bar handle
        // the touch itself.
        mProgress.setOnTouchListener((v12, event) -> {
                     switch (event.getAction()) {
                 case MotionEvent.ACTION_DOWN:
                     // 请求不拦截Touch事件
                     getParent().requestDisallowInterceptTouchEvent(true);
                     break;
                 case MotionEvent.ACTION_MOVE:
                     // 请求不拦截Touch事件
                     getParent().requestDisallowInterceptTouchEvent(true);
                     break;
                 case MotionEvent.ACTION_UP:
                     getParent().requestDisallowInterceptTouchEvent(true);
                     break;

                 case MotionEvent.ACTION_CANCEL:
                     getParent().requestDisallowInterceptTouchEvent(true);
                     break;
             }
                     return false;
        });
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The pause button is kept enabled whatever value is passed; the rest follows the base
        // class.
        mPauseButton.setEnabled(true);
    }

    @Override
    protected int getControllerLayoutId() {
        return R.layout.news_detail_view_fm_audio;
    }

    public void setTitleTv(String title) {
        // Only stored here; it reaches the text view when initControllerView runs, so a later call
        // doesn't change a title already shown.
        this.title = title;
    }

    @Override
    public void hide() {

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Returning false without calling the base class leaves every key event unhandled by this
        // controller.
        return false;
    }
}
