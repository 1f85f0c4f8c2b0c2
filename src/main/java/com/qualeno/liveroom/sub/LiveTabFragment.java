/*
 * Shows the live-room tab as a pull-to-refresh list whose header holds video groups, topics and a
 * banner ad, and auto-plays the list row that settles in view. The presenter pushes data through
 * the LiveTabView methods. Header content goes to the header widget, while setData copies the
 * rows, inserts the presenter's ad and hands them to the adapter. Scroll events, visibility loss
 * and onPause cancel the single pending auto-play message and pause the current video. When
 * scrolling stops, autoPlayIfVisible picks a row and posts it with a one-second delay.
 * setPlayingPosition and setMediaView record the playing row and its view, and a settings
 * observer, registered only between onResume and onPause, copies the system music volume onto the
 * shared player once.
 */
package com.qualeno.liveroom.sub;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qualeno.advertisement.model.ad.IvankaAdEntity;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.base.BaseRecycleFragment;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.baseui.custom.BaseViewCallback;
import com.qualeno.global.media.BaseVideoService;
import com.qualeno.global.media.widget.WscnMediaView;
import com.qualeno.helper.utils.StatusBarUtils;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.helper.utils.executor.SchedulerProvider;
import com.qualeno.liveroom.R;
import com.qualeno.liveroom.sub.adapter.LiveTabAdapter;
import com.qualeno.liveroom.sub.model.LiveTabEntity;
import com.qualeno.liveroom.sub.model.VideoGroupListEntity;
import com.qualeno.liveroom.sub.model.VideoTopicListEntity;
import com.qualeno.liveroom.sub.presenter.LiveTabPresenter;
import com.qualeno.liveroom.sub.view.LiveTabView;
import com.qualeno.liveroom.sub.widget.LiveVideoListHeader;
import com.qualeno.taotie.annotation.PageAnnotation;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import tv.danmaku.ijk.media.player.IMediaPlayer;

@PageAnnotation(url = "wscn://qualeno.com/newsrooms", key = "newsType")
public class LiveTabFragment extends BaseRecycleFragment implements BaseViewCallback, LiveTabView, LiveVideoHost {

    /**
     * Media view of the currently playing row, as handed in through setMediaView; pauseVideo acts
     * on it only while playingPosition is not -1.
     */
    private WscnMediaView mediaView;
    private String tag = LiveTabFragment.class.getSimpleName();
    /**
     * Request code for the player activity started by startPlayerIntent; onActivityResult resumes
     * playback only for results carrying this value.
     */
    private int requestCode = 53211;
    /**
     * Adapter position of the row whose video plays, or -1 for none; the scroll listener pauses
     * when this row leaves the visible range.
     */
    public int playingPosition = -1;
    private LiveVideoListHeader header;

    /**
     * Position of the last scheduled auto-play. It is also used as the Message.what, so
     * removeMessages(pendingPosition) cancels exactly that pending message.
     */
    private int pendingPosition;

