/*
 * Shows a topic screen: a collapsing header with image, title, update time, summary, tag and an
 * optional calendar list, above a list of content groups that has one tab per group. The
 * presenter, built from the intent extras, loads the data and calls back either showTopic or
 * showError. bindContent flattens the groups into one adapter list and records where each group
 * header lands in tabPositions. The tab listener reads that list to scroll to a header, and the
 * scroll listener reads it to select the tab of the first fully visible header. The app bar offset
 * drives the title bar's fade-in through updateToolbarAlpha.
 */
package com.qualeno.topic.main;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.ChangeBounds;
import android.transition.TransitionSet;
import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.drawable.ScalingUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.obvilin.library.TabLayout;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.qualeno.advertisement.model.ad.AdEntity;
import com.qualeno.advertisement.model.ad.AdListEntity;
import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.baseui.customView.CustomRecycleView;
import com.qualeno.baseui.customView.CustomToolBar;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.baseui.customView.PullToRefreshCustomRecyclerView;
import com.qualeno.baseui.manager.CoordinatorHelper;
import com.qualeno.baseui.widget.MarqueeTextView;
import com.qualeno.baseui.widget.OverlayImageView;
import com.qualeno.baseui.widget.pulltorefresh.PullToRefreshAdapterView;
import com.qualeno.global.customView.indicator.ColorInterpolator;
import com.qualeno.global.preferences.ReadTimeReporter;
import com.qualeno.global.widget.AlphaDrawable;
import com.qualeno.global.widget.ImageScaleTransition;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.StatusBarUtils;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.date.TimeFormatter;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.news.finance.adapter.CalendarTopicAdapter;
import com.qualeno.share.CustomShareListener;
import com.qualeno.share.ShareEntityBuilder;
import com.qualeno.share.ShareHelper;
import com.qualeno.topic.R;
import com.qualeno.topic.main.adapter.TopicAdapter;
import com.qualeno.topic.main.model.TopicEntity;
import com.qualeno.topic.main.model.child.ContentGroupEntity;
import com.qualeno.topic.main.presenter.TopicPresenter;
import com.qualeno.topic.main.view.TopicView;

import java.util.ArrayList;
import java.util.List;

public class TopicActivity extends BaseActivity implements TopicView {

    @BindView(2131427406)
    AppBarLayout appBarLayout;

    @BindView(2131427485)
    CollapsingToolbarLayout collapseToolbar;

    @BindView(2131428141)
    OverlayImageView topicIv;

    @BindView(2131428084)
    TabLayout tabLayout;


    @BindView(2131427446)
    CustomRecycleView calendarRv;
    @BindView(2131427924)
    PullToRefreshCustomRecyclerView refreshCustomRecyclerView;
    /**
     * Inner list of refreshCustomRecyclerView, assigned in doInitSubViews rather than bound from
     * the layout, so it is null until that method has run.
     */
    CustomRecycleView recyclerView;

    @BindView(2131427907)
    PullToRefreshAdapterView ptrLayout;

    @BindView(2131428122)
    CustomToolBar titleBar;

    @BindView(2131428320)
    MarqueeTextView tv_title;
    @BindView(2131427678)
    IconView iconBack;
    @BindView(2131427680)
    IconView iconShare;

    @BindView(2131428124)
    TextView titleTv;
    @BindView(2131428382)
    TextView updateTime;

    @BindView(2131428079)
    TextView summaryTv;

    @BindView(2131428088)
    TextView tagTv;

    private TopicAdapter adapter;
    /**
     * Background drawable of the title bar; its alpha follows the header collapse.
     */
    private AlphaDrawable titleBarBackground;
    /**
     * Pixels of app bar scroll over which the title bar fades from 0 to 1. If the estimate made in
     * doInitSubViews is negative, updateToolbarAlpha replaces it with the app bar's total scroll
     * range.
     */
    private float toolbarScrollRange;

    /**
     * Adapter position of each group header, indexed by tab, followed by one trailing entry equal
     * to the list length after the last group. bindContent rebuilds it on every load.
     */
    private List<Integer> tabPositions = new ArrayList<>();

