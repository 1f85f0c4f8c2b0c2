package tv.danmaku.ijk.media.widget.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.SeekBar;

/**
 * Stand-in for ijkplayer's media controller (the app's fork with a replaceable layout): a bar laid
 * over the anchor view with play/pause and a seek bar. Subclasses give the layout
 * ({@link #getControllerLayoutId()}) and pick its views in {@link #initControllerView(View)}; the
 * bar shows for a while, keeps the progress current and seeks when the user drags.
 */
public class AndroidMediaController extends FrameLayout implements IMediaController {
    private static final int DEFAULT_TIMEOUT = 3000;
    /**
     * Progress refreshes every half second here. The platform MediaController refreshes it about
     * once a second, timed to the next whole second of playback.
     */
    private static final int PROGRESS_INTERVAL = 500;

    protected MediaController.MediaPlayerControl mPlayer;
    protected ViewGroup mAnchor;
    protected ImageView mPauseButton;
    protected SeekBar mProgress;
    /** Play and pause icons of a subclass's own layout; 0 leaves its button as it is. */
    protected int IC_MEDIA_PAUSE_ID;
    protected int IC_MEDIA_PLAY_ID;
    protected boolean mShowing;
    protected boolean mDragging;
    protected final boolean mUseFastForward;
    private boolean seekListenerSet;
    private boolean needHide = true;

    private final Runnable hideRunnable = this::hide;
    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            setProgress();
            if (!mDragging && mShowing && mPlayer != null && mPlayer.isPlaying()) {
                postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    public AndroidMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        // mUseFastForward is only stored. The built-in bar has no rewind or fast-forward buttons,
        // unlike the platform MediaController, which adds them when the flag is true.
        mUseFastForward = true;
        initView(context);
    }

    public AndroidMediaController(Context context, boolean useFastForward) {
        super(context);
        mUseFastForward = useFastForward;
        initView(context);
    }

    public AndroidMediaController(Context context) {
        this(context, true);
    }

    protected void initView(Context context) {
        setVisibility(GONE);
    }

    /** 0 gives the built-in bar. */
    protected int getControllerLayoutId() {
        return 0;
    }

    protected View makeControllerView() {
        View view;
        if (getControllerLayoutId() != 0) {
            view = LayoutInflater.from(getContext()).inflate(getControllerLayoutId(), this, false);
        } else {
            // The built-in bar has only play/pause and the seek bar. The platform MediaController
            // also shows the current and total time beside its seek bar.
            LinearLayout bar = new LinearLayout(getContext());
            bar.setGravity(Gravity.CENTER_VERTICAL);
            mPauseButton = new ImageView(getContext());
            mPauseButton.setImageResource(android.R.drawable.ic_media_pause);
            bar.addView(mPauseButton);
            mProgress = new SeekBar(getContext());
            bar.addView(mProgress, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            mPauseButton.setOnClickListener(v -> doPauseResume());
            view = bar;
        }
        initControllerView(view);
        return view;
    }

    /** Takes the first SeekBar of the layout as the progress bar unless a subclass picked one. */
    protected void initControllerView(View view) {
        if (mProgress == null) {
            mProgress = findSeekBar(view);
        }
    }

    private static SeekBar findSeekBar(View view) {
        if (view instanceof SeekBar) {
            return (SeekBar) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                SeekBar bar = findSeekBar(group.getChildAt(i));
                if (bar != null) {
                    return bar;
                }
            }
        }
        return null;
    }

    protected void doPauseResume() {
        if (mPlayer == null) {
            return;
        }
        if (mPlayer.isPlaying()) {
            mPlayer.pause();
        } else {
            mPlayer.start();
        }
        updatePausePlay();
    }

    protected void updatePausePlay() {
        if (mPauseButton != null && mPlayer != null && getControllerLayoutId() == 0) {
            mPauseButton.setImageResource(mPlayer.isPlaying() ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        } else if (mPauseButton != null && mPlayer != null && IC_MEDIA_PLAY_ID != 0) {
            mPauseButton.setImageResource(mPlayer.isPlaying() ? IC_MEDIA_PAUSE_ID : IC_MEDIA_PLAY_ID);
        }
    }

    protected int setProgress() {
        if (mPlayer == null || mDragging) {
            return 0;
        }
        int position = mPlayer.getCurrentPosition();
        int duration = mPlayer.getDuration();
        if (mProgress != null && duration > 0) {
            mProgress.setProgress((int) (1000L * position / duration));
            mProgress.setSecondaryProgress(mPlayer.getBufferPercentage() * 10);
        }
        return position;
    }

    private void listenToSeekBar() {
        if (mProgress == null || seekListenerSet) {
            return;
        }
        seekListenerSet = true;
        mProgress.setMax(1000);
        mProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                mDragging = true;
                removeCallbacks(hideRunnable);
            }

            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser && mPlayer != null) {
                    mPlayer.seekTo((int) ((long) mPlayer.getDuration() * progress / 1000));
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                mDragging = false;
                show(DEFAULT_TIMEOUT);
            }
        });
    }

    @Override
    public void setMediaPlayer(MediaController.MediaPlayerControl player) {
        mPlayer = player;
        updatePausePlay();
    }

    @Override
    public void setAnchorView(ViewGroup view) {
        mAnchor = view;
        removeAllViews();
        addView(makeControllerView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // The bar is added into the anchor view itself, while the platform MediaController shows
        // its bar in a separate window laid over the anchor.
        if (getParent() == null && view != null) {
            view.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void show() {
        show(DEFAULT_TIMEOUT);
    }

    @Override
    public void show(int timeout) {
        if (!mShowing) {
            listenToSeekBar();
            setProgress();
            setVisibility(VISIBLE);
            mShowing = true;
        }
        updatePausePlay();
        removeCallbacks(progressRunnable);
        post(progressRunnable);
        removeCallbacks(hideRunnable);
        if (timeout > 0 && needHide) {
            postDelayed(hideRunnable, timeout);
        }
    }

    /** With false the bar stays until hidden by a call, not after a while. */
    public void setNeedHide(boolean needHide) {
        this.needHide = needHide;
    }

    @Override
    public void showOnce(View view) {
        show(DEFAULT_TIMEOUT);
    }

    @Override
    public boolean isShowing() {
        return mShowing;
    }

    @Override
    public void hide() {
        if (mShowing) {
            removeCallbacks(progressRunnable);
            setVisibility(GONE);
            mShowing = false;
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (mPauseButton != null) {
            mPauseButton.setEnabled(enabled);
        }
        if (mProgress != null) {
            mProgress.setEnabled(enabled);
        }
        super.setEnabled(enabled);
    }
}
