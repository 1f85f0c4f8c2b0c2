/*
 * Hosts a drop-down panel under two tabs of VipCategoryActivity: one tab shows the category list
 * (vipCategoryRv) and the other the underlying filter view (vipCategoryFilter), and the tab
 * handlers leave at most one of them visible. Once the view is attached, the tab views and the
 * activity's ViewPager are looked up, and their click and page listeners drive the panel. Each
 * page change loads that page's cached entity into cacheEntity, which sets the category tab text
 * and whether the filter tab shows. Tab colours and the arrow glyph follow the visibility of the
 * panel and of each child.
 */
package com.qualeno.search.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvilin.dialog_view.DialogViewLayout;
import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.helper.utils.text.TextSpanUtils;
import com.qualeno.search.R;
import com.qualeno.search.R2;
import com.qualeno.search.entity.VipCategoryData;
import com.qualeno.search.ui.VipCategoryActivity;

import java.lang.reflect.Method;

public class VipCategoryFilterLayout extends DialogViewLayout {


    IconView sortCategory;
    IconView sortFilter;

    @BindView(R2.id.vip_category_rv)
    VipCategoryRecycleView vipCategoryRv;
    @BindView(R2.id.vip_category_filter)
    VipCategoryFilterView vipCategoryFilter;

    ViewPager viewPager;
    /**
     * Entity of the ViewPager's current page, set by setCurrentCacheEntity and possibly null; the
     * tab handlers reuse it to redraw the category tab text.
     */
    private VipCategoryData.CacheEntity cacheEntity;

    public VipCategoryFilterLayout(Context context) {
        this(context, null);
    }

