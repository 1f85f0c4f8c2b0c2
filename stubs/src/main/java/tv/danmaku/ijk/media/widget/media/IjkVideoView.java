package tv.danmaku.ijk.media.widget.media;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.MediaController;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Stand-in for ijkplayer's video view: plays a path or URI on a surface with an IjkMediaPlayer,
 * shows its media controller on touch, and hands player events to the listeners. Render 0 means no
 * surface (audio only); any other render draws on a SurfaceView.
 */
public class IjkVideoView extends FrameLayout implements MediaController.MediaPlayerControl {
    public static final int RENDER_NONE = 0;
    public static final int RENDER_SURFACE_VIEW = 1;

    private IjkMediaPlayer player;
    private Uri uri;
    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private IMediaController mediaController;
    private IMediaPlayer.OnPreparedListener onPreparedListener;
    private IMediaPlayer.OnErrorListener onErrorListener;
    private IMediaPlayer.OnCompletionListener onCompletionListener;
    private boolean prepared;
    private boolean startWhenPrepared;

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setRender(RENDER_SURFACE_VIEW);
        setFocusable(true);
    }

    /**
     * Any render other than 0 gets a SurfaceView in this stub, whereas ijkplayer's own view also
     * offers a TextureView render and rejects unknown values.
     */
    public void setRender(int render) {
        if (surfaceView != null) {
            removeView(surfaceView);
            surfaceView = null;
            surfaceHolder = null;
        }
        if (render == RENDER_NONE) {
            return;
        }
        surfaceView = new SurfaceView(getContext());
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surfaceHolder = holder;
                if (player != null) {
                    player.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                surfaceHolder = null;
                if (player != null) {
                    player.setDisplay(null);
                }
            }
        });
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setVideoPath(String path) {
        setVideoURI(Uri.parse(path));
    }

    public void setVideoURI(Uri uri) {
        this.uri = uri;
        openVideo();
    }

    private void openVideo() {
        release();
        if (uri == null) {
            return;
        }
        player = new IjkMediaPlayer();
        player.setOnPreparedListener(mp -> {
            prepared = true;
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(mp);
            }
            if (startWhenPrepared) {
                mp.start();
            }
            if (mediaController != null) {
                mediaController.setEnabled(true);
            }
        });
        player.setOnErrorListener((mp, what, extra) -> onErrorListener != null && onErrorListener.onError(mp, what, extra));
        player.setOnCompletionListener(mp -> {
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(mp);
            }
        });
        try {
            player.setDataSource(getContext(), uri);
            if (surfaceHolder != null) {
                player.setDisplay(surfaceHolder);
            }
            player.setScreenOnWhilePlaying(true);
            player.prepareAsync();
        } catch (Exception e) {
            if (onErrorListener != null) {
                onErrorListener.onError(player, 1, 0);
            }
        }
    }

    private void release() {
        if (player != null) {
            player.reset();
            player.release();
            player = null;
        }
        prepared = false;
    }

    public void stopPlayback() {
        if (player != null) {
            player.stop();
        }
        release();
        startWhenPrepared = false;
    }

    public void setMediaController(IMediaController controller) {
        if (mediaController != null) {
            mediaController.hide();
        }
        mediaController = controller;
        if (controller != null) {
            controller.setMediaPlayer(this);
            controller.setAnchorView(this);
            controller.setEnabled(prepared);
        }
    }

    public IMediaController getMediaController() {
        return mediaController;
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    @Override
    public boolean onTouchEvent(android.view.MotionEvent ev) {
        if (prepared && mediaController != null && ev.getAction() == android.view.MotionEvent.ACTION_UP) {
            if (mediaController.isShowing()) {
                mediaController.hide();
            } else {
                mediaController.show();
            }
        }
        return true;
    }

    @Override
    public void start() {
        if (prepared && player != null) {
            player.start();
        }
        startWhenPrepared = true;
    }

    @Override
    public void pause() {
        if (prepared && player != null && player.isPlaying()) {
            player.pause();
        }
        startWhenPrepared = false;
    }

    @Override
    public int getDuration() {
        return prepared && player != null ? (int) player.getDuration() : -1;
    }

    @Override
    public int getCurrentPosition() {
        return prepared && player != null ? (int) player.getCurrentPosition() : 0;
    }

    @Override
    public void seekTo(int pos) {
        if (prepared && player != null) {
            player.seekTo(pos);
        }
    }

    @Override
    public boolean isPlaying() {
        return prepared && player != null && player.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        // Buffering is not tracked here: the stub reports 100 once prepared and 0 before, while
        // ijkplayer's view reports the percentage from the player's buffering updates.
        return prepared ? 100 : 0;
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }
}
