/*
 * Draws an ad overlay above a media player, with an ad image and buttons for close, back, sound
 * and fullscreen. initControllerView binds the views and listeners, disables close and applies the
 * current orientation. onPlayStart starts a one-second timer that polls the player and counts down
 * until close is allowed. onPlayStop cancels that timer, hides the overlay and pauses the player.
 * The countdown, volume and visibility logic all read the shared mediaPlayer, so
 * setControllerMediaPlayer must be called first.
 */
package com.qualeno.liveroom.sub.video.controller;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.qualeno.advertisement.model.ad.IvankaAdEntity;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.ActivityNavigator;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.text.TextSpanUtils;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.liveroom.R;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.widget.media.AndroidMediaController;

public class PatchAdController extends AndroidMediaController {
    private WscnImageView adImage;
    //全屏键
    private ImageView liveFullScreen;
    private View.OnClickListener fullScreenListener;
    private IconView iconClose;
    private View.OnClickListener closeListener;
    private IconView iconBack;
    private IconView iconSound;
    private IMediaPlayer mediaPlayer;
    private IvankaAdEntity adEntity;
    private boolean isSilent;
    private View mControllerView;
    /**
     * This is the number of playback seconds before the close button becomes enabled.
     */
    private final long closeTime = 5;
    /**
     * This holds the ad length in seconds. It stays 0 until a tick reads it from the player, and
     * resets to 0 whenever a new timer is created.
     */
    private long duration = 0;
    /**
     * A null value means no countdown is running. onPlayStart builds a timer only when this is
     * null, so repeated starts never stack timers.
     */
    private CountDownTimer downTimer=null;
    /**
     * This value is applied only inside initControllerView, so setting it afterwards has no effect
     * on existing views.
     */
    private int iconBackVisible=View.VISIBLE;

    public void setIconBackVisible(int visible) {
        iconBackVisible=visible;
    }

    public PatchAdController(Context context) {
        super(context);
    }

    @Override
    protected int getControllerLayoutId() {
        return R.layout.live_room_view_patch_ad;
    }

