/*
 * Shows one daily podcast card: a 16:9 cover, title, introduction, total length and audio count,
 * plus a play button tied to the shared MediaPlayerManager. bindData fills the card through a
 * filtered Rx chain and, through mediaPlayIndexChange, works out whether the player's current
 * audio belongs to this podcast. That result, held in isPlayCurrent, decides both the button label
 * and what a tap on the button does. The view observes PlayStateNotifier so that playback changes
 * rerun mediaPlayIndexChange; removeObserval stops this and bindData starts it again, which lets a
 * recycled list row follow the item it shows.
 */
package com.qualeno.podcast.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.reactivex.android.schedulers.AndroidSchedulers;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.baseui.widget.OverlayImageView;
import com.qualeno.global.model.news.child.AudioEntity;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.executor.SchedulerProvider;
import com.qualeno.helper.utils.image.ImageUrlUtils;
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

public class HomeDailyPodcastView extends LinearLayout implements MediaPlayIndexListener {

    @BindView(R2.id.iv_podcast_image)
    OverlayImageView image;
    @BindView(R2.id.tv_podcast_title)
    TextView title;
    @BindView(R2.id.tv_podcast_sub_title)
    TextView subTitle;
    @BindView(R2.id.tv_audio_length)
    IconView totalTime;
    @BindView(R2.id.tv_audios_count)
    IconView totalCount;
    @BindView(R2.id.rl_parent)
    RelativeLayout parent;
    @BindView(R2.id.ll_play)
    LinearLayout play;

    @BindView(R2.id.ll_bottom_parent)
    LinearLayout bottomParent;

    @BindView(R2.id.ll_top_parent)
    LinearLayout topParent;

    PodcastItemEntity itemEntity;

    /**
     * True only when the player's current audio matches one of itemEntity's audios, by id or, if
     * the current audio has no id, by URL.
     */
    boolean isPlayCurrent;

    /** Whether PlayStateNotifier tells this view of play changes: from its start until removeObserval, and again once bound anew. */
    boolean observing;

    @BindView(R2.id.tv_play_text)
    TextView play_tv;

    /**
     * Taps on the cover, header or footer open a fixed in-app route that does not depend on the
     * bound item.
     */
    View.OnClickListener listener = v -> UrlRouter.open("app://newsapp.example/content/audition", getContext());
    /**
     * For the podcast already loaded, a tap toggles between stop and resume and hides or shows the
     * floating player; otherwise it replaces the playlist with this podcast's audios and starts
     * it. The label is then refreshed from the player state.
     */
    View.OnClickListener playListener = v -> {
        if (isPlayCurrent) {
            if (MediaPlayerManager.getInstance().isPlaying()) {
                MediaPlayerManager.getInstance().stop();
                FloatingPlayerManager.getInstance().hide();
            } else {
                MediaPlayerManager.getInstance().resume();
                FloatingPlayerManager.getInstance().show();
            }
        } else {
            FloatingPlayerManager.getInstance().show();
            MediaPlayerManager.getInstance().setPlaylist(PodcastAudioHelper.convertItem(itemEntity)).resume();
        }
        updatePlayBtn();
    };

    public HomeDailyPodcastView(Context context) {
        // This constructor neither registers with PlayStateNotifier nor sets observing, so the
        // first bindData registers the view.
        super(context, (AttributeSet) null);
        init(context);
        updateImageWidth();
        initListener();
    }

