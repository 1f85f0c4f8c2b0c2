/*
 * A bottom bar that shows the current audio's image, title, subtitle and size, with a play/pause
 * button, a close icon, and a tap anywhere that opens AudioPlayerDialog. A Handler polls
 * MediaPlayerManager every 500 ms through setPlayStatus. That method updates the button text,
 * makes the bar visible once playback starts, reloads the audio data while the bar is shown and
 * slides the content to match the play state. The right flag records whether the content is
 * shifted. The close icon uses that flag, and each update from LiveDataBus hides the bar.
 */
package com.qualeno.podcast.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvilin.observer.LiveDataBus;
import com.obvilin.observer.UpdateListener;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.global.media.audio.AudioSizeUtil;
import com.qualeno.global.model.news.child.AudioEntity;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.helper.utils.event.EventKeys;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.podcast.R;
import com.qualeno.podcast.R2;
import com.qualeno.podcast.callback.MediaPlayIndexListener;
import com.qualeno.podcast.dialog.AudioPlayerDialog;
import com.qualeno.podcast.playback.MediaPlayerManager;
import com.qualeno.podcast.playstate.PlayStateNotifier;
import com.qualeno.rpc.RequestCallback;

@CoordinatorLayout.DefaultBehavior(BottomNavigationBehavior.class)
public class AudioPlayBottomView extends LinearLayout implements UpdateListener, MediaPlayIndexListener {
    @BindView(R2.id.audioImage)
    WscnImageView audioImage;
    @BindView(R2.id.audioTitle)
    TextView audioTitle;
    @BindView(R2.id.audioDesc)
    TextView audioDesc;
    @BindView(R2.id.audioSize)
    TextView audioSize;
    @BindView(R2.id.audioPlayBtn)
    IconView audioPlayBtn;
    @BindView(R2.id.mainView)
    View mainView;
    @BindView(R2.id.playContent)
    View playContent;
    @BindView(R2.id.iconClose)
    IconView iconClose;
    private String imageUrl = "";
    /**
     * True while playContent sits shifted right after the pause animation, and false at first.
     */
    private boolean right = false;
    private BottomNavigationBehavior mBehavior;
    private MediaPlayerManager manager;
    /**
     * Every message runs setPlayStatus, which schedules the next one, making a 500 ms polling
     * loop. Only what 0 is ever sent or removed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            setPlayStatus();
        }
    };


    public AudioPlayBottomView(Context context) {
        super(context);
        init();
    }

    public AudioPlayBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AudioPlayBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The play argument is unused; this just schedules the next setPlayStatus 500 ms later after
     * dropping any pending one, so the status is polled every half second while the view is attached.
     */
    private void setPlayBtn(boolean play) {
        mHandler.removeMessages(0);
        mHandler.sendEmptyMessageDelayed(0, 500);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the polling that onDetachedFromWindow stopped.
        setPlayBtn(manager.isPlaying());
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the pending poll so the loop stops while the view is detached.
        mHandler.removeMessages(0);
        super.onDetachedFromWindow();
    }

    private void setPlayStatus() {
        boolean play = manager.isPlaying();
        audioPlayBtn.setText(play ? R.string.icon_podcast_pause : R.string.icon_podcast_play);
        // This is read before setVisibility, so on the poll that reveals the bar, the data and
        // animation steps are skipped and run on the next poll instead.
        boolean visibility = isShown();
        if (play && !visibility) {
            setVisibility(VISIBLE);
        }
        //播放动画处理
        if (visibility) {
            setAudioData();
            // Animates only on a mismatch, playing while shifted or paused while not shifted, so
            // the slide does not repeat on every poll.
            if (play && right) {
                playAnimation(true);
            } else if (!play && !right) {
                playAnimation(false);
            }
        }
        setPlayBtn(play);
    }

    private void playAnimation(boolean play) {
        int offsetX = DensityUtils.dp2px(40);
        if (play) {
            TranslateAnimation translateAnimation = new TranslateAnimation(
                    offsetX, 0, 0, 0);
            // fillAfter keeps playContent at the end position once the 500 ms slide finishes.
            translateAnimation.setFillAfter(true);
            translateAnimation.setDuration(500);
            playContent.startAnimation(translateAnimation);
            right = false;
        } else {
            TranslateAnimation translateAnimation = new TranslateAnimation(
                    0, offsetX, 0, 0);
            translateAnimation.setFillAfter(true);
            translateAnimation.setDuration(500);
            playContent.startAnimation(translateAnimation);
            right = true;
        }
    }

