/*
 * Shows a horizontally paging, looping carousel of ad entries with a page indicator. Construction
 * inflates the layout and wires the pager to a MemberBannerAdapter. It keeps both views hidden
 * with auto scroll stopped. setBannerData later fills the adapter, builds a fresh IndicatorView
 * with the current colors and reveals the views. Page changes from the pager are forwarded to the
 * indicator, so the highlighted mark follows the visible page. pauseScroll and resumeScroll do
 * nothing until setBannerData has accepted a non-empty list.
 */
package com.qualeno.member.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.qualeno.advertisement.model.ad.AdEntity;
import com.qualeno.baseui.adapter.RVLinearLayoutManager;
import com.qualeno.baseui.widget.LoopBannerView;
import com.qualeno.global.customView.indicator.IndicatorView;
import com.qualeno.global.customView.indicator.MagicIndicator;
import com.qualeno.member.R;
import com.qualeno.member.adapter.MemberBannerAdapter;

import java.util.List;

public class MemberBannerView extends RelativeLayout {
    private LoopBannerView recyclerViewPager;
    private MemberBannerAdapter carouselAdapter;
    private MagicIndicator magicIndicator;
    private View bannerView;


    /**
     * Set only by setBannerData when it gets a non-empty list; until then pauseScroll and
     * resumeScroll are no-ops.
     */
    private boolean isReady = false;

    private int mNormalColor;
    private int mSelectedColor;


    public MemberBannerView(Context context) {
        this(context, null);
    }

    public MemberBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MemberBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        bannerView = LayoutInflater.from(getContext()).inflate(R.layout.member_view_ad_banner, this);

        magicIndicator = bannerView.findViewById(R.id.indicator);
        recyclerViewPager = bannerView.findViewById(R.id.loopView);
        recyclerViewPager.setLayoutManager(new RVLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        recyclerViewPager.setAutoScrollTime(5 * 1000);

        carouselAdapter = new MemberBannerAdapter();
        recyclerViewPager.setAdapter(carouselAdapter);

        // Keeps the indicator in step with whichever page the pager settles on.
        recyclerViewPager.addOnPageChangeListener(position -> magicIndicator.onPageSelected(position));
        // Auto scroll stays off and both views stay hidden until setBannerData supplies data, so
        // nothing cycles or shows before then.
        recyclerViewPager.stopAutoScroll();

        magicIndicator.setVisibility(GONE);
        recyclerViewPager.setVisibility(GONE);

        mNormalColor = ContextCompat.getColor(getContext(), R.color.day_mode_color_e6e6e6);
        mSelectedColor = ContextCompat.getColor(getContext(), R.color.day_mode_text_color_1482f0);
    }

    /**
     * The colors are read only when setBannerData builds its IndicatorView, so a change here takes
     * effect on the next data load, not on the indicator already shown.
     */
    public void setNormalColor(int normalColor) {
        mNormalColor = normalColor;
    }

    public void setSelectedColor(int selectedColor) {
        mSelectedColor = selectedColor;
    }

    public View getView() {
        return bannerView;
    }

    public List<AdEntity> getBannerData() {
        return carouselAdapter.getData();
    }

    public void setBannerData(List<AdEntity> data) {
        // An empty list returns at once, leaving earlier content, visibility and scrolling as they
        // were.
        if (data.isEmpty()) {
            return;
        }
        // This is set before resumeScroll below, which would otherwise do nothing on the first
        // load.
        isReady = true;
        carouselAdapter.setData(data);

        // Jumps to the position the looping pager reports for page 0, so each new list starts at
        // its first entry.
        int position = recyclerViewPager.getActualPosition(0);
        recyclerViewPager.scrollToPosition(position);
        // A new indicator is built on each call so its count and colors match this list.
        IndicatorView indicatorView = new IndicatorView(bannerView.getContext());
        indicatorView.setNormalColor(mNormalColor);
        indicatorView.setSelectedColor(mSelectedColor);
        magicIndicator.setNavigator(indicatorView);
        indicatorView.setCount(data.size());

        magicIndicator.onPageSelected(recyclerViewPager.getCurrentPosition());
        // Only lists with more than one entry auto scroll and show the indicator. With 3 entries
        // both run; with 1 entry the pager shows it still and the indicator stays gone.
        if (data.size() > 1) {
            resumeScroll();
            recyclerViewPager.setCanAutoScroll(true);
        } else {
            pauseScroll();
            recyclerViewPager.setCanAutoScroll(false);
        }
        recyclerViewPager.setVisibility(VISIBLE);
        magicIndicator.setVisibility(data.size() > 1 ? VISIBLE : GONE);
    }


    public void pauseScroll() {
        if (isReady) {
            recyclerViewPager.stopAutoScroll();
        }
    }


    public void resumeScroll() {
        if (isReady) {
            recyclerViewPager.resetAutoScroll();
        }
    }


}
