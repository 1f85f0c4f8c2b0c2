/*
 * Hosts a pager that loops through banner entries, with a row of indicator dots. It pads the list
 * with a copy of its last entry in front and a copy of its first at the end. setEntities must run
 * first, since it rebuilds the dots and the padded list and creates the adapter that setStatus and
 * setPage update. When a scroll settles on either copy, the view jumps without animation to the
 * matching real page, so swiping appears endless. Page clicks come back from the adapter through
 * onClick and go out to the ClickBanner listener.
 */
package com.qualeno.voicecloud.ui.voice.banner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.qualeno.voicecloud.R;
import com.qualeno.voicecloud.entity.BannerListEntity;

import java.util.ArrayList;
import java.util.List;

public class BannerView extends FrameLayout implements OnBannerClickListener {

    /**
     * Holds one entry per padded page. The first and last are placeholder views never added to the
     * indicator, so a pager position can index this list directly.
     */
    ArrayList<ImageView> mImageViewsDots = new ArrayList<>();
    List<BannerListEntity.ResultsBean> mEntities = new ArrayList<>();
    ViewPager mVpBanner;
    private LinearLayout mIndicator;

    private BannerPageAdapter mAdapter;
    private RelativeLayout mContainer;

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        View.inflate(getContext(), R.layout.banner_view, this);
        mIndicator = (LinearLayout) findViewById(R.id.llt_indicator);
        mVpBanner = (ViewPager) findViewById(R.id.vp_banner);//主张开的viewPager
        mContainer = (RelativeLayout) findViewById(R.id.rll_container);
    }

    /**
     * banner 委托
     */
    public interface ClickBanner {
        void onClickBanner(int position);
    }
    private ClickBanner mOnClickBanner;

    public void setOnClickBanner(ClickBanner onClickBanner) {
        mOnClickBanner = onClickBanner;
    }

    /**
     * @param list 创建Banner
     */
    public void setEntities(List<BannerListEntity.ResultsBean> list) {
        mImageViewsDots.clear();
        mEntities.clear();
        mIndicator.removeAllViews();
        ImageView imageView = new ImageView(getContext());//首个立足点
        mImageViewsDots.add(imageView);
        //循环填充小圆点
        for (int i = 0; i < list.size(); i++) {
            ImageView view = new ImageView(getContext());
            // Each dot is 10 by 10 pixels with 5-pixel side margins. The first real entry starts
            // highlighted, matching the initial page.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(10, 10);
            layoutParams.leftMargin = 5;
            layoutParams.rightMargin = 5;
            mIndicator.addView(view, layoutParams);
            if (i == 0) {
                view.setImageDrawable(getResources().getDrawable(R.drawable.banner_dot_choose));
            } else {
                view.setImageDrawable(getResources().getDrawable(R.drawable.banner_dot_normal));
            }
            mImageViewsDots.add(view);
        }
        ImageView imageViews = new ImageView(getContext());//末尾立足点
        mImageViewsDots.add(imageViews);
        addExtraPage(list);//实现无限轮播的关键
        showBanner();

    }


    /**
     * 无限轮播的关键
     */
    private void addExtraPage(List<BannerListEntity.ResultsBean> list) {
        // An empty list leaves mEntities empty, so the pager shows no pages; for example, [a, b,
        // c] becomes [c, a, b, c, a].
        if (list.size() == 0) return;
        mEntities.add(list.get(list.size() - 1));//首相为末尾元素的复制
        mEntities.addAll(list);
        mEntities.add(list.get(0));//末尾为首元素的复制

    }


    /**
     * 显示Banner 数据在adapter里
     */
    private void showBanner() {
        mAdapter = new BannerPageAdapter(getContext(), mEntities, this);
        mVpBanner.setAdapter(mAdapter);
        // Page 1 is the first real entry.
        mVpBanner.setCurrentItem(1, false);
        // Keeps every page alive, so all pages stay attached for taps and rebuilds.
        mVpBanner.setOffscreenPageLimit(mEntities.size());
        // Drops listeners left by earlier setEntities calls so that they do not stack.
        mVpBanner.clearOnPageChangeListeners();
        mVpBanner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Acts only once the scroll has settled on a page. With five padded pages,
                // settling on 4 jumps to 1 and settling on 0 jumps to 3, each the real page its
                // copy stands for.
                if (positionOffsetPixels == 0) {
                    setAllDotsNormal();
                    mImageViewsDots.get(position).setImageDrawable(getResources().getDrawable(R.drawable.banner_dot_choose));
                    if (position == mEntities.size() - 1) {
                        mVpBanner.setCurrentItem(1, false);
                    } else if (position == 0) {
                        mVpBanner.setCurrentItem(mEntities.size() - 2, false);
                    } else {
                        mVpBanner.setCurrentItem(position);
                    }
                }
            }


            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    /**
     * 删除选中
     */
    final void setAllDotsNormal() {
        for (ImageView iv :
                mImageViewsDots) {
            iv.setImageDrawable(getResources().getDrawable(R.drawable.banner_dot_normal));
        }
    }

    @Override
    public void onClick(int position) {
        // Forwards the shifted index from the adapter. setOnClickBanner must have been called
        // first, since the listener is used without a null check.
        mOnClickBanner.onClickBanner(position);
    }

    public void setStatus(int state) {
        // Requires setEntities to have run, because the adapter is created there; the rebuild
        // applies the new state to the highlighted page.
        mAdapter.SPEAKING_STATE = state;
        mAdapter.notifyDataSetChanged();
    }
    /**
     * item is an index into the list passed to setEntities. Item 0 moves the pager to page 1
     * without animation and highlights it.
     */
    public void setPage(int item){
        mAdapter.setCurrentPosition(item);
        mVpBanner.setCurrentItem(item +1,false);
        mAdapter.notifyDataSetChanged();
    }
}