    private void init() {
        // inflate with a parent returns that parent, so the binding searches this view itself.
        ButterKnife.bind(this, LayoutInflater.from(getContext()).inflate(R.layout.podcast_view_audio_play, this));
        // Stays hidden until a poll sees playback.
        setVisibility(GONE);
        OnClickListener clickListener = v -> {
            AudioPlayerDialog audioPlayerDialog = new AudioPlayerDialog(getContext());
            audioPlayerDialog.show();
        };
        setOnClickListener(clickListener);
        // While the content is shifted, the close icon posts CLOSE_AUDIO_BAR. Otherwise it acts
        // like a tap on the bar.
        iconClose.setOnClickListener(v -> {
            if (right) {
                LiveDataBus.getInstance().postUpdate(EventKeys.CLOSE_AUDIO_BAR);
            } else {
                clickListener.onClick(v);
            }
        });
        audioPlayBtn.setText(R.string.icon_podcast_play);
        // manager must be set before initData, because initData runs setPlayStatus at once and
        // reads it.
        manager = MediaPlayerManager.getInstance();
        audioPlayBtn.setOnClickListener(v -> {
            boolean isPlay = manager.isPlaying();
            if (isPlay) {
                manager.stop();
            } else {
                manager.resume();
            }
            // Reschedules the poll, so the button text shows the new state within 500 ms.
            setPlayBtn(isPlay);
        });
        initData();
    }

    private void initData() {
        setPlayStatus();
        initBehavior();
        PlayStateNotifier.getInstance().registerObserver(this);
        LiveDataBus.getInstance().register(this, EventKeys.CLOSE_AUDIO_BAR);
    }

    @Override
    public void update(int i, Object... objects) {
        setVisibility(GONE);
    }

    @Override
    public void mediaPlayIndexChange() {
        // Refreshes immediately instead of waiting for the next poll.
        setPlayStatus();
    }

    private void setAudioData() {
        AudioEntity audioEntity = manager.getCurrentAudio();
        // With no current audio, the previous contents stay on screen.
        if (audioEntity == null) {
            return;
        }
        String url = audioEntity.getImageUri();
        // An empty image URL leaves the earlier image in place.
        if (!TextUtils.isEmpty(url)) {
            imageUrl = url;
            ImageLoader.loadImage(ImageUrlUtils.getResizedUrl(audioEntity.getImageUri(), DensityUtils.dp2px(300), 0),
                    audioImage, 0);
        }
        audioTitle.setText(audioEntity.getTitle());
        audioDesc.setText(TextUtils.isEmpty(audioEntity.getSubTitle()) ? "" : audioEntity.getSubTitle());
        setAudioSize(!TextUtils.isEmpty(audioEntity.getAudioSize()) ? audioEntity.getAudioSize() : "");
        // A missing size is fetched asynchronously. A positive result is stored in the entity in
        // formatted form, so later refreshes read it directly, and a failure leaves the size view
        // hidden.
        if (TextUtils.isEmpty(audioEntity.getAudioSize())) {
            AudioSizeUtil.fetchAudioSize(audioEntity.getUrl(), new RequestCallback<Long>() {
                @Override
                public void onSuccess(Long aLong, boolean b) {
                    if (aLong > 0) {
                        audioEntity.setAudioSize(AudioSizeUtil.formatSize(aLong));
                    }
                    setAudioSize(TextUtils.isEmpty(audioEntity.getAudioSize()) ? "" : audioEntity.getAudioSize());
                }

                @Override
                public void onFailure(int code, String s) {

                }
            });
        }
    }

    private void initBehavior() {
        // Once a behavior has been found, the lookup is not repeated.
        if (mBehavior != null) return;
        if (getContext() instanceof Activity) {
            View coordView = ((Activity) getContext()).findViewById(R.id.audioBehaviorView);
            if (coordView == null) {
                return;
            }
            ViewGroup.LayoutParams params = coordView.getLayoutParams();
            if (params == null) {
                return;
            }
            // The behavior is taken only when audioBehaviorView in the hosting Activity sits
            // directly in a CoordinatorLayout.
            if (params instanceof CoordinatorLayout.LayoutParams) {
                mBehavior = BottomNavigationBehavior.from(coordView);
            }
        }
    }

    private void setAudioSize(String audioSize) {
        // An empty size hides the view rather than showing blank text.
        if (!TextUtils.isEmpty(audioSize)) {
            this.audioSize.setText(audioSize);
            this.audioSize.setVisibility(VISIBLE);
        } else {
            this.audioSize.setVisibility(GONE);
        }
    }
}
