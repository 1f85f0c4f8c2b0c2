/*
 * Presents hot-property guide groups as ViewPager pages with a dot indicator and an OK button that
 * closes the screen. The presenter's loadData result arrives in onDataLoaded, which turns each
 * group into a QuotesHotPropertyGuideFragment whose arguments carry the group title and its items,
 * then binds the indicator and gives the fragments to the pager adapter. Each fragment's listener
 * recounts checked items across all groups and colors the OK button to match.
 */
package com.qualeno.quotes.Main.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.base.BasePresenter;
import com.qualeno.baseui.adapter.FragmentListAdapter;
import com.qualeno.global.customView.indicator.IndicatorBinder;
import com.qualeno.global.customView.indicator.IndicatorView;
import com.qualeno.global.customView.indicator.MagicIndicator;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.quotes.Main.presenter.HotGuidePresenter;
import com.qualeno.quotes.Main.view.HotGuideView;
import com.qualeno.quotes.R2;
import com.qualeno.quotes.ResourceIds;
import com.qualeno.quotes.Sub.fragment.QuotesHotPropertyGuideFragment;
import com.qualeno.quotes.Sub.model.QuotesHotGuideEntity;

import java.util.ArrayList;
import java.util.List;

public class QuotesHotPropertyGuideActivity extends BaseActivity implements HotGuideView {
    @BindView(R2.id.viewpager)
    ViewPager mViewpager;
    @BindView(R2.id.magic)
    MagicIndicator mMagic;
    @BindView(R2.id.tv_ok)
    TextView mTvOk;
    private FragmentListAdapter pagerAdapter;
    /**
     * Collects one title per loaded group, so its indexes line up with the group list in
     * onDataLoaded.
     */
    List<String> titles = new ArrayList<>();
    private List<Fragment> fragments;

    @Override
    protected BasePresenter doGetPresenter() {
        return createPresenter();
    }

    protected HotGuidePresenter createPresenter() {
        return new HotGuidePresenter();
    }

    @Override
    public int doGetContentViewId() {
        return ResourceIds.Layouts.quotes_activity_hot_property_guide;
    }

    @Override
    public void doInitSubViews(View rootView) {
        super.doInitSubViews(rootView);
        ButterKnife.bind(this);
        mTvOk.setOnClickListener(v -> finish());
    }

    @Override
    public void doInitData() {
        super.doInitData();
        // The adapter is created once and set on the pager before any data arrives, so
        // onDataLoaded only has to hand it fragments.
        if (pagerAdapter == null) {
            pagerAdapter = new FragmentListAdapter<>(getSupportFragmentManager());
        }
        mViewpager.setAdapter(pagerAdapter);
        ((HotGuidePresenter) mPresenter).loadData();
    }

    @Override
    public void onError(int errorCode) {

    }

    @Override
    public void onDataLoaded(List<QuotesHotGuideEntity> quotesHotGuideEntities) {
        // Keeps every page alive: with 4 groups the limit is 4, so swiping never destroys a page's
        // view.
        mViewpager.setOffscreenPageLimit(quotesHotGuideEntities.size());
        for (int i = 0; i < quotesHotGuideEntities.size(); i++) {
            quotesHotGuideEntities.get(i).getTitle();
            titles.add(quotesHotGuideEntities.get(i).getTitle());
        }
        fragments = new ArrayList<>();

        for (int i = 0; i < titles.size(); i++) {
            // A fresh ArrayList is needed because putParcelableArrayList takes an ArrayList; the
            // beans added to it are the same objects as in the group.
            ArrayList<QuotesHotGuideEntity.ItemsBean> subList = new ArrayList<>();
            for (int j = 0; j < quotesHotGuideEntities.get(i).getItems().size(); j++) {
                QuotesHotGuideEntity.ItemsBean itemsBean = quotesHotGuideEntities.get(i).getItems().get(j);
                itemsBean.setSymbol(quotesHotGuideEntities.get(i).getItems().get(j).getSymbol());
                itemsBean.setTitle(quotesHotGuideEntities.get(i).getItems().get(j).getTitle());
                itemsBean.setMarket_type(quotesHotGuideEntities.get(i).getItems().get(j).getMarket_type());
                String en_name = quotesHotGuideEntities.get(i).getItems().get(j).getEn_name();
                // An item with no en_name gets its symbol as en_name, so no null en_name goes into
                // the fragment's list.
                if (en_name == null){
                    en_name = quotesHotGuideEntities.get(i).getItems().get(j).getSymbol();
                }
                itemsBean.setEn_name(en_name);
                subList.add(itemsBean);
            }
            QuotesHotPropertyGuideFragment fragment = new QuotesHotPropertyGuideFragment();
            fragments.add(fragment);
            Bundle bundle = new Bundle();
            bundle.putString("hot_guide_title", titles.get(i));
            bundle.putParcelableArrayList("hot_guide_sub_list", subList);
            fragment.setArguments(bundle);
            // Every fragment gets the same full group list, so a check change on any page recounts
            // the items of all pages.
            bindCheckListener(quotesHotGuideEntities, fragment);
        }
        IndicatorView indicatorView = createIndicator();
        mMagic.setNavigator(indicatorView);
        IndicatorBinder.bind(mMagic, mViewpager);
        indicatorView.setCount(fragments.size());
        pagerAdapter.setFragments(fragments);
    }

    /**
     * The listener ignores its argument and counts checked items over every group; the OK button
     * takes the highlight color when the count is above zero and the other color at zero. For
     * example, one checked item on the first page and none elsewhere gives 1, so the button is
     * highlighted.
     */
    private void bindCheckListener(List<QuotesHotGuideEntity> quotesHotGuideEntities, QuotesHotPropertyGuideFragment fragment) {
        fragment.setListener(side -> {
            int containerCount = 0;
            for (QuotesHotGuideEntity quotesHotGuideEntity : quotesHotGuideEntities) {
                List<QuotesHotGuideEntity.ItemsBean> items =
                        quotesHotGuideEntity.getItems();
                for (QuotesHotGuideEntity.ItemsBean itemsBean : items) {
                    if (itemsBean.isCheck()) {
                        containerCount++;
                    }
                }
            }
            if (containerCount > 0) {
                mTvOk.setBackgroundColor(ContextCompat.getColor(this, ResourceIds.Colors.color_1482f0));
            }else {
                mTvOk.setBackgroundColor(ContextCompat.getColor(this, ResourceIds.Colors.market_hot_property_bottom_color));
            }

        });
    }

    /**
     * Dots use fixed normal and selected colors, with the max width set to 5 dp converted to
     * pixels.
     */
    private IndicatorView createIndicator() {
        IndicatorView indicatorView = new IndicatorView(this);
        indicatorView.setNormalColor(Color.parseColor("#D6DAE2"));
        indicatorView.setSelectedColor(Color.parseColor("#B0BDCC"));
        indicatorView.setMaxWidth(DensityUtils.dpToPx(5.0F));
        return indicatorView;
    }
}