    /**
     * Keeps the selected tab in step with manual scrolling of the content list.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int firstCompletelyVisibleItemPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
            int lastCompletelyVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
            if (tabPositions == null) return;

            // Entries below 0 are skipped. The loop stops before the trailing entry that
            // bindContent adds after the last group, which has no matching title.
            for (int i = 0; i < tabPositions.size() - 1; i++) {
                int tabPosition = tabPositions.get(i);
                if (tabPosition < 0) continue;
                // The first fully visible header wins. If no header is fully visible, the current
                // tab stays selected.
                if (tabPosition >= firstCompletelyVisibleItemPosition && tabPosition <= lastCompletelyVisibleItemPosition) {
                    // The tab listener is detached around selectTab so that this programmatic
                    // selection neither collapses the app bar nor jumps the list.
                    tabLayout.removeOnTabSelectedListener(tabSelectedListener);
                    tabLayout.selectTab(tabLayout.getTabAt(i));
                    tabLayout.addOnTabSelectedListener(tabSelectedListener);
                    return;
                }
            }
        }
    };

    private TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Collapses the app bar with animation, then puts the chosen group's header at the
            // very top of the list. For example, tab 1 with tabPositions [0, 4, 7] scrolls to
            // position 4.
            appBarLayout.setExpanded(false, true);
            int tabPosition = tab.getPosition();
            int scrollTo = tabPositions.get(tabPosition);
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (linearLayoutManager != null) {
                linearLayoutManager.scrollToPositionWithOffset(scrollTo, 0);
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    @Override
    protected WeakHolder doGetPresenter() {
        return createPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 21 and above, clears the reenter and exit window transitions and uses a
        // bounds-plus-image-scale transition for the shared element entering this screen.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setReenterTransition(null);
            getWindow().setExitTransition(null);
            getWindow().setSharedElementEnterTransition(createSharedElementTransition());
        }
    }

    /**
     * Protected and non-final, so a subclass can supply its own presenter; the intent extras are
     * passed straight to it.
     */
    protected TopicPresenter createPresenter() {
        return new TopicPresenter(getIntent().getExtras());
    }

    @Override
    public int doGetContentViewId() {
        return R.layout.topic_activity_main;
    }

