/*
 * Shows one past podcast as a 16:9 card with its image, title, audio count and total length, and a
 * play button whose icon follows the shared player. The holder registers with PlayStateNotifier,
 * which calls mediaPlayIndexChange when play state changes; that method decides whether the
 * player's current audio belongs to this podcast and redraws the button. Tapping the button either
 * toggles that audio or replaces the playlist with this podcast's audios and resumes.
 */
package com.qualeno.podcast.holder;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.baseui.widget.OverlayImageView;
import com.qualeno.global.model.news.child.AudioEntity;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.podcast.R;
import com.qualeno.podcast.R2;
import com.qualeno.podcast.callback.MediaPlayIndexListener;
import com.qualeno.podcast.playback.MediaPlayerManager;
import com.qualeno.podcast.playstate.PlayStateNotifier;
import com.qualeno.podcast.util.FloatingPlayerManager;
import com.qualeno.podcast.util.PodcastAudioHelper;
import com.qualeno.podcast.model.PodcastChildItemEntity;
import com.qualeno.podcast.model.PodcastItemEntity;

/**
 * @Description: 过期的栏目
 */


public class OutdatePodcastHolder extends BaseRecycleViewHolder<PodcastItemEntity> implements MediaPlayIndexListener {
    @BindView(R2.id.image)
    OverlayImageView image;
    @BindView(R2.id.play)
    IconView play;
    @BindView(R2.id.sub_title)
    TextView subTitle;
    @BindView(R2.id.title)
    TextView title;
    PodcastItemEntity podcast;
    /**
     * True when the player's current audio is one of podcast.audios; set only by
     * mediaPlayIndexChange.
     */
    boolean isCurrentPlaying;


    @OnClick(R2.id.play)
    void responseToPlay() {
        // The tap toggles playback only when this podcast already holds the current audio: it
        // stops and hides the floating player while playing, otherwise it resumes and shows it.
        if (isCurrentPlaying) {
            if (MediaPlayerManager.getInstance().isPlaying()) {
                MediaPlayerManager.getInstance().stop();
                FloatingPlayerManager.getInstance().hide();
            } else {
                MediaPlayerManager.getInstance().resume();
                FloatingPlayerManager.getInstance().show();

            }

        } else {
            FloatingPlayerManager.getInstance().show();
            // The playlist becomes this podcast's audios; setPlaylist moves to the previously
            // current audio if it is in the list, else puts that audio at the head, and resume
            // starts from the selected one.
            MediaPlayerManager.getInstance().setPlaylist(PodcastAudioHelper.convertItem(podcast)).resume();

        }
        // The icon is redrawn from the player's state at once, while isCurrentPlaying keeps its
        // old value until mediaPlayIndexChange runs.
        updatePlayButton();


    }

    public OutdatePodcastHolder(Context context) {
        super(context);
        ButterKnife.bind(this, itemView);
        // Card width is the screen width less 50dp, and height is 9/16 of it with integer
        // division; on a 1080px screen at density 3 that is 1080 - 150 = 930 wide by 9 * 930 / 16
        // = 523 high.
        int totalWidth = DensityUtils.getScreenWidth() - DensityUtils.dp2px(50.0F);
        int height = 9 * totalWidth / 16;
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(totalWidth, height);
        itemView.setLayoutParams(layoutParams);
        // Registered here and again on each bind; unregistered in onViewRecycled.
        PlayStateNotifier.getInstance().registerObserver(this);
    }


    @Override
    public int getLayoutId() {
        return R.layout.podcast_item_outdate;
    }

    @Override
    public void bind(PodcastItemEntity entity) {
        podcast = entity;
        // Removing before adding keeps this holder in the notifier's list only once across
        // repeated binds.
        PlayStateNotifier.getInstance().unregisterObserver(this);
        PlayStateNotifier.getInstance().registerObserver(this);
        String url = ImageUrlUtils.resizeUrl(entity.image_url, DensityUtils.getScreenWidth() - DensityUtils.dp2px(50.0F), 0);
        ImageLoader.loadImage(url, image, 0);
        title.setText(entity.title);
        subTitle.setText(ResourceUtils.formatString(R.string.total_audio_count, entity.audio_count) + PodcastAudioHelper.formatMinutesText(entity.audio_length_sum));
        // Recomputes the play flag for the newly bound podcast, so a reused holder does not keep
        // the previous podcast's icon.
        mediaPlayIndexChange();


    }

    @Override
    public void mediaPlayIndexChange() {
        isCurrentPlaying = false;
        AudioEntity audio = MediaPlayerManager.getInstance().getCurrentAudio();
        if (audio == null) {
            updatePlayButton();
            return;
        } else if (podcast != null && podcast.audios != null && !podcast.audios.isEmpty()) {
            for (PodcastChildItemEntity childItemEntity : podcast.audios) {
                // Audios are matched by id when the current audio has one, otherwise by URL; an
                // audio with an empty id whose URL equals a child's audio_url still counts as this
                // podcast's.
                if (!TextUtils.isEmpty(audio.getId())) {
                    if (TextUtils.equals(audio.getId(), childItemEntity.id)) {
                        isCurrentPlaying = true;
                        break;
                    }
                } else {
                    if (TextUtils.equals(childItemEntity.audio_url, audio.getUrl())) {
                        isCurrentPlaying = true;
                        break;
                    }
                }
            }
        }
        updatePlayButton();
    }

    private void updatePlayButton() {
        if (isCurrentPlaying) {
            if (MediaPlayerManager.getInstance().isPlaying()) {
                play.setText(ResourceUtils.getString(R.string.icon_podcast_pause));
            } else {
                play.setText(ResourceUtils.getString(R.string.icon_podcast_play));
            }
        } else {
            play.setText(ResourceUtils.getString(R.string.icon_podcast_play));
        }
    }

    @Override
    public void onViewRecycled() {
        super.onViewRecycled();
        // The holder is registered again when it is next bound.
        PlayStateNotifier.getInstance().unregisterObserver(this);
    }
}
