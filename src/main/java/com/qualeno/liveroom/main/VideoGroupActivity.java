/*
 * Shows a scrolling list of video group entries, loaded by the presenter using the launching
 * intent's extras. It drives inline playback through one media view, which rows register via
 * setMediaView and setPlayingPosition. Scrolling cancels any queued auto-play and pauses the
 * player once the playing row leaves the visible range. Returning from the player started by
 * startPlayerIntent queues a delayed auto-play of the same row through the handler. After a timer,
 * it restarts the media view if that row is still current.
 */
package com.qualeno.liveroom.main;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.base.BaseRecycleActivity;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.global.media.widget.WscnMediaView;
import com.qualeno.helper.utils.executor.SchedulerProvider;
import com.qualeno.liveroom.main.presenter.LiveListPresenter;
import com.qualeno.liveroom.sub.LiveVideoHost;
import com.qualeno.liveroom.sub.adapter.LiveTabAdapter;
import com.qualeno.liveroom.sub.view2.LiveTabView;
import com.qualeno.liveroom.sub.model.LiveTabEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class VideoGroupActivity extends BaseRecycleActivity<LiveTabEntity, LiveTabView, LiveListPresenter> implements LiveVideoHost, LiveTabView {

    private WscnMediaView mediaView;
    /**
     * Tag for the player activity; onActivityResult reacts only to results carrying this value.
     */
    private int requestCode = 12321;
    /**
     * Position last posted to the handler. It doubles as the message's what code, so
     * removeMessages(pendingPosition) cancels exactly that queued auto-play.
     */
    private int pendingPosition;
    //自动播放
    public int currentPosition = -1;

    // msg.what carries the adapter position of the item to auto-play
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Looks the row up in the adapter by the posted position. Entries that are not
            // LiveTabEntity are ignored; otherwise the entry is flagged for auto-play and the row
            // is rebound.
            Object item = VideoGroupActivity.this.doInitAdapter().getItem(msg.what);
            if(item instanceof LiveTabEntity) {
                LiveTabEntity current = (LiveTabEntity) item;
                if (current != null) {
                    current.autoPlay = true;
                    VideoGroupActivity.this.selectTab(msg.what);
                }
            }
        }
    };

    @Override
    protected WeakHolder doGetPresenter() {
        return newPresenter();
    }

    protected LiveListPresenter newPresenter() {
        return new LiveListPresenter(getIntent().getExtras());
    }

    @Override
    public void doInitData() {
        super.doInitData();
        ((LiveListPresenter)mPresenter).loadData(true);
    }

    @Override
    public void doInitSubViews(@NonNull View view) {
        super.doInitSubViews(view);

        // Retry on the error or empty view reloads from the first page.
        viewManager.setOnRetryClickListener(this::refreshData);

        recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any scroll cancels a queued auto-play, so a row that has moved away doesn't
                // start.
                handler.removeMessages(pendingPosition);
                LinearLayoutManager lm = (LinearLayoutManager) recycleView.getLayoutManager();
                // With rows 3 to 6 visible and currentPosition 8, the playing row is off-screen
                // and playback pauses; currentPosition -1 means nothing is playing and the check
                // is skipped.
                int firstVisiable = lm.findFirstVisibleItemPosition();
                int lastvisibale = lm.findLastVisibleItemPosition();
                // pause once the playing item has scrolled out of view
                if ((currentPosition > lastvisibale || currentPosition < firstVisiable) && currentPosition >= 0) {
                    pauseVideo();
                }
            }
        });


    }

    private void refreshData(View view) {
        ((LiveListPresenter)mPresenter).loadData(true);
    }

    @Override
    public void onLoadMore(int position) {
        ((LiveListPresenter)mPresenter).loadData(false);
    }

    @Override
    public void onRefresh() {
        ((LiveListPresenter)mPresenter).loadData(true);
    }

    public void pauseVideo() {
        // -1 marks that no row is playing.
        if (mediaView != null && currentPosition != -1) {
            mediaView.pause();
        }
    }

    @Override
    public void selectTab(int position) {
        // Rebinding that single row lets the adapter pick up flags such as autoPlay.
        adapter.notifyItemChanged(position);
    }

    @Override
    public HeaderFooterAdapter doInitAdapter() {
        if (adapter == null) {
            adapter = new LiveTabAdapter(this);
        }
        return adapter;
    }

    @Override
    public boolean isAutoPlay() {
        // Hosted items are told not to auto-play by themselves; rows are flagged here after
        // returning from the player.
        return false;
    }

    @Override
    public void startPlayerIntent(Intent intent) {
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == this.requestCode) {
            scheduleAutoPlay(currentPosition);
            // Captured so the delayed start fires only if the same row is still current when the
            // timer emits.
            int playingPosition = currentPosition;
            SchedulerProvider.timer(2).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
                playIfCurrent(playingPosition, aLong);
            });
        }
    }

    private void playIfCurrent(int capturedPosition, Long aLong) throws Exception {
        if (mediaView != null && capturedPosition == currentPosition) {
            mediaView.start();
        }
    }

    private void scheduleAutoPlay(int position) {
        pendingPosition = position;
        // Queues auto-play of that row one second later, with the position as the message code.
        handler.sendEmptyMessageDelayed(pendingPosition, 1000);
    }

    @Override
    public void setMediaView(WscnMediaView view) {
        mediaView = view;
    }

    @Override
    public void setPlayingPosition(int position) {
        this.currentPosition = position;
    }

    @Override
    public void onVideoReleased() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen cancels queued auto-play and pauses the player.
        handler.removeMessages(pendingPosition);
        pauseVideo();
    }
}
