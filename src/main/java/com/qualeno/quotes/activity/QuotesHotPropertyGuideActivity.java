/*
 * Presents a paged guide of item groups that the user can tick, with a confirm button that closes
 * the screen. doInitData attaches a fragment pager adapter and asks HotGuidePresenter to load.
 * onDataLoaded builds one fragment per loaded group, passes each fragment its title and items
 * through arguments, binds a dot indicator to the pager and hands the fragments to the adapter.
 * Each fragment reports check changes back, which triggers a recount of checked items across all
 * groups and recolours the confirm button.
 */
package com.qualeno.quotes.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseFragmentAdapter;
import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.global.customView.indicator.IndicatorPagerBinder;
import com.qualeno.global.customView.indicator.IndicatorView;
import com.qualeno.global.customView.indicator.MagicIndicator;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.quotes.R;
import com.qualeno.quotes.R2;
import com.qualeno.quotes.fragment.QuotesHotPropertyGuideFragment;
import com.qualeno.quotes.listener.HotGuideView;
import com.qualeno.quotes.model.QuotesHotGuideEntity;
import com.qualeno.quotes.presenter.HotGuidePresenter;

import java.util.ArrayList;
import java.util.List;

public class QuotesHotPropertyGuideActivity extends BaseActivity implements HotGuideView {
    @BindView(R2.id.viewpager)
    ViewPager mViewpager;
    @BindView(R2.id.magic)
    MagicIndicator mMagic;
    @BindView(R2.id.tv_ok)
    TextView mTvOk;
    /**
     * Group titles in list order; the fragment loop walks this list and indexes the loaded list by
     * the same position.
     */
    List<String> titles = new ArrayList<>();
    private List<Fragment> fragments;
    private BaseFragmentAdapter pagerAdapter;
    private boolean hasSelection;

    @Override
    protected WeakHolder doGetPresenter() {
        return createPresenter();
    }

    protected HotGuidePresenter createPresenter() {
        return new HotGuidePresenter();
    }

    @Override
    public int doGetContentViewId() {
        return R.layout.quotes_activity_hot_property_guide;
    }

    @Override
    public void doInitSubViews(View view) {
        super.doInitSubViews(view);
        ButterKnife.bind(this);
        // Confirm just finishes the activity; the checked items are not read here.
        mTvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void doInitData() {
        super.doInitData();
        // The adapter is created once and reused if doInitData runs again.
        if (pagerAdapter == null) {
            pagerAdapter = new BaseFragmentAdapter(getSupportFragmentManager());
        }
        mViewpager.setAdapter(pagerAdapter);

        ((HotGuidePresenter) mPresenter).loadHotGuide();
    }

    @Override
    public void onError(int code) {

    }

    @Override
    public void onDataLoaded(List<QuotesHotGuideEntity> list) {
        // The page limit equals the group count, so every page stays alive rather than being
        // destroyed when off screen.
        mViewpager.setOffscreenPageLimit(list.size());
        for (int i = 0; i < list.size(); i++) {
            QuotesHotGuideEntity listBean = list.get(i);
            listBean.getTitle();
            titles.add(listBean.getTitle());
        }

        fragments = new ArrayList<>();

        for (int i = 0; i < titles.size(); i++) {
            ArrayList<QuotesHotGuideEntity.ItemsBean> itemsBeen = new ArrayList<>();
            for (int j = 0; j < list.get(i).getItems().size(); j++) {

                QuotesHotGuideEntity.ItemsBean itemsBean = list.get(i).getItems().get(j);
                itemsBean.setSymbol(list.get(i).getItems().get(j).getSymbol());
                itemsBean.setTitle(list.get(i).getItems().get(j).getTitle());
                itemsBean.setMarket_type(list.get(i).getItems().get(j).getMarket_type());

                // A missing English name falls back to the symbol, so an item without en_name
                // carries its symbol in that field.
                String enName = list.get(i).getItems().get(j).getEn_name();
                if (enName == null){
                    enName = list.get(i).getItems().get(j).getSymbol();
                }
                itemsBean.setEn_name(enName);

                itemsBeen.add(itemsBean);
            }
            QuotesHotPropertyGuideFragment detailFragment = new QuotesHotPropertyGuideFragment();
            fragments.add(detailFragment);
            // The fragment receives its group title and item list under these two argument keys.
            Bundle bundle = new Bundle();
            bundle.putString("hot_guide_title", titles.get(i));
            bundle.putParcelableArrayList("hot_guide_sub_list", itemsBeen);
            detailFragment.setArguments(bundle);
            // The listener captures the whole loaded list, so any page's change triggers a recount
            // over every group.
            bindFragment(list, detailFragment);
        }
        // The indicator is bound to the pager before its count is set, and the fragments are
        // passed to the adapter last.
        IndicatorView indicator = createIndicator();
        mMagic.setNavigator(indicator);
        IndicatorPagerBinder.bind(mMagic, mViewpager);
        indicator.setCount(fragments.size());
        pagerAdapter.configData(fragments);
    }

    private void bindFragment(List<QuotesHotGuideEntity> list, QuotesHotPropertyGuideFragment fragment) {
        fragment.setOnCheckedCountListener(i -> updateConfirmButton(list, i));
    }

    /**
     * The count argument is not used; checks are recounted from every item's isCheck flag, so the
     * result does not depend on which page reported. Example: two checked items in the first group
     * and none in the second give check 2 and the highlight colour; no checked items give the
     * other colour.
     */
    private void updateConfirmButton(List list, int count) {
        int check = 0;
        for (Object object : list) {
            QuotesHotGuideEntity quotesHotGuideEntity = (QuotesHotGuideEntity) object;
            for (QuotesHotGuideEntity.ItemsBean itemsBean : quotesHotGuideEntity.getItems()) {
                if (itemsBean.isCheck()) {
                    check++;
                }
            }

        }
        if (check > 0) {
            mTvOk.setBackgroundColor(ContextCompat.getColor(this, R.color.color_1482f0));
        } else {
            mTvOk.setBackgroundColor(ContextCompat.getColor(this, R.color.market_hot_property_bottom_color));
        }
    }


    /**
     * Builds the page dots with fixed normal and selected colours and a maximum width of 5dp
     * converted to pixels.
     */
    private IndicatorView createIndicator() {
        IndicatorView indicatorView = new IndicatorView(this);
        indicatorView.setNormalColor(Color.parseColor("#D6DAE2"));
        indicatorView.setSelectedColor(Color.parseColor("#B0BDCC"));
        indicatorView.setMaxWidth(DensityUtils.dp2px(5f));
        return indicatorView;
    }
}
