/*
 * Inflates a looping banner carousel with a page indicator and fills it from a banner list. The
 * horizontal LoopBannerView auto-scrolls every 3500 ms and reports page changes to onPageChanged,
 * which moves the indicator. bindBanners sets hasData, which gates stopAutoScroll and
 * resetAutoScroll so they do nothing until a non-empty list has been bound.
 */
package com.qualeno.premium.sub.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.qualeno.baseui.adapter.RVLinearLayoutManager;
import com.qualeno.baseui.widget.LoopBannerView;
import com.qualeno.global.customView.indicator.IndicatorView;
import com.qualeno.global.customView.indicator.MagicIndicator;
import com.qualeno.helper.utils.common.CollectionUtils;
import com.qualeno.premium.R;
import com.qualeno.premium.sub.adapter.CarouselAdapter;
import com.qualeno.premium.sub.model.paytab.PremiumBannerEntity;

import java.util.List;

public class CarouselBannerHolder {

    private View rootView;
    private LoopBannerView viewPager;
    private MagicIndicator indicator;

    private CarouselAdapter adapter;

    private boolean hasData = false;

    public CarouselBannerHolder(ViewGroup parentViewGroup) {
        rootView = LayoutInflater.from(parentViewGroup.getContext()).inflate(R.layout.paid_view_tab_banner, parentViewGroup, false);

        viewPager = rootView.findViewById(R.id.viewpager);
        indicator = rootView.findViewById(R.id.indicator);

        viewPager.setLayoutManager(new RVLinearLayoutManager(parentViewGroup.getContext(), RecyclerView.HORIZONTAL, false));
        viewPager.setFocusable(false);
        viewPager.setAutoScrollTime(3500);
        adapter = new CarouselAdapter();
        viewPager.setAdapter(adapter);

        viewPager.addOnPageChangeListener(position -> onPageChanged(position));
    }

    private void onPageChanged(int currentPosition) {
        indicator.onPageSelected(currentPosition);
    }

    public void bindBanners(List<PremiumBannerEntity> banners) {
        if (CollectionUtils.isNotEmpty(banners)) {
            // hasData is set before resetAutoScroll so the first bind already restarts scrolling;
            // a list that CollectionUtils.isNotEmpty rejects leaves the holder untouched.
            hasData = true;
            resetAutoScroll();
            viewPager.setLayoutFrozen(false);
            adapter.setData(banners);

            // Scrolls to the position that getActualPosition maps page 0 to, then syncs the
            // indicator with the current page.
            int centerItemPosition = viewPager.getActualPosition(0);
            viewPager.scrollToPosition(centerItemPosition);

            //accommodate indicator
            IndicatorView titleNavigator = new IndicatorView(rootView.getContext());
            // A fresh IndicatorView is attached on every bind, with its count set to the number of
            // banners.
            indicator.setNavigator(titleNavigator);
            titleNavigator.setCount(banners.size());

            onPageChanged(viewPager.getCurrentPosition());
        }
    }

    public View getRootView() {
        return rootView;
    }


    public void stopAutoScroll() {
        if (hasData) {
            viewPager.stopAutoScroll();
        }
    }

    public void resetAutoScroll() {
        if (hasData) {
            viewPager.resetAutoScroll();
        }
    }


}
