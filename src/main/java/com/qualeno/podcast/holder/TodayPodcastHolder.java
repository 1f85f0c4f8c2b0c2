/*
 * Renders one day's podcast card with cover image, title, introduction, a progress bar and a
 * nested episode list, and keeps that card in step with the shared media player. bind stores the
 * entity, fills the views and calls mediaPlayIndexChange, which PlayStateNotifier can also call as
 * an observer; that method marks the episode that matches the current audio as playing and starts
 * a two-second RxJava interval that copies the player position into the progress bar.
 * onViewRecycled unregisters the observer and stops the interval, and the next bind registers
 * again. Tapping play all or an episode hands the converted episode list to MediaPlayerManager and
 * shows the floating player.
 */
package com.qualeno.podcast.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.customView.CustomRecycleView;
import com.qualeno.global.model.news.child.AudioEntity;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.helper.utils.executor.SchedulerProvider;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.podcast.R;
import com.qualeno.podcast.R2;
import com.qualeno.podcast.adapter.PodcastChildAdapter;
import com.qualeno.podcast.callback.MediaPlayIndexListener;
import com.qualeno.podcast.model.PodcastChildItemEntity;
import com.qualeno.podcast.model.PodcastItemEntity;
import com.qualeno.podcast.playback.MediaPlayerManager;
import com.qualeno.podcast.playstate.PlayStateNotifier;
import com.qualeno.podcast.util.FloatingPlayerManager;
import com.qualeno.podcast.util.PodcastAudioHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class TodayPodcastHolder extends BaseRecycleViewHolder<PodcastItemEntity> implements MediaPlayIndexListener {

    @BindView(R2.id.progressbar)
    ProgressBar progressbar;
    @BindView(R2.id.sub_title)
    TextView subTitle;
    @BindView(R2.id.title)
    TextView title;
    @BindView(R2.id.image)
    WscnImageView image;

    /**
     * Replaces the player's playlist with every episode of the card set by the last bind, then
     * resumes.
     */
    @OnClick(R2.id.play_all)
    void responseToPlayAll(){
        FloatingPlayerManager.getInstance().show();
        MediaPlayerManager.getInstance().setPlaylist(PodcastAudioHelper.convertItem(item)).resume();
    }
    @BindView(R2.id.childRv)
    CustomRecycleView childRv;
    @BindView(R2.id.parent)
    RelativeLayout parent;

    PodcastChildAdapter adapter;
    PodcastItemEntity item;

    Disposable timerDisposable;
    /**
     * Starts true because the constructor registers the holder; bind uses it to register again
     * only after onViewRecycled has unregistered.
     */
    boolean observerRegistered = true;

    public TodayPodcastHolder(Context context) {
        super(context);
        ButterKnife.bind(this, itemView);
        // Example: on a 1080-pixel-wide screen the card is 1080 * 9 / 16 = 607 pixels high, since
        // integer division drops the fraction.
        int itemImageHeight = DensityUtils.getScreenWidth() * 9 / 16; // the ratio is 16 * 9
        ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, itemImageHeight);
        parent.setLayoutParams(layoutParams);
        childRv.setIsEndless(false);
        adapter = new PodcastChildAdapter();
        childRv.setAdapter(adapter);
        PlayStateNotifier.getInstance().registerObserver(this);
        com.rohit.recycleritemclicksupport.ItemClickSupport.addTo(childRv)
                .setOnItemClickListener((recyclerView, position, v) -> {
                    onChildItemClick(recyclerView,position,v);
                });
    }

    /**
     * Passes the tapped position to addAudiosAt along with the card's converted episodes, then
     * resumes; taps before any bind do nothing because item is still null.
     */
    private void onChildItemClick(RecyclerView recyclerView, int position, View v) {
        //根据被点击item的位置添加相应的AudioEntity list
        if (item != null) {
            FloatingPlayerManager.getInstance().show();
            MediaPlayerManager.getInstance().addAudiosAt(PodcastAudioHelper.convertItem(item), position).resume();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.podcast_item_today_podcast;
    }

    @Override
    public void bind(PodcastItemEntity data) {
        item = data;
        if (!observerRegistered) {
            PlayStateNotifier.getInstance().registerObserver(this);
            observerRegistered = true;
        }

        // Requests the cover resized to the screen width minus 50 dp, with 0 given as the height
        // argument.
        ImageLoader.loadImage(ImageUrlUtils.resizeUrl(data.image_url, DensityUtils.getScreenWidth() - DensityUtils.dip2px(50.0F), 0), image, 0);
        title.setText(data.title);
        subTitle.setText(data.introduction);
        adapter.setData(data.audios);

        // Refreshes play marks and progress for the new data, since a reused holder may still show
        // another card's state.
        mediaPlayIndexChange();
    }

    @Override
    public void onViewRecycled() {
        super.onViewRecycled();
        PlayStateNotifier.getInstance().unregisterObserver(this);
        observerRegistered = false;
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
    }

    /**
     * Compares each episode with the current audio, by id when the audio has one and otherwise by
     * URL. The matching episode is flagged playing and its position shown, while every other
     * episode is cleared. The interval keeps running only when some episode matched; otherwise any
     * running one is disposed. Cards with no episodes only get the progress reset.
     */
    @Override
    public void mediaPlayIndexChange() {
        // Reset first so a card none of whose episodes is playing shows zero progress.
        progressbar.setProgress(0);
        AudioEntity media = MediaPlayerManager.getInstance().getCurrentAudio();
        boolean exeTimer = false;
        if (item != null && item.audios != null && !item.audios.isEmpty()) {
            for (PodcastChildItemEntity obj : item.audios) {
                if (!TextUtils.isEmpty(media.getId())) {
                    if (TextUtils.equals(media.getId(), obj.id)) {
                        exeTimer = updatePlayState(obj);
                    } else {
                        obj.isPlay = false;
                    }
                } else {
                    if (TextUtils.equals(obj.audio_url, media.getUrl())) {
                        exeTimer = updatePlayState(obj);
                    } else {
                        obj.isPlay = false;
                    }
                }
            }
            // One full refresh after the loop redraws every changed isPlay flag at once.
            adapter.notifyDataSetChanged();

            // When a match was found updatePlayState has already started the interval, so this
            // call restarts it; startProgressTimer disposes the old subscription first.
            if (exeTimer) {
                startProgressTimer();
            } else {
                if (timerDisposable != null && !timerDisposable.isDisposed()) {
                    timerDisposable.dispose();
                }
            }
        }
    }

    /**
     * Shows the current position at once instead of waiting two seconds for the first tick, and
     * returns true so the caller keeps the timer running.
     */
    private boolean updatePlayState(PodcastChildItemEntity obj) {
        obj.isPlay = true;
        progressbar.setProgress(MediaPlayerManager.getInstance().getDefaultPosition());
        startProgressTimer();
        return true;
    }

    /**
     * Disposing the previous subscription first keeps at most one interval per holder, so repeated
     * calls do not stack intervals that all update the same bar.
     */
    private void startProgressTimer() {
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
        // Ticks are moved to the main thread because they touch the ProgressBar; the tick count t
        // is ignored and each tick reads the player's position afresh.
        timerDisposable = SchedulerProvider.interval(2L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(t -> updateProgress(t))
                .subscribe();
    }

    private void updateProgress(Long t) throws Exception {
        progressbar.setProgress(MediaPlayerManager.getInstance().getDefaultPosition());
    }
}