    public HomeDailyPodcastView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        updateImageWidth();
        initListener();
        // Registers at once and checks the current audio while itemEntity is still null, so the
        // button starts with the play label.
        PlayStateNotifier.getInstance().registerObserver(this);
        observing = true;
        mediaPlayIndexChange();
    }

    public void initListener() {
        play.setOnClickListener(playListener);
        parent.setOnClickListener(listener);
        topParent.setOnClickListener(listener);
        bottomParent.setOnClickListener(listener);
    }

    private void updateImageWidth() {
        // The cover spans the screen minus 15 dp on each side at 16:9. Example: on a 1080 px
        // screen where 15 dp is 45 px, it is 990 x 556, with the height rounded down by integer
        // division.
        int width = DensityUtils.getScreenWidth() - DensityUtils.dp2px(15.0F) * 2;
        int height = width * 9 / 16;
        LayoutParams layoutParams = new LayoutParams(width, height);
        layoutParams.leftMargin = DensityUtils.dp2px(15.0F);
        layoutParams.rightMargin = DensityUtils.dp2px(15.0F);
        layoutParams.topMargin = DensityUtils.dp2px(15.0F);
        parent.setLayoutParams(layoutParams);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.day_mode_background_color_f8f8f8));
        // Inflation must come before ButterKnife binds, and init must run before updateImageWidth
        // and initListener, because both use the bound views.
        LayoutInflater.from(context).inflate(R.layout.podcast_view_home_daily_podcast, this, true);
        ButterKnife.bind(this, this);
    }


    public void bindData(PodcastItemEntity itemEntity) {
        this.itemEntity = itemEntity;
        // A list row's view is unregistered when the list recycles it, and bound again when it is reused.
        if (!observing) {
            PlayStateNotifier.getInstance().registerObserver(this);
            observing = true;
        }
        // Checked before the labels are filled, so the button matches the new item at once.
        mediaPlayIndexChange();
        // Every stage touches views and runs on the main thread. A null item stops before any
        // label changes, and the length and count labels are set only when the item has at least
        // one audio.
        SchedulerProvider.create(itemEntity)
                .filter(audioEntity -> audioEntity != null)
                .map(audioEntity -> {
                    title.setText(audioEntity.title);
                    subTitle.setText(audioEntity.introduction);
                    ImageLoader.load(ImageUrlUtils.getResizedUrl(audioEntity.image_url, DensityUtils.getScreenWidth() - DensityUtils.dp2px(30.0F), 0), image, 0);
                    return audioEntity;

                })
                .filter(audioEntity -> audioEntity.audios != null && !audioEntity.audios.isEmpty())
                .map(audioEntity -> {
                    totalTime.setText(ResourceUtils.getString(R.string.podcast_audio_length_iconfont) + PodcastAudioHelper.formatMinutesText(audioEntity.audio_length_sum));
                    // Example: 5 audios give the count icon string, then 5, then the count suffix
                    // string.
                    totalCount.setText(ResourceUtils.getString(R.string.podcast_audio_count_iconfont) + audioEntity.audios.size() + ResourceUtils.getString(R.string.podcast_numbers_of_audio));
                    return audioEntity;
                }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe();
    }

    @Override
    public void mediaPlayIndexChange() {
        // Reset first, so an earlier match can't survive a change of track or item.
        isPlayCurrent = false;
        AudioEntity audio = MediaPlayerManager.getInstance().getCurrentAudio();
        // With no current audio, the button falls back to the play label.
        if (audio == null) {
            updatePlayBtn();
            return;
        }
        if (itemEntity != null && itemEntity.audios != null && !itemEntity.audios.isEmpty()) {
            for (PodcastChildItemEntity item : itemEntity.audios) {
                // Whenever the current audio has an id, only ids are compared; a URL match is used
                // just for an audio with no id.
                if (!TextUtils.isEmpty(audio.getId())) {
                    if (TextUtils.equals(audio.getId(), item.id)) {
                        isPlayCurrent = true;
                        break;
                    }
                } else {
                    if (TextUtils.equals(item.audio_url, audio.getUrl())) {
                        isPlayCurrent = true;
                        break;
                    }
                }
            }
        }
        updatePlayBtn();
    }

    private void updatePlayBtn() {
        // Pause is shown only when this podcast's audio is current and actually playing.
        if (isPlayCurrent) {
            if (MediaPlayerManager.getInstance().isPlaying()) {
                play_tv.setText(ResourceUtils.getString(R.string.podcast_pause_text));
            } else {
                play_tv.setText(ResourceUtils.getString(R.string.podcast_play_text));
            }
        } else {
            play_tv.setText(ResourceUtils.getString(R.string.podcast_play_text));
        }
    }

    /**
     * Clearing observing lets a later bindData register the view again.
     */
    public void removeObserval() {
        PlayStateNotifier.getInstance().unregisterObserver(this);
        observing = false;
    }


}