    public VipCategoryFilterLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VipCategoryFilterLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.search_view_vip_category_filter_layout, this, true);
        // Binding must come before setVisibility below, because the overridden setVisibility calls
        // vipCategoryRv.clearClickIndex() on GONE and needs the bound field.
        ButterKnife.bind(this, this);
        // The panel starts hidden; viewPager and the tab views are still null here, so the
        // override skips the entity refresh, and updateFilterColor returns early.
        setVisibility(View.GONE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The tab views and ViewPager are looked up here rather than in the constructor, and this
        // runs on every attach to a window.
        initWidget();
    }


    private void initWidget() {

        // Only a VipCategoryActivity host is searched; in any other context the fields stay null,
        // no listener is set, and the tabs never open the panel.
        if (getContext() instanceof VipCategoryActivity) {
            sortCategory = ((VipCategoryActivity) getContext()).findViewById(R.id.sort_category);
            sortFilter = ((VipCategoryActivity) getContext()).findViewById(R.id.sort_filter);
            viewPager = ((VipCategoryActivity) getContext()).findViewById(R.id.viewPager);
            initListener();
        }
    }

    private void initListener() {
        if (sortCategory != null) {
            sortCategory.setOnClickListener(v -> {
                responseToSortCategory();
            });
        }
        if (sortFilter != null) {
            sortFilter.setOnClickListener(v -> {
                responseToSortFilter();
            });
        }

        if (viewPager != null) {
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // On each page change the channel tag is tracked, the page's cached entity
                    // replaces cacheEntity, and endAnim is called.
                    EventTracker.track(getContext(), "tag-channel", VipCategoryData.INSTANCE.getChannelTag(position));
                    setCurrentCacheEntity(VipCategoryData.INSTANCE.getEntity(position));
                    endAnim();
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            // Re-dispatch the page selection through ViewPager's private method when the adapter changes
            viewPager.addOnAdapterChangeListener((viewPager, oldAdapter, newAdapter) -> {
                try {
                    // Running dispatchOnPageSelected for the current item makes the onPageSelected
                    // above run again, refreshing cacheEntity and the tabs without a swipe.
                    Method method = viewPager.getClass().getDeclaredMethod("dispatchOnPageSelected", int.class);
                    method.setAccessible(true);
                    method.invoke(viewPager, viewPager.getCurrentItem());
                } catch (Exception e) {
                    // If the method cannot be found or invoked, the error is only printed and the
                    // page is not re-dispatched; getDeclaredMethod searches only the exact runtime
                    // class, so this also happens when viewPager is a subclass.
                    e.printStackTrace();
                }
            });

        }
    }

    /**
     * Category tab: from hidden, the panel opens on the category list with startAnim; when open on
     * the filter, it switches to the list; when open on the list, it calls endAnim. Afterwards the
     * arrow text and tab colours are refreshed from the new visibilities.
     */
    private void responseToSortCategory() {

        if (getVisibility() == VISIBLE) {
            if (vipCategoryFilter.getVisibility() == VISIBLE) {
                vipCategoryFilter.setVisibility(View.GONE);
                vipCategoryRv.setVisibility(View.VISIBLE);
            } else {
                if (vipCategoryRv.getVisibility() == VISIBLE) {
                    endAnim();
                } else {
                    vipCategoryRv.setVisibility(VISIBLE);
                    vipCategoryFilter.setVisibility(View.GONE);
                }
            }
        } else {
            vipCategoryFilter.setVisibility(View.GONE);
            vipCategoryRv.setVisibility(VISIBLE);
            startAnim();
        }

        updateSortCategoryTxt(cacheEntity);
        updateFilterColor();
    }

    /**
     * Mirrors the category tab with the two children swapped: open on the list switches to the
     * filter, open on the filter calls endAnim, and hidden opens on the filter with startAnim.
     */
    private void responseToSortFilter() {
        if (getVisibility() == VISIBLE) {
            if (vipCategoryRv.getVisibility() == VISIBLE) {
                vipCategoryRv.setVisibility(View.GONE);
                vipCategoryFilter.setVisibility(VISIBLE);
            } else {
                if (vipCategoryFilter.getVisibility()==VISIBLE){
                    endAnim();
                }else{
                    vipCategoryFilter.setVisibility(VISIBLE);
                    vipCategoryRv.setVisibility(View.GONE);
                }
            }
        } else {
            vipCategoryRv.setVisibility(View.GONE);
            vipCategoryFilter.setVisibility(VISIBLE);
            startAnim();
        }
        updateSortCategoryTxt(cacheEntity);
        updateFilterColor();
    }

    /**
     * Every visibility change refreshes cacheEntity from the current page and recolours the tabs.
     * Showing registers the layout with a BaseActivity host, and GONE clears the list's click
     * index; INVISIBLE does neither.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (viewPager != null) {
            setCurrentCacheEntity(VipCategoryData.INSTANCE.getEntity(viewPager.getCurrentItem()));
        }
        updateFilterColor();
        if (visibility == VISIBLE && getContext() instanceof BaseActivity) {
            ((BaseActivity) getContext()).regist(VipCategoryFilterLayout.this);
        } else {
            if(visibility == GONE){
                vipCategoryRv.clearClickIndex();
            }
        }

    }

    /**
     * Both tabs use normalColor while the panel is GONE; otherwise a tab takes selectedColor only
     * while its own child is visible. For example, when the panel is open on the filter, the
     * category tab is normal and the filter tab is selected.
     */
    private void updateFilterColor() {
        if (sortCategory == null || sortFilter == null) {
            return;
        }
        int normalColor = ContextCompat.getColor(getContext(), R.color.day_mode_text_color_999999);
        int selectedColor = ContextCompat.getColor(getContext(), R.color.day_mode_text_color_1482f0);
        if (getVisibility() == GONE) {
            sortCategory.setTextColor(normalColor);
            sortFilter.setTextColor(normalColor);
        } else {
            if (vipCategoryRv.getVisibility() == VISIBLE) {
                sortCategory.setTextColor(selectedColor);
            } else {
                sortCategory.setTextColor(normalColor);
            }

            if (vipCategoryFilter.getVisibility() == VISIBLE) {
                sortFilter.setTextColor(selectedColor);
            } else {
                sortFilter.setTextColor(normalColor);
            }
        }
    }


    /**
     * The filter tab shows only when the entity has a category with underlying_child_count above
     * zero; a null entity, a null category or a count of 0 hides it.
     */
    private void setCurrentCacheEntity(VipCategoryData.CacheEntity entity) {

        this.cacheEntity = entity;

        updateSortCategoryTxt(entity);

        //有子分类的展示分类选项
        if (entity == null || entity.getCategory() == null || entity.getCategory().underlying_child_count <= 0) {
            sortFilter.setVisibility(View.GONE);
        } else {
            sortFilter.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Puts the down icon after two spaces when the category list is open inside a visible panel,
     * and the up icon otherwise; a null entity or category leaves the tab text unchanged.
     */
    private void updateSortCategoryTxt(VipCategoryData.CacheEntity entity) {
        if (entity != null && entity.getCategory() != null) {
            if (vipCategoryRv.getVisibility()==VISIBLE && getVisibility()==VISIBLE) {
                TextSpanUtils.setSpanText(entity.getCategory().name + "  " + ResourceUtils.getString(R.string.icon_company_search_down), sortCategory, entity.getCategory().name, 14);
            } else {
                TextSpanUtils.setSpanText(entity.getCategory().name + "  " + ResourceUtils.getString(R.string.icon_company_search_up), sortCategory, entity.getCategory().name, 14);
            }

        }
    }


}
