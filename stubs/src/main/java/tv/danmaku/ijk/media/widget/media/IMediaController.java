/*
 * Lists the show, hide, anchor and player-binding calls a media controller must offer.
 */
package tv.danmaku.ijk.media.widget.media;

import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;

/** Stand-in for ijkplayer's media controller contract. */
public interface IMediaController {
    void hide();

    boolean isShowing();

    void setAnchorView(ViewGroup view);

    void setEnabled(boolean enabled);

    void setMediaPlayer(MediaController.MediaPlayerControl player);

    void show(int timeout);

    void show();

    void showOnce(View view);
}
