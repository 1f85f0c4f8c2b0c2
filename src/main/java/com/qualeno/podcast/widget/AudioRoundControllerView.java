/*
 * Shows the audio that is now playing in a round player layout: cover image, title, a tappable
 * source line, a scrollable introduction and the extra controls row, laid out as a two-page
 * horizontal pager with a page indicator. initView binds the views, calls addOnPlayEventListener,
 * sets up the indicator and page widths, and loads whatever PlayerEngine is playing. Later updates
 * come through onChange, onPlayerStart and onPlayerPause, which refresh the data and freeze or
 * restart the voice bars. The back and forward buttons seek 15 seconds from the current position.
 */
package com.qualeno.podcast.widget;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualeno.global.customView.indicator.IndicatorView;
import com.qualeno.global.customView.indicator.MagicIndicator;
import com.qualeno.global.model.news.child.AudioEntity;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.helper.utils.text.TextSpanUtils;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.podcast.R;
import com.qualeno.podcast.R2;
import com.qualeno.podcast.player.controller.AudioControllerView;
import com.qualeno.podcast.player.service.PlayerEngine;

public class AudioRoundControllerView extends AudioControllerView {
    @BindView(R2.id.imageBackground)
    WscnImageView imageView;
    @BindView(R2.id.titleTv)
    TextView titleTv;
    @BindView(R2.id.subTitleTv)
    TextView subTitleTv;
    @BindView(R2.id.rectview)
    VoiceRectView rectView;
    @BindView(R2.id.magic_indicator)
    MagicIndicator magic_indicator;
    @BindView(R2.id.audioViewParent)
    RelativeLayout audioViewParent;
    @BindView(R2.id.introduce)
    TextView introduce;
    @BindView(R2.id.introduce_parent)
    RelativeLayout introduce_parent;
    @BindView(R2.id.scrollView)
    PodcastPlayHorizontalView scrollView;
    @BindView(R2.id.extraController)
    AudioPlayerRoundControl extraController;
    private AudioEntity entity;

    public AudioRoundControllerView(Context context) {
        super(context);
        initView();
    }

