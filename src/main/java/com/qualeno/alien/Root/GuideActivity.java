package com.qualeno.alien.Root;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.qualeno.alien.R;
import com.qualeno.alien.adapter.GuidePagerAdapter;
import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.global.customView.indicator.IndicatorPagerBinder;
import com.qualeno.global.customView.indicator.IndicatorView;
import com.qualeno.global.customView.indicator.MagicIndicator;
import com.qualeno.helper.utils.ActivityNavigator;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;

/**
 * The guide shown after an install or upgrade: the guide pages in a pager with a page indicator.
 * The skip button, or a tap on the last page, opens the main screen.
 */
public class GuideActivity extends BaseActivity<Object, WeakHolder<Object>> {

    ViewPager viewpager;
    TextView tvJump;
    MagicIndicator magic;

    /**
     * The guide page images of this edition (array alien_guide_pages); none means no guide.
     */
    public static List<Integer> getGuidePages(Context context) {
        List<Integer> pages = new ArrayList<>();
        TypedArray array = context.getResources().obtainTypedArray(R.array.alien_guide_pages);
        for (int i = 0; i < array.length(); i++) {
            pages.add(array.getResourceId(i, 0));
        }
        array.recycle();
        return pages;
    }

    @Override
    public int doGetContentViewId() {
        return R.layout.medusa_activity_guide;
    }

    @Override
    public void doInitSubViews(View rootView) {
        super.doInitSubViews(rootView);
        ButterKnife.bind(this);
        List<Integer> pages = getGuidePages(this);
        viewpager.setAdapter(new GuidePagerAdapter(pages));
        IndicatorView navigator = new IndicatorView(this);
        navigator.setCount(pages.size());
        magic.setNavigator(navigator);
        IndicatorPagerBinder.bind(magic, viewpager);
    }

    void responseToJump() {
        finishGuide();
    }

    public void finishGuide() {
        ActivityNavigator.startActivity(this, MainActivity.class);
        finish();
    }
}