    // Message.what carries the adapter position that should start playing
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The item is looked up only when the message fires, so a row replaced by setData in
            // the meantime is read as it is now; rows that are not LiveTabEntity, such as the
            // inserted ad, are ignored.
            Object item = getOrCreateAdapter().getItem(msg.what);
            if (item instanceof LiveTabEntity) {
                LiveTabEntity entity = (LiveTabEntity) item;
                if (entity != null) {
                    // Flags the row to auto-play and rebinds it through selectTab, which calls
                    // notifyItemChanged on that position.
                    entity.autoPlay = true;
                    selectTab(msg.what);
                }
            }
        }
    };

    private boolean isRefreshing = false;

    @Override
    protected WeakHolder doGetPresenter() {
        return createPresenter();
    }

    @Override
    public HeaderFooterAdapter doInitAdapter() {
        return getOrCreateAdapter();
    }

    protected LiveTabPresenter createPresenter() {
        return new LiveTabPresenter();
    }

    /**
     * Lazily creates the adapter with this fragment passed to it; doInitAdapter and setData both
     * go through here, so one instance is shared.
     */
    public LiveTabAdapter getOrCreateAdapter() {
        if (adapter == null) {
            adapter = new LiveTabAdapter(this);
        }
        return (LiveTabAdapter) adapter;
    }

    @Override
    public int doGetContentViewId() {
        return R.layout.live_room_fragment_tab;
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    public void onLoadMore(int page) {
        ((LiveTabPresenter) mPresenter).loadData(false);
    }

    @Override
    public boolean isAutoPlay() {
        // The volume observer sets this flag to false after its first handled change, so it reads
        // true only until then unless set again from outside.
        return autoPlay;
    }

    @Override
    public void setPlayingPosition(int position) {
        this.playingPosition = position;
    }

    @Override
    public void doInitSubViews(View rootView) {
        super.doInitSubViews(rootView);
        viewManager.setOnRetryClickListener(this::onRetryClick);
        recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Any scroll state change cancels the pending auto-play, so a message posted
                // before the user scrolled again never fires.
                handler.removeMessages(pendingPosition);

                LinearLayoutManager layoutManager = (LinearLayoutManager) recycleView.getLayoutManager();
                int first = layoutManager.findFirstVisibleItemPosition() ;
                int last = layoutManager.findLastVisibleItemPosition();
                // Pauses when the playing row is outside the visible range. Example: playing 7
                // with rows 0 to 5 visible pauses, while playing -1 is ignored.
                if ((playingPosition > last || playingPosition < first) && playingPosition >= 0) {
                    pauseVideo();
                }
                // Only a settled list picks a new row to auto-play.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    autoPlayIfVisible();
                }
            }
        });

        // The header is added once here; the bind methods below fill it as the presenter delivers
        // data.
        header = new LiveVideoListHeader(recycleView);
        adapter.addHeader(header.getView());
    }

    private void onRetryClick(View v) {
        ((LiveTabPresenter) mPresenter).loadData(true);
    }


    @Override
    public void showVideoGroups(VideoGroupListEntity entities) {
        header.bindVideoGroup(entities);
    }

    @Override
    public void showVideoTopics(VideoTopicListEntity entities) {
        header.bindTopicList(entities);
    }

    @Override
    public void showAd(IvankaAdEntity entity) {
        header.bindBanner(entity);
    }

    /**
     * The set methods forward to the show methods, so both entry points bind the same header.
     */
    @Override
    public void setAdEntity(IvankaAdEntity ad) {
        showAd(ad);
    }

    @Override
    public void setVideoGroup(VideoGroupListEntity videoGroup) {
        showVideoGroups(videoGroup);
    }

    @Override
    public void setVideoTopic(VideoTopicListEntity videoTopic) {
        showVideoTopics(videoTopic);
    }

    @Override
    public void startPlayerIntent(Intent intent) {
        // The result for this request code is handled in onActivityResult, which re-queues the
        // playing row.
        startActivityForResult(intent, requestCode);
    }

    /**
     * Returns early unless the page is visible, auto-play is enabled, no background video service
     * runs and the shared player is idle; otherwise it chooses a candidate row and schedules it.
     */
    private void autoPlayIfVisible() {
        if (!le_visibleToUser()) {
            return;
        }
        if (!StatusBarUtils.isAutoPlayEnabled()) {
            return;
        }
        if (!isVisibleToUser || !isVisible()) {
            return;
        }
        if (BaseVideoService.isRunning()) {
            return;
        }
        if (com.qualeno.global.media.PlayerManager.getInstance().isPlaying()) {
            return;
        }

        LinearLayoutManager layoutManager = (LinearLayoutManager) recycleView.getLayoutManager();
        // Starts from the first partly visible row. If less than two thirds of it shows, it falls
        // back to the first fully visible row, which is -1 when no row is fully visible.
        int firstCompletelyVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        View firstCompletelyView = layoutManager.findViewByPosition(firstCompletelyVisibleItemPosition);

        if (firstCompletelyView != null && !isViewVisible(firstCompletelyView)) {
            firstCompletelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
        }

        // Prefers the row just above the playing one when that row is still visible. Example:
        // playingPosition 6, candidate 2 and row 5 visible gives 5. With nothing playing,
        // previousItem is -2 and this branch never applies.
        int previousItem = playingPosition - 1;
        if (firstCompletelyVisibleItemPosition < previousItem) {
            View previousView = layoutManager.findViewByPosition(previousItem);
            if (previousView != null && isViewVisible(previousView)) {
                firstCompletelyVisibleItemPosition = previousItem;
            }
        }

        // Rejects -1 and any position at or beyond getDataCount().
        if (firstCompletelyVisibleItemPosition < 0 || firstCompletelyVisibleItemPosition >= adapter.getDataCount()) {
            return;
        }

        scheduleAutoPlay(firstCompletelyVisibleItemPosition);
    }

    private void scheduleAutoPlay(int position) {
        // Records the position before posting, so the scroll listener and onPause can cancel this
        // message by its what value; the delay is 1000 ms.
        pendingPosition = position;
        handler.sendEmptyMessageDelayed(pendingPosition, 1000);
    }

    public void pauseVideo() {
        // pause is followed by onComplete on the same view. Nothing happens when no view is set,
        // no row is marked as playing, or the view is not playing.
        if (mediaView != null && playingPosition != -1 && mediaView.isPlaying()) {
            mediaView.pause();
            mediaView.onComplete();
        }
    }

    @Override
    public void setMediaView(WscnMediaView mediaView) {
        this.mediaView = mediaView;
    }

    /**
     * A view counts as visible when at least two thirds of its height lies below its parent's top
     * and above the screen height. Example: top -100 and bottom 200 give height 300 and threshold
     * 200; bottom 200 meets it, so the result is true.
     */
    private boolean isViewVisible(View view) {
        int top_location = view.getTop();
        int bottom_location = view.getBottom();

        int item_height = bottom_location - top_location;
        int min_half_height = item_height * 2 / 3;

        if (bottom_location >= min_half_height && DensityUtils.getScreenHeight() - top_location >= min_half_height) {
            return true;
        }

        // Returns true for a view that is not shown, and false for a shown view under the
        // threshold.
        return !view.isShown();
    }

    @Override
    public void doInitData() {
        // The first load uses the presenter's no-argument loadData, whereas refresh and retry pass
        // true.
        super.doInitData();
        ((LiveTabPresenter) mPresenter).loadData();
        isRefreshing = true;
    }

    @Override
    public void onRefresh() {
        isRefreshing = true;
        ((LiveTabPresenter) mPresenter).loadData(true);
    }

    @Override
    protected void visibleChange(boolean isVisibleToUser) {
        super.visibleChange(isVisibleToUser);
        // Losing visibility pauses the current video; gaining it starts nothing here, and the next
        // idle scroll state triggers auto-play.
        if (!isVisibleToUser) {
            isRefreshing = false;
            pauseVideo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        registerVolumeObserver();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels the pending auto-play so it cannot fire while the page is paused.
        handler.removeMessages(pendingPosition);
        pauseVideo();
        // Registered in onResume and unregistered in onPause, so volume changes are only observed
        // while the page is in front.
        unregisterVolumeObserver();
    }

    @Override
    public void onVideoReleased() {

    }

    @Override
    public void setData(List data, boolean isInit) {
        // Shows the content and, for non-initial loads, completes the pull-to-refresh.
        viewManager.showContent();
        if (!isInit) {
            ptrRecyclerView.onRefreshComplete();
        }
        // Attaches the adapter to the list if none existed yet.
        if (adapter == null) {
            adapter = getOrCreateAdapter();
            recycleView.setAdapter(adapter);
        }
        // Copies the rows, so inserting the ad leaves the caller's list unchanged.
        List temp = new ArrayList();
        temp.addAll(data);
        IvankaAdEntity ad = ((LiveTabPresenter) mPresenter).getAd();
        if (ad != null) {
            // The ad goes at index 3 when there are four or more rows, and otherwise at the end.
            // Example: 10 rows put it fourth, and 2 rows put it at index 2.
            int index = data.size() >= 4 ? 3 : data.size();
            temp.add(index, ad);
        }
        getOrCreateAdapter().setData(temp);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the player, the playing row is re-queued for auto-play, and once
        // SchedulerProvider.timer(2) fires the media view is started again.
        if (requestCode == this.requestCode) {
            scheduleAutoPlay(playingPosition);

            // Captures the position now, so startPlayback does nothing if another row became the
            // playing one during the wait.
            final int target = playingPosition;
            SchedulerProvider.timer(2).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> startPlayback(target, aLong));
        }
    }

    private void startPlayback(int target, Long aLong) throws Exception {

        if (mediaView != null && target == playingPosition) {
            mediaView.start();
        }
    }

    @Override
    public void selectTab(int position) {
        // Rebinds only that row.
        adapter.notifyItemChanged(position);
    }

    public boolean autoPlay = true;

    /**
     * Created on first registration and then kept, so register and unregister use the same
     * instance.
     */
    private ContentObserver volumeObserver;

    private void createVolumeObserver() {
        // Callbacks run on the main looper, so the player and getActivity are touched on the UI
        // thread.
        volumeObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange) {
                super.onChange(selfChange);
                IMediaPlayer mp = com.qualeno.global.media.PlayerManager.getInstance().getMediaPlayer();

                Activity activity=getActivity();
                {

                    // Both guards return before autoPlay is touched, so the flag stays set until a
                    // change arrives with both an activity and a player.
                    if (activity == null) {
                        return;
                    }
                    if (mp == null) {
                        return;
                    }
                }

                // Applies the music stream level as a fraction of its maximum; for example, 6 of
                // 15 gives 0.4 on both channels. It then clears autoPlay, so only the first change
                // does this.
                if (autoPlay) {
                    AudioManager audioManager = (AudioManager) activity
                            .getSystemService(Context.AUDIO_SERVICE);
                    float current = audioManager
                            .getStreamVolume(AudioManager.STREAM_MUSIC)
                            / (float) audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                    mp.setVolume(current, current);
                    autoPlay = false;
                }
            }
        };
    }

    private void registerVolumeObserver(){
        if(volumeObserver==null){
            createVolumeObserver();
        }
        Activity activity=getActivity();
        if(activity!=null &&volumeObserver!=null){
            // Passing true watches every URI below the system settings URI as well.
            activity.getContentResolver().registerContentObserver(
                    Settings.System.CONTENT_URI, true, volumeObserver);
        }
    }

    private void unregisterVolumeObserver(){
        Activity activity=getActivity();
        if(activity!=null && volumeObserver!=null){
            activity.getContentResolver().unregisterContentObserver(volumeObserver);
        }
    }
}