    public AudioRoundControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AudioRoundControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Supplies the layout resource through this override; initView then binds its ids from this
     * view.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.podcast_dialog_play_round_controller;
    }

    private void initView() {
        // Binding must come first because every later step in initView touches bound fields. It
        // searches this view itself, so the layout has to be in place by the time the superclass
        // constructor returns.
        ButterKnife.bind(this, this);
        addOnPlayEventListener();
        setIndicator();
        setParams();
        // setAudioEntity ignores a null playing audio, which leaves the views as the layout
        // defines them.
        setAudioEntity(PlayerEngine.getInstance().getPlayingAudio());
        // The voice bars start frozen when nothing is playing.
        setRectViewStop(!PlayerEngine.getInstance().isPlaying());
    }

    @OnClick(R2.id.playBack)
    public void playBack() {
        // Seeks 15 000 ms back. No clamping is done here, so a position of 5 000 gives a target of
        // -10 000.
        playRightPosition(-15 * 1000);
    }

    @OnClick(R2.id.playForward)
    public void playForward() {
        playRightPosition(15 * 1000);
    }

    private void playRightPosition(int increasePlayNum) {
        PlayerEngine audioPlayer = PlayerEngine.getInstance();
        // The offset is added to the current position and the sum is cast to int, e.g. 60 000 + 15
        // 000 = 75 000 ms.
        int rightPosition = (int) (increasePlayNum + audioPlayer.getCurrentPosition());
        audioPlayer.seekTo(rightPosition);
    }

    @Override
    public void onChange(AudioEntity entity) {
        super.onChange(entity);
        // extraController.setAudioEntity runs here and again inside setAudioEntity, so it runs
        // twice per change. Both calls return early on null.
        extraController.setAudioEntity(entity);
        setAudioEntity(entity);
    }

    @Override
    public void onPlayerPause() {
        super.onPlayerPause();
        // Freezes the voice bars while playback is paused; onPlayerStart below restarts them.
        setRectViewStop(true);
    }

    @Override
    public void onPlayerStart() {
        super.onPlayerStart();
        setRectViewStop(false);
    }

    private void setIndicator() {
        final IndicatorView titleContainer = new IndicatorView(getContext());
        // The indicator becomes the navigator and gets two pages. Page 0 is marked selected before
        // any page change is reported.
        magic_indicator.setNavigator(titleContainer);
        titleContainer.setCount(2);
        titleContainer.setNormalColor(ContextCompat.getColor(getContext(), R.color.podcast_indicator_normal_color));
        titleContainer.setSelectedColor(ContextCompat.getColor(getContext(), R.color.day_mode_text_color_1482f0));
        magic_indicator.onPageSelected(0);

        // Forwards pager position changes to the indicator. The null check covers callbacks that
        // arrive after unbind has cleared the field.
        scrollView.setOnPageChangeListener(position -> {
            if (magic_indicator != null) {
                magic_indicator.onPageSelected(position);
            }
        });

    }

    public void setParams() {
        // Each page is one screen wide and as tall as its parent (-1 is MATCH_PARENT), so the two
        // pages sit side by side in the horizontal view.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtils.getScreenWidth(), -1);
        audioViewParent.setLayoutParams(layoutParams);
        introduce_parent.setLayoutParams(layoutParams);

        // Lets a long introduction scroll inside its own TextView.
        introduce.setMovementMethod(new ScrollingMovementMethod());
    }

    public void setAudioEntity(AudioEntity audioEntity) {
        if (audioEntity == null) {
            return;
        }
        // The field is assigned only after the null check, so it keeps the last non-null audio.
        this.entity = audioEntity;
        bindData(entity);
        extraController.setAudioEntity(audioEntity);
    }

    private void bindData(final AudioEntity entity) {
        if (entity == null) {
            return;
        }
        titleTv.setText(entity.getTitle());
        setSubTitle(entity);
        // An empty introduction shows the no-info string. Otherwise three line breaks are appended
        // after the text.
        introduce.setText(TextUtils.isEmpty(entity.getIntroduce()) ?
                ResourceUtils.getString(R.string.podcast_no_audio_info) :
                entity.getIntroduce() + "\n\n\n");
        if (!TextUtils.isEmpty(entity.getImageUri())) {
            // Asks for the image resized to the screen width, passing 0 for the height.
            int size = DensityUtils.getScreenWidth();
            ImageLoader.loadImage(ImageUrlUtils.getResizedUrl(entity.getImageUri(), size, 0), imageView, 0);
        }
        // Made visible even when there is no image URI, in which case no load is started.
        imageView.setVisibility(View.VISIBLE);
        // The listener captures this entity, so tapping the source line opens this audio's fromUrl
        // until the next bind replaces the listener.
        subTitleTv.setOnClickListener(v -> UrlRouter.open(entity.getFromUrl(), getContext()));
    }

    private void setSubTitle(AudioEntity entity) {
        String subTitle = entity.getSubTitle();
        if (TextUtils.isEmpty(subTitle)) {
            // INVISIBLE rather than GONE keeps the line's space in the layout.
            subTitleTv.setVisibility(INVISIBLE);
        } else {
            subTitleTv.setVisibility(VISIBLE);
            int color = ContextCompat.getColor(getContext(), R.color.day_mode_text_color_1482f0);
            // Shows the from-label string followed by the subtitle, with the subtitle part
            // highlighted in the given color.
            TextSpanUtils.setHighlightText(ResourceUtils.getString(R.string.podcast_caome_from) + subTitle, subTitleTv, subTitle, color);
        }
    }

    private void setRectViewStop(boolean stoped) {
        // rectView is null after unbind, so calls that arrive late do nothing.
        if (rectView != null) {
            rectView.setStoped(stoped);
        }
    }
}