    @Override
    public void doInitSubViews(View rootView) {
        super.doInitSubViews(rootView);
        // Binding must happen before any bound field is touched below.
        ButterKnife.bind(this);
        calendarRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        calendarRv.setIsEndless(false);
        // Pull-to-refresh is turned off on both wrappers, here and again further down, so this
        // screen offers no pull gesture to reload.
        ptrLayout.setCanRefresh(false);
        // Top padding equal to the status bar height keeps the toolbar content below the
        // translucent status bar set up a few lines later.
        titleBar.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        // Estimates the collapse distance from a header height of screen width / 1.83, less the
        // status bar and a 45dp toolbar. For example, a 1080 px screen with a 72 px status bar at
        // density 3 gives 1080/1.83 ≈ 590.2, minus 72 and 135, or about 383 px.
        toolbarScrollRange = DensityUtils.getScreenWidth() / 1.83f - StatusBarUtils.getStatusBarHeight(this) - DensityUtils.dp2px(45.0F);
        titleBarBackground = AlphaDrawable.create();
        titleBar.setBackground(titleBarBackground);
        CoordinatorHelper.addBottomPlayer((CoordinatorLayout) findViewById(R.id.coordinator));
        //沉浸式状态栏
        setStatusBarTranslucentCompat();
        refreshCustomRecyclerView.setCanRefresh(false);
        // recyclerView exists only from this line on, which is why the scroll listener is attached
        // at the end of the method.
        recyclerView = refreshCustomRecyclerView.getCustomRecycleView();
        recyclerView.removeFooterView();

        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (layout, offset) -> updateToolbarAlpha(layout, offset));//透明度变化
        iconBack.setOnClickListener((view) -> onBackClicked(view));
        viewManager.setOnRetryClickListener((view) -> onRetryClicked(view));
        recyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * 更新标题展示
     */
    private void updateToolbarAlpha(AppBarLayout layout, int offset) {
        if (toolbarScrollRange < 0) {
            toolbarScrollRange = appBarLayout.getTotalScrollRange();
        }
        // AppBarLayout reports 0 when fully expanded and negative offsets while collapsing, so the
        // absolute ratio starts at 0 and reaches 1 when the offset equals the range. With a range
        // of 383 px, an offset of -192 gives about 0.50. Values past the range are clamped to 1.
        float alpha = Math.abs(offset / toolbarScrollRange);
        if (alpha > 1) {
            alpha = 1f;
        }

        // The same fraction sets the title's opacity and the bar background's alpha, so both
        // appear together as the header collapses.
        tv_title.setAlpha(alpha);
        titleBarBackground.setAlpha(alpha);

        //文字颜色
        int color = ColorInterpolator.evaluate(alpha, 0, ContextCompat.getColor(this, R.color.day_mode_text_color));
        // The title color is evaluated with start value 0 and the day-mode text color as its end,
        // using the same fraction.
        tv_title.setTextColor(color);

        //图标颜色
        color = ColorInterpolator.evaluate(alpha, ContextCompat.getColor(this, R.color.day_mode_title_bar_icon_start_color), ContextCompat.getColor(this, R.color.day_mode_title_bar_icon_end_color));
        // The back and share icons take a color between the day-mode start and end icon colors at
        // the same fraction.
        iconBack.setTextColor(color);
        iconShare.setTextColor(color);
        // The status bar alpha follows the same fraction as well.
        StatusBarUtils.setStatusBarAlpha(this, alpha);
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    /**
     * Retry reruns the same load that doInitData starts.
     */
    private void onRetryClicked(View view) {
        ((TopicPresenter) mPresenter).loadData();
    }

    @Override
    public void doInitData() {
        super.doInitData();
        ((TopicPresenter) mPresenter).loadData();
    }

    @Override
    public void showError(int statusCode) {
        // Ends any refresh indicator before swapping in the error state.
        ptrLayout.onRefreshComplete();
        // Status code 600 selects the network-error view; any other code shows the generic error
        // view.
        if (statusCode == 600) {
            viewManager.showNetError();
        } else {
            viewManager.showError();
        }
    }

    @Override
    public void showTopic(TopicEntity entity, AdListEntity adListEntity) {
        ptrLayout.onRefreshComplete();
        viewManager.showContent();
        // Header, list and share click are all bound from the same entity. The share listener
        // captures that entity, so each successful load replaces the topic that gets shared.
        bindTopicHeader(entity);
        bindContent(entity, adListEntity);
        setupShareClick(entity);
    }

    /**
     * Builds the flat list as each group object followed by its items, with at most the first ad
     * mixed in. For example, groups A (3 items) and B (2 items) with no ad give [A, a1, a2, a3, B,
     * b1, b2] and tabPositions [0, 4, 7].
     */
    private void bindContent(TopicEntity entity, AdListEntity adListEntity) {
        List<Object> contentList = new ArrayList<>();
        List<String> tabs = new ArrayList<>();

        AdEntity ad = adListEntity.getFirstAdEntity();
        // Stays -1 when there is no ad.
        int adPosition = -1;
        if (ad != null) {
            adPosition = ad.position;
        }

        tabPositions.clear();
        // Seeding with 0 makes the first tab scroll to the top of the list.
        tabPositions.add(0);
        for (ContentGroupEntity group : entity.newsroom_content_group) {
            // Null or empty groups get neither a header nor a tab, which keeps tabs and
            // tabPositions index-aligned.
            if (group == null || group.content == null || group.content.size() <= 0) continue;

            contentList.add(group);
            contentList.addAll(group.content);
            if (ad != null) {
                // The ad goes in after the first group that makes the list long enough, at index
                // adPosition + 1 counted over headers and items. With position 2 and group A
                // above, the list becomes [A, a1, a2, ad, a3], so B's header position becomes 5.
                // The contains check stops it from being inserted twice.
                if (!contentList.contains(ad) && adPosition < contentList.size() - 1) {
                    contentList.add(adPosition + 1, ad);
                }
            }
            // The entry added after the final group is the trailing length that both listeners
            // skip.
            tabPositions.add(contentList.size());//在添加组成之前的长度+组自身的长度
            tabs.add(group.title);
        }
        // Tab titles are added in the same order as tabPositions, so tab i maps to
        // tabPositions.get(i).
        tabLayout.setupWithTitles(tabs);
        tabLayout.addOnTabSelectedListener(tabSelectedListener);

        if (ad != null) {//没有广告显示在底部
            // An ad whose position never fit inside the groups is appended after all content.
            if (!contentList.contains(ad)) contentList.add(ad);
        }

        // The adapter is created once and reused on later loads, so the list keeps the same
        // adapter.
        if (adapter == null) {
            adapter = new TopicAdapter();
            adapter.setData(contentList);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setData(contentList);
        }
    }
    @Override
    public void refreshList() {
        if(adapter != null){
            adapter.notifyDataSetChanged();
        }
    }

    private void bindTopicHeader(TopicEntity entity) {
        bindCalendar(entity);
        String imageUrl = ImageUrlUtils.getImageUrl(entity.image_uri, 720, 0);
        // Formatted time of the most recent content, followed by the update suffix string.
        String updateTimeTxt = TimeFormatter.format(entity.most_recent_content_time) + ResourceUtils.getString(R.string.topic_update_text);
        updateTime.setText(updateTimeTxt);
        titleTv.setText(entity.title);
        ImageLoader.display(imageUrl, topicIv, R.mipmap.wscn_default_placeholder);
        tv_title.setText(entity.title);
        summaryTv.setText(entity.content);
        // The tag is wrapped in hashes, e.g. "rates" becomes "#rates#". An empty tag leaves tagTv
        // as it was.
        if (!TextUtils.isEmpty(entity.tag)) {
            tagTv.setText(String.format("#%s#", entity.tag));
        }
    }

    private void bindCalendar(TopicEntity entity) {
        // Hides the calendar list when the entity or its calendar groups are null or empty.
        // Otherwise a fresh adapter is set on every load.
        if (entity == null || entity.newsroom_calendar_group == null || entity.newsroom_calendar_group.size() <= 0) {
            calendarRv.setVisibility(View.GONE);
        } else {
            calendarRv.setVisibility(View.VISIBLE);
            CalendarTopicAdapter calendarTopicAdapter = new CalendarTopicAdapter();
            calendarTopicAdapter.setData(entity.newsroom_calendar_group);
            calendarRv.setAdapter(calendarTopicAdapter);
        }
    }

    private void setupShareClick(TopicEntity topicEntity) {
        iconShare.setOnClickListener((view) -> shareTopic(topicEntity, view));
    }

    private void shareTopic(TopicEntity entity, View view) {
        // Shares the image, title, summary and a topic URL built from the id. When a result
        // arrives, the share is reported under type "topic" with the platform.
        ShareHelper.share(this, new ShareEntityBuilder()
                .setImage(entity.image_uri)
                .setTitle(entity.title)
                .setContent(buildShareSummary(entity))
                .setUrl("https://qualeno.com/topics/" + entity.id)
                .build(), new CustomShareListener(this) {
            @Override
            public void onResult(SHARE_MEDIA platform) {
                super.onResult(platform);
                ReadTimeReporter.reportShare("topic", entity.id, platform);
            }
        });
    }

    private String buildShareSummary(TopicEntity entity) {
        String summary = entity.content;
        List<ContentGroupEntity> groupEntities = entity.newsroom_content_group;
        // Falls back to the first group's first item title only when the topic text is empty. If
        // that group has no items, the wall name string is used instead. When there are no groups,
        // the empty content is returned as it is.
        if (TextUtils.isEmpty(summary) && groupEntities != null && !groupEntities.isEmpty()) {
            ContentGroupEntity groupEntity = groupEntities.get(0);
            if (groupEntity.content != null && !groupEntity.content.isEmpty()) {
                summary = groupEntity.content.get(0).content_title;
            } else {
                summary = ResourceUtils.getString(R.string.topic_wall_name);
            }
        }
        return summary;
    }

    public static TransitionSet createSharedElementTransition() {
        TransitionSet transitionSet = new TransitionSet();
        transitionSet.addTransition(new ChangeBounds());
        // Center-crop on both ends keeps the image scaling steady while the bounds animate.
        transitionSet.addTransition(new ImageScaleTransition(ScalingUtils.ScaleType.CENTER_CROP, ScalingUtils.ScaleType.CENTER_CROP));
        return transitionSet;
    }

    @Override
    public void onBackPressed() {
        // Closes the screen with finish() alone instead of the inherited back handling.
        finish();
    }

    @Override
    protected boolean needCheckLightStatusBar() {
        return false;
    }

}
