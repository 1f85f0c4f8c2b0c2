/*
 * Shows the premium subscription feed as a divided list whose paging is driven by
 * PremiumContentPresenter. Refresh restarts the feed and load-more continues it. Item clicks
 * either open the item's route, when it is locked, or open the audio player for unlocked stream
 * articles. The adapter reports the media view and row that are playing through the listener
 * callbacks. Playback is paused when that row scrolls off-screen or the fragment pauses.
 */
package com.qualeno.find.Main.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.base.BaseRecycleFragment;
import com.qualeno.baseui.base.ListDataView;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.baseui.widget.DividerItemDecoration;
import com.qualeno.find.Main.adapter.PremiumContentAdapter;
import com.qualeno.find.Main.model.ContentArgEntity;
import com.qualeno.find.Main.model.PremiumContentEntity;
import com.qualeno.find.Main.model.RelatedTopicEntity;
import com.qualeno.find.Main.model.VipUpdateStreamArticleEntity;
import com.qualeno.find.Main.subscription.PremiumContentPresenter;
import com.qualeno.find.R;
import com.qualeno.global.media.widget.WscnMediaView;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.screen.DensityUtils;

import java.util.List;

public class PremiumContentFragment extends BaseRecycleFragment<PremiumContentEntity, ListDataView<PremiumContentEntity>, PremiumContentPresenter> implements ListDataView<PremiumContentEntity>, PremiumContentAdapter.PremiumContentListener {

    /**
     * Index of the row whose media is playing; -1 means nothing has been reported yet.
     */
    private int playingPosition = -1;
    /**
     * The media view last handed over by the adapter, used only to pause playback.
     */
    private WscnMediaView mediaView;

    @Override
    protected WeakHolder doGetPresenter() {
        return createPresenter();
    }

    @Override
    public HeaderFooterAdapter doInitAdapter() {
        return new PremiumContentAdapter(this);
    }

    /**
     * The page number is ignored, because the presenter tracks the next cursor itself.
     */
    @Override
    public void onLoadMore(int page) {
        ((PremiumContentPresenter) mPresenter).loadPage(false);
    }

    /**
     * Passing true makes the presenter clear its list first, so loading restarts from the first
     * cursor.
     */
    @Override
    public void onRefresh() {
        ((PremiumContentPresenter) mPresenter).loadPage(true);
    }

    protected PremiumContentPresenter createPresenter() {
        return new PremiumContentPresenter();
    }

    @Override
    public void doInitSubViews(View view) {
        super.doInitSubViews(view);
        @ColorInt int color = ContextCompat.getColor(getContext(), R.color.day_mode_divider_color);
        // Draws a 1px divider in the day-mode divider colour, inset by 15dp.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(1, 1, color
                , DensityUtils.dpToPx(15));
        recycleView.addItemDecoration(dividerItemDecoration);
        recycleView.setEmptyTv(ResourceUtils.getString(R.string.find_no_sub_content));
        recycleView.setEmptyImageRes(R.drawable.msg_empty);
    }

    @Override
    public void doInitData() {
        super.doInitData();
        // Listeners are attached before the first load so early data already has click and scroll
        // handling.
        initListeners();
        ((PremiumContentPresenter) mPresenter).loadCachedOrRemote();
        EventTracker.trackEvent(getActivity(), "worthy_subscribe_all");
    }

    private void initListeners() {
        // The data argument only serves as a null guard in onItemClick; the entity itself is read
        // by position.
        adapter.setClickListener((view, data, position) -> onItemClick(view, data, position));
        LinearLayoutManager layoutManager = (LinearLayoutManager) recycleView.getLayoutManager();
        recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int first = layoutManager.findFirstVisibleItemPosition();
                int last = layoutManager.findLastVisibleItemPosition();
                // The row is paused once it is fully outside the visible range. For example,
                // playing row 3 with rows 5 to 12 visible triggers a pause, while row 7 keeps
                // playing.
                if (playingPosition < first || playingPosition > last) {
                    pauseMedia();
                }
            }
        });
    }

    private void onItemClick(View view, Object data, int position) {
        try {
            // Looks the entity up in the adapter data by position. A bad cast or out-of-range
            // index is caught below and only printed.
            PremiumContentEntity readEntity = (PremiumContentEntity) adapter.getData().get(position);
            if (data == null) return;
            // Locked items go straight to their article or live route instead of the player.
            if (readEntity.isShowLock()) {
                UrlRouter.open(readEntity.getArticleOrLiveRouterUrl(), getContext());
            } else {
                // Without an argument of type 2 the click does nothing.
                ContentArgEntity argEntity = readEntity.getArgByType(2);
                if (argEntity == null) return;
                // Only stream article resources open the audio player; other unlocked resources
                // are ignored.
                if (readEntity.resource instanceof VipUpdateStreamArticleEntity) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", argEntity.title);
                    bundle.putString("audio", argEntity.uri);
                    {
                        bundle.putString("imageUrl", ((VipUpdateStreamArticleEntity) readEntity.resource).getImage_uri());
                        // The fromUrl points back to the premium article page for this resource's
                        // id.
                        bundle.putString("fromUrl", "wscn://qualeno.com/premium/articles/" + ((VipUpdateStreamArticleEntity) readEntity.resource).getId());
                        List<RelatedTopicEntity> relatedTopics = ((VipUpdateStreamArticleEntity) readEntity.resource).getRelated_topics();
                        // The first related topic's title, when there is one, becomes the player
                        // subtitle.
                        if (relatedTopics != null && !relatedTopics.isEmpty())
                            bundle.putString("subTitle", relatedTopics.get(0).title);
                    }
                    UrlRouter.openWithBundle("wscn://qualeno.com/premium/audio", getContext(), bundle);
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void onMediaAction(WscnMediaView mediaView) {
        this.mediaView = mediaView;
    }

    @Override
    public void onItemAction(int position) {
        playingPosition = position;
    }

    private void pauseMedia() {
        // Both a reported position and a media view are required. The row is refreshed after
        // pausing so its bound view reflects the stopped state.
        if (playingPosition > -1 && mediaView != null) {
            mediaView.pause();
            adapter.notifyItemChanged(playingPosition);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseMedia();
    }
}
