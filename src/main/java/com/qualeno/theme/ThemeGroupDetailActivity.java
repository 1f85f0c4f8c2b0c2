/*
 * Shows one theme group: a collapsing header with image, title, theme count and update time above
 * a list of the group's themes. The presenter is built from the "nid" intent extra. doInitData
 * installs an empty adapter and asks the presenter to load, and the presenter answers through
 * showGroupDetail or clearGroupDetail, which fill the header and the adapter. While the app bar
 * collapses, one offset listener uses a single 0-to-1 progress value to drive the title bar
 * background, toolbar title, back icon colour and status bar alpha.
 */
package com.qualeno.theme;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.baseui.customView.CustomRecycleView;
import com.qualeno.baseui.customView.CustomToolBar;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.baseui.widget.OverlayImageView;
import com.qualeno.global.customView.indicator.ColorInterpolator;
import com.qualeno.global.widget.AlphaDrawable;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.StatusBarUtils;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.date.TimeFormatter;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.theme.adapter.ThemeGroupListAdapter;
import com.qualeno.theme.entity.ThemeGroupDetailEntity;
import com.qualeno.theme.presenter.ThemeGroupDetailPresenter;
import com.qualeno.theme.view.ThemeGroupDetailCallback;

import java.util.ArrayList;
import java.util.List;

public class ThemeGroupDetailActivity extends BaseActivity implements ThemeGroupDetailCallback {

    @BindView(R2.id.imageIv)
    OverlayImageView imageIv;

    @BindView(R2.id.titleTv)
    TextView titleTv;

    @BindView(R2.id.theme_count)
    TextView themeCount;

    @BindView(R2.id.update_time)
    TextView updateTime;

    @BindView(R2.id.iconBack)
    IconView iconBack;

    @BindView(R2.id.tv_title)
    TextView tvTitle;

    @BindView(R2.id.titleBar)
    CustomToolBar titleBar;

    @BindView(R2.id.collapse_toolbar)
    CollapsingToolbarLayout collapseToolbar;

    @BindView(R2.id.appBarLayout)
    AppBarLayout appBarLayout;

    @BindView(R2.id.recyclerView)
    CustomRecycleView recyclerView;

    @BindView(R2.id.coordinator)
    CoordinatorLayout coordinator;

    ThemeGroupListAdapter adapter;

    /**
     * Created in doInitSubViews and installed as the title bar background there; the offset
     * listener changes its fraction on every scroll, so it must exist before the listener first
     * fires.
     */
    private AlphaDrawable titleBarBackground;

    @Override
    protected WeakHolder doGetPresenter() {
        return createPresenter();
    }

    /**
     * Wired to the back icon; the binding class routes the icon's clicks here through a debouncing
     * listener.
     */
    @OnClick(R2.id.iconBack)
    void responseToIconBack() {
        this.finish();
    }

    @Override
    public int doGetContentViewId() {
        return R.layout.theme_activity_theme_group_detail;
    }

    @Override
    public void doInitSubViews(View view) {
        // Runs before the base setup. The padding set below, equal to the status bar height, keeps
        // the title bar's content clear of the status bar area.
        setStatusBarTranslucentCompat();
        super.doInitSubViews(view);
        // Binding must come before any field below is touched, since every view field is null
        // until then.
        ButterKnife.bind(this, view);

        titleBar.setPadding(0, StatusBarUtils.getStatusBarHeight(ThemeGroupDetailActivity.this), 0, 0);
        titleBarBackground = AlphaDrawable.createDefault();
        titleBar.setBackground(titleBarBackground);

        StatusBarUtils.setLightStatusBar(this, true);

        setupAppBarListener();

        // Endless mode is off; the whole group arrives in one showGroupDetail call.
        recyclerView.setIsEndless(false);
    }

    private void setupAppBarListener() {
        appBarLayout.addOnOffsetChangedListener((appBarLayout, offset) -> {

            // fades the title bar in over the first 80dp of collapse
            float progress = Math.abs((float) offset / DensityUtils.dpToPx(80.0F));

            // Clamps the value so that collapsing past 80dp holds the fully faded-in state instead
            // of leaving the 0-to-1 range that the alpha and colour calls take.
            if (progress > 1) {
                progress = 1f;
            }

            titleBarBackground.setFraction(progress);

            tvTitle.setAlpha(progress);

            // The title colour runs from 0, a fully transparent colour int, at progress 0 to the
            // day-mode text colour at progress 1.
            int titleColor = ColorInterpolator.evaluate(progress, 0, ContextCompat.getColor(ThemeGroupDetailActivity.this, R.color.day_mode_text_color));
            tvTitle.setTextColor(titleColor);

            // The back icon colour moves from the start colour to the end colour by the same
            // progress.
            int iconColor = ColorInterpolator.evaluate(progress,
                    ContextCompat.getColor(ThemeGroupDetailActivity.this, R.color.day_mode_title_bar_icon_start_color),
                    ContextCompat.getColor(ThemeGroupDetailActivity.this, R.color.day_mode_title_bar_icon_end_color));
            iconBack.setTextColor(iconColor);

            StatusBarUtils.setStatusBarAlpha(ThemeGroupDetailActivity.this, progress);
        });
    }

    /**
     * Returns false because this activity sets the light status bar itself in doInitSubViews.
     */
    @Override
    protected boolean needCheckLightStatusBar() {
        return false;
    }

    /**
     * With no extras, or no "nid" key, the presenter gets an empty group id.
     */
    protected ThemeGroupDetailPresenter createPresenter() {
        Bundle data = getIntent().getExtras();
        String groupId = "";
        if (data != null) {
            groupId = data.getString("nid", "");
        }
        return new ThemeGroupDetailPresenter(groupId);
    }

    @Override
    public void doInitData() {
        super.doInitData();

        // The adapter is created and attached before loadGroup because both presenter callbacks
        // write to it.
        adapter = new ThemeGroupListAdapter();
        adapter.setData((List) null);

        recyclerView.setAdapter(adapter);

        ((ThemeGroupDetailPresenter) mPresenter).loadGroup();
    }

    @Override
    public void showGroupDetail(ThemeGroupDetailEntity detail) {
        // A null detail empties the list but leaves the header showing whatever it showed before.
        if (detail != null) {
            bindHeader(detail);
            adapter.setData(detail.list);
        } else {
            adapter.setData(new ArrayList<>());
        }
    }

    private void bindHeader(ThemeGroupDetailEntity detail) {

        // The same title goes to the large header text and to the toolbar title, which the offset
        // listener fades in as the header collapses.
        titleTv.setText(detail.title);
        tvTitle.setText(detail.title);

        themeCount.setText(ResourceUtils.getString(R.string.theme_group_theme_count, new Object[]{String.valueOf(detail.themeCount)}));
        updateTime.setText(TimeFormatter.format(detail.display_time));
        // The image URL is resized for the screen width before it is loaded into the header image.
        String imgUrl = ImageUrlUtils.getResizedUrl(detail.imageUrl, DensityUtils.getScreenWidth(), 0);
        ImageLoader.display(imgUrl, imageIv, 0);
    }

    @Override
    public void clearGroupDetail() {
        adapter.setData(new ArrayList<>());
    }
}
