/*
 * Shows the podcasts of one date in a list and lets the user switch the title area to a panel of
 * the last seven days. doInitSubViews sets currentDate to today, wires the top view's open
 * callback, and sets up the adapter and the panel's item clicks; doInitData then asks the
 * presenter for that date's list and for the seven-day list. The PodcastByDateListener callbacks
 * receive the results: onPodcastPlay fills the main list and top view, and onPodcastSelect caches
 * and shows the seven-day data. Picking a day in the panel reloads that day and switches the view
 * back, and back press closes the panel before leaving.
 */
package com.qualeno.podcast.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rohit.recycleritemclicksupport.ItemClickSupport;
import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.baseui.customView.CustomRecycleView;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.anim.ViewAnimUtils;
import com.qualeno.helper.utils.date.TimeFormatter;
import com.qualeno.podcast.R;
import com.qualeno.podcast.R2;
import com.qualeno.podcast.adapter.TodayPodcastAdapter;
import com.qualeno.podcast.callback.PodcastByDateListener;
import com.qualeno.podcast.model.PodcastByDateEntity;
import com.qualeno.podcast.presenter.PodcastListPresenter;
import com.qualeno.podcast.widget.PodcastListSevenView;
import com.qualeno.podcast.widget.PodcastListTopView;

import java.util.Calendar;

/**
 * 收听播报-列表主界面
 */
public class PodcastListActivity extends BaseActivity implements PodcastByDateListener {
    private TodayPodcastAdapter adapter;
    @BindView(R2.id.top_view)
    PodcastListTopView topView;
    @BindView(R2.id.recycleView)
    CustomRecycleView recycleView;
    @BindView(R2.id.sevenView)
    PodcastListSevenView sevenView;
    /**
     * Relays the top view's open or closed state to showSevenDays; it takes effect only after
     * doInitSubViews registers it.
     */
    PodcastListTopView.IsOpenCallback openCallback = open -> onOpenChanged(open);
    /**
     * Starts as today's date in yyyy-MM-dd form and is replaced by the display_time_text of the
     * day picked in the panel; it is both the query date and the title shown while the panel is
     * closed.
     */
    private String currentDate;//当前时间，用于查询
    /**
     * Stays null until onPodcastSelect receives non-null data, and showSevenDays uses that null to
     * decide whether the seven-day list must be requested again.
     */
    private PodcastByDateEntity podcastByDate;//七天内播报数据

    private void onOpenChanged(boolean open) {
        showSevenDays(open);
    }

    /**
     * Opening animates the panel in, hides the right button and shows the seven-day title; closing
     * reverses this and puts currentDate back as the title.
     */
    private void showSevenDays(boolean show) {
        if (show) {
            ViewAnimUtils.animateIn(sevenView);
            sevenView.setVisibility(View.VISIBLE);
            topView.isShowRightBtn(View.INVISIBLE);
            topView.setTitleText(ResourceUtils.getString(R.string.podcast_last_seven_days));
            // If the startup request from doInitData brought no data, opening the panel retries
            // it; once data is cached, no further request is made.
            if (podcastByDate == null && mPresenter != null) {
                ((PodcastListPresenter) mPresenter).loadLatestPodcasts();//请求七天内播报列表
            }
        } else {
            ViewAnimUtils.animateOut(sevenView);
            sevenView.setVisibility(View.GONE);
            topView.isShowRightBtn(View.VISIBLE);
            topView.setTitleText(currentDate);
        }
    }

    @Override
    protected WeakHolder doGetPresenter() {
        return createPresenter();
    }

    @Override
    public int doGetContentViewId() {
        return R.layout.podcast_activity_podcast_list;
    }

    @Override
    public void doInitSubViews(View view) {
        super.doInitSubViews(view);
        ButterKnife.bind(this, view);

        //获取当前日期，用于刚进时获取数据展示
        long currentTimeL = Calendar.getInstance().getTimeInMillis() / 1000;
        currentDate = TimeFormatter.format(currentTimeL, "yyyy-MM-dd");
        topView.setTitleText(currentDate);
        topView.setIsOpenCallback(openCallback);
        topView.isShowRightBtn(View.VISIBLE);

        // The adapter made here is what onPodcastPlay writes into, so this must run before any
        // list data is delivered.
        setupRecycleView();
        setupSevenViewClick();
    }

    private void setupSevenViewClick() {
        ItemClickSupport.addTo(sevenView).setOnItemClickListener((recyclerView, position, v1) -> onSevenItemClick(recyclerView, position, v1));
    }

    private void onSevenItemClick(RecyclerView parent, int position, View v) {
        // The bounds check ignores clicks that arrive before the seven-day data is cached or point
        // past its item count.
        if (podcastByDate != null && position < podcastByDate.items.size()) {
            currentDate = podcastByDate.items.get(position).display_time_text;
            ((PodcastListPresenter) mPresenter).loadPodcastsByDate(currentDate);//加载当天的播报
            // This is the same call onBackPressed uses to leave the panel while it is visible.
            topView.responseToTitleClick();// 切换界面
        }
    }


    private void setupRecycleView() {
        recycleView.setIsEndless(false);
        adapter = new TodayPodcastAdapter();
        recycleView.setAdapter(adapter);
    }

    @Override
    public void doInitData() {
        super.doInitData();
        ((PodcastListPresenter) mPresenter).loadPodcastsByDate(currentDate);
        // 请求七天内数据
        ((PodcastListPresenter) mPresenter).loadLatestPodcasts();
    }

    /**
     * Kept protected and separate from doGetPresenter so a subclass can supply a different
     * presenter.
     */
    protected PodcastListPresenter createPresenter() {
        return new PodcastListPresenter();
    }

    @Override
    public void onPodcastPlay(PodcastByDateEntity data) {
        // 列表数据展示
        if (data != null) {
            // On null data only the top view is cleared; the adapter keeps whatever items it
            // showed before.
            adapter.setData(data.items);
            topView.setPodcastItemEntity(data);
        } else {
            topView.setPodcastItemEntity(null);
        }
    }

    @Override
    public void onPodcastSelect(PodcastByDateEntity data) {
        //七天内数据展示
        if (data != null) {
            // Null data is ignored, so the earlier cache and panel contents stay in place.
            podcastByDate = data;
            sevenView.setData(data.items);
        }
    }

    @Override
    public void onBackPressed() {
        // While the seven-day panel is visible, back closes it instead of finishing the activity.
        if (sevenView.getVisibility() == View.VISIBLE) {
            topView.responseToTitleClick();//切换状态切换界面
        } else {
            super.onBackPressed();
        }
    }
}