    @Override
    protected void initControllerView(View view) {
        super.initControllerView(view);
        // This is stored before onScreenOrientationChanged and addListener run, because both of
        // them use it.
        mControllerView = view;
        liveFullScreen = view.findViewById(R.id.live_fullscreen);
        iconClose = view.findViewById(R.id.iconClose);
        iconBack = view.findViewById(R.id.iconBack);
        iconSound = view.findViewById(R.id.iconSound);
        adImage = view.findViewById(R.id.adImage);
        iconClose.setText(ResourceUtils.getString(R.string.live_room_ad_text));
        addListener();
        // Close stays disabled until the countdown in onPlayStart reaches closeTime.
        iconClose.setEnabled(false);
        setNeedHide(false);
        onScreenOrientationChanged(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
        iconBack.setVisibility(iconBackVisible);
        liveFullScreen.setVisibility(iconBackVisible);
    }

    public void onPlayStop() {
        // The timer is cleared to null so the next onPlayStart creates a fresh one with duration
        // reset.
        if (downTimer!=null){
            downTimer.cancel();
        }
        downTimer=null;
        if (mControllerView!=null){
            mControllerView.setVisibility(GONE);
        }
        if (mediaPlayer!=null){
            mediaPlayer.pause();
        }
        setNeedHide(true);
    }

    public void onPlayStart() {
        if (downTimer==null){
            duration=0;
            // The timer runs for 30 minutes in milliseconds and ticks every second, so it serves
            // as a polling loop for the whole ad. onFinish enables close if the ad is still
            // showing after that time.
            downTimer=new CountDownTimer(30 * 60 * 1000, 1000) {
                @Override
                public void onTick(long l) {
                    if (mediaPlayer==null){
                        return;
                    }
                    // Duration is read lazily because the player may report 0 before it is
                    // prepared. It converts milliseconds to seconds.
                    if (duration<=0){
                        duration=mediaPlayer.getDuration()/1000;
                    }
                    long currentPosition=mediaPlayer.getCurrentPosition()/1000;
                    // For example, with a 15 s ad at position 2 s, time is 3. Close stays
                    // disabled, and the text shows 13 remaining with "3 " highlighted in red.
                    long time = closeTime - currentPosition;
                    if (iconClose!=null){
                        if (time>0){
                            String timeStr="";
                            timeStr+=String.valueOf(time)+" ";
                            Spannable spannable=TextSpanUtils.highlightText(String.format(ResourceUtils.getString(R.string.live_room_can_close_ad_5s), duration-currentPosition,timeStr),timeStr, ContextCompat.getColor(getContext(),R.color.color_e24040));
                            iconClose.setText(spannable);
                            iconClose.setEnabled(false);
                        }else {
                            // This local shadows the field and means the ad seconds left. At 0 or
                            // below, an empty string is formatted in instead of a number.
                            long closeTime=duration-currentPosition;
                            iconClose.setText(String.format(ResourceUtils.getString(R.string.live_room_ad_close_s),closeTime>0 ? String.valueOf(closeTime) :""));
                            iconClose.setEnabled(true);
                        }
                    }
                }

                @Override
                public void onFinish() {
                    if (iconClose!=null){
                        iconClose.setEnabled(true);
                        iconClose.setText(ResourceUtils.getString(R.string.live_room_close_text));
                    }
                }
            }.start();
        }
        // The base hide is called directly because this class's own hide does nothing; the overlay
        // is then forced visible.
        super.hide();
        if (mControllerView!=null){
            mControllerView.setVisibility(VISIBLE);
        }
    }

    @Override
    public void hide() {
        // the ad controller stays visible until playback stops
    }

    private void addListener() {
        liveFullScreen.setOnClickListener(v -> {
            if (fullScreenListener!=null){
                fullScreenListener.onClick(v);
            }
        });

        iconClose.setOnClickListener(v -> {
            // Playback and the countdown are stopped before the listener runs, so the listener
            // sees the overlay already gone.
            onPlayStop();
            if (closeListener!=null){
                closeListener.onClick(v);
            }
        });
        iconBack.setOnClickListener(v -> {
            if(getContext() instanceof Activity){
                ((Activity)getContext()).onBackPressed();
            }
        });

        iconSound.setOnClickListener(v -> {
            if (isSilent) {
                openVolume();
            } else {
                closeVolume();
            }
        });

        // Tapping the overlay reports a click to the ad. With no landing uri it stops there.
        // Otherwise landing_browser picks the external browser or the in-app router.
        mControllerView.setOnClickListener(v -> {
            if (adEntity == null) {
                return;
            }
            adEntity.onClick();
            String uri = adEntity.getLandingUri();
            if (TextUtils.isEmpty(uri)) {
                return;
            }
            if (adEntity.landing_browser) {
                ActivityNavigator.openBrowser((Activity) getContext(), uri);
            } else {
                UrlRouter.route(uri, getContext());
            }
        });
    }


    /**
     * This records an impression on every call, so adEntity must be non-null and should be set
     * once per ad.
     */
    public void setAdEntity(IvankaAdEntity adEntity) {
        this.adEntity = adEntity;
        adEntity.onImpression();
    }


    /**
     * Without a player this method returns without changing isSilent. The volume is the system
     * music level as a fraction: 6 of 15 gives 0.4 on both channels.
     */
    public void openVolume() {
        if (mediaPlayer == null) {
            return;
        }
        isSilent = false;
        iconSound.setText(ResourceUtils.getString(R.string.icon_volume_opened));
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        float volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                / (float) audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        mediaPlayer.setVolume(volume, volume);
    }

    /**
     * This mutes only the player; the system stream volume is left unchanged.
     */
    public void closeVolume() {
        if (mediaPlayer == null) {
            return;
        }
        isSilent = true;
        iconSound.setText(ResourceUtils.getString(R.string.icon_volume_closed));
        mediaPlayer.setVolume(0, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public void setControllerMediaPlayer(IMediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    /**
     * The url is resized to fit adImage before loading.
     */
    public void setAdImage(String imgUri) {
        ImageLoader.loadImage(ImageUrlUtils.getSizedUrl(imgUri, adImage), adImage,0);
    }

    public void setOnFullScreenListener(OnClickListener fullScreenListener) {
        this.fullScreenListener = fullScreenListener;
    }

    public void setCloseListener(View.OnClickListener closeListener) {
        this.closeListener = closeListener;
    }

    /**
     * This refreshes the sound icon from isSilent. The overlay is shown only while the player is
     * actually playing, and a null player hides it.
     */
    public void onScreenOrientationChanged(boolean isPortrait) {
        if (isPortrait) {
            liveFullScreen.setImageResource(R.drawable.live_media_control_fullscreen);
        } else {
            liveFullScreen.setImageResource(R.drawable.live_media_control_fullscreen);
        }
        iconSound.setText(ResourceUtils.getString(isSilent ? R.string.icon_volume_closed : R.string.icon_volume_opened));
        mControllerView.setVisibility(mediaPlayer!=null && mediaPlayer.isPlaying() ?VISIBLE:GONE);
    }
}
