/*
 * Keeps a list of Tab objects whose FrameLayout views sit in one horizontal strip, the scroll
 * view's only child. The selection line is drawn in onDraw from indicatorLeft and indicatorRight.
 * selectTab is where selection changes: it marks the tab views selected (the text colors follow),
 * animates the line, scrolls the tab toward the centre and notifies listeners. setupWithViewPager
 * links both ways: page changes select tabs, tab selections move the pager, and adapter or data
 * changes rebuild the tabs from the page titles.
 */
package com.obvilin.library;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tabs with a line under the selected one. Tabs come from a ViewPager's page titles, from
 * a list of titles, or from addTab; the XML attributes are those of the Material TabLayout
 * (tabMode, tabTextColor, tabSelectedTextColor, tabIndicatorColor, tabIndicatorHeight).
 */
public class TabLayout extends HorizontalScrollView {

    /**
     * Read from the tabMode attribute in the constructor. MODE_FIXED gives each tab an equal
     * weighted share of the row. MODE_SCROLLABLE lets each tab take its own width.
     */
    public static final int MODE_SCROLLABLE = 0;
    public static final int MODE_FIXED = 1;

    private final LinearLayout strip;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ArrayList<Tab> tabs = new ArrayList<>();
    private final ArrayList<OnTabSelectedListener> listeners = new ArrayList<>();
    /**
     * The tab whose view is marked selected. It is null before the first selection and after
     * removeAllTabs. Tab.isSelected compares against it.
     */
    private Tab selectedTab;
    private int mode = MODE_FIXED;
    private int indicatorHeight;
    private ColorStateList textColors;
    private float textSizePx;
    private int tabPaddingPx;
    /**
     * Pixel edges of the line in strip coordinates. -1 means no position yet, so the next move
     * starts from the target tab's own edges.
     */
    private float indicatorLeft = -1;
    private float indicatorRight = -1;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * These are kept so that a later setupWithViewPager call can remove what was added to the
     * previous pager.
     */
    private OnTabSelectedListener pagerTabListener;
    private ViewPager.OnAdapterChangeListener adapterChangeListener;
    /**
     * The adapter that pagerObserver is registered on. observe uses it so it never registers twice
     * and never leaves an old adapter observed.
     */
    private PagerAdapter observedAdapter;
    private final DataSetObserver pagerObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // A data change on the observed adapter rebuilds every tab from the current page
            // titles.
            populateFromPager();
        }
    };

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        // fillViewport stretches the strip to the full width when the tabs are narrower, which the
        // fixed mode's weights need.
        setFillViewport(true);
        strip = new LinearLayout(context);
        strip.setOrientation(LinearLayout.HORIZONTAL);
        super.addView(strip, 0, new HorizontalScrollView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, com.google.android.material.R.styleable.TabLayout, defStyleAttr, 0);
        // In fixed mode every tab is measured as wide as the widest one.
        mode = a.getInt(com.google.android.material.R.styleable.TabLayout_tabMode, MODE_FIXED);
        // Fixed tabs are as wide as the widest one: the strip fills the row when they fit, else it scrolls.
        strip.setMeasureWithLargestChildEnabled(mode == MODE_FIXED);
        indicatorHeight = a.getDimensionPixelSize(com.google.android.material.R.styleable.TabLayout_tabIndicatorHeight, (int) (2 * density));
        indicatorPaint.setColor(a.getColor(com.google.android.material.R.styleable.TabLayout_tabIndicatorColor, Color.parseColor("#1482F0")));
        int normal = a.getColor(com.google.android.material.R.styleable.TabLayout_tabTextColor, Color.parseColor("#666666"));
        int selected = a.getColor(com.google.android.material.R.styleable.TabLayout_tabSelectedTextColor, Color.parseColor("#333333"));
        tabPaddingPx = a.getDimensionPixelSize(com.google.android.material.R.styleable.TabLayout_tabPaddingStart, (int) (12 * density));
        a.recycle();
        textColors = colors(normal, selected);
        textSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics());
        // onDraw must run, since the indicator is painted by this view and not by a child.
        setWillNotDraw(false);
    }

    private static ColorStateList colors(int normal, int selected) {
        // The first matching state set wins. A selected view gets the selected color, and any
        // other view falls through to the empty set, which matches all views.
        return new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}}, new int[]{selected, normal});
    }

    public Tab newTab() {
        return new Tab(this);
    }

    public void addTab(Tab tab) {
        // Only the first tab added to an empty layout becomes selected.
        addTab(tab, tabs.isEmpty());
    }

    public void addTab(Tab tab, boolean setSelected) {
        // Tabs are only appended or all removed, so position always equals the tab's index in
        // tabs.
        tab.position = tabs.size();
        tabs.add(tab);
        strip.addView(tab.view, tabLayoutParams());
        tab.updateView();
        if (setSelected) {
            selectTab(tab);
        }
    }

    private LinearLayout.LayoutParams tabLayoutParams() {
        // Fixed: width 0 and weight 1, an equal share. Scrollable: each tab wraps its content.
        return mode == MODE_FIXED
                ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void removeAllTabs() {
        strip.removeAllViews();
        tabs.clear();
        selectedTab = null;
        // -1 makes the next selection start its line from its own tab's edges.
        indicatorLeft = indicatorRight = -1;
        invalidate();
    }

    public Tab getTabAt(int index) {
        // Out of range gives null, which selectTab ignores. A page with no tab is therefore
        // harmless.
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    public int getTabCount() {
        return tabs.size();
    }

    public int getSelectedTabPosition() {
        return selectedTab != null ? selectedTab.position : -1;
    }

    /**
     * Selecting the selected tab again reports it as reselected.
     */
    public void selectTab(Tab tab) {
        if (tab == null) {
            return;
        }
        Tab previous = selectedTab;
        if (previous == tab) {
            // Walking backwards by index lets a listener remove itself during the call without
            // others being skipped. On a reselect nothing else changes.
            for (int i = listeners.size() - 1; i >= 0; i--) {
                listeners.get(i).onTabReselected(tab);
            }
            return;
        }
        selectedTab = tab;
        for (int i = 0; i < tabs.size(); i++) {
            // The selected state drives each tab's text color through textColors and duplicated
            // parent state.
            tabs.get(i).view.setSelected(tabs.get(i) == tab);
        }
        moveIndicator(tab);
        // On the first selection there is no previous tab, so no onTabUnselected is sent.
        if (previous != null) {
            for (int i = listeners.size() - 1; i >= 0; i--) {
                listeners.get(i).onTabUnselected(previous);
            }
        }
        for (int i = listeners.size() - 1; i >= 0; i--) {
            listeners.get(i).onTabSelected(tab);
        }
    }

    private void moveIndicator(final Tab tab) {
        final View view = tab.view;
        // A tab with zero width has no edges to animate toward.
        if (view.getWidth() == 0) {
            // Not laid out yet: onLayout places the indicator.
            return;
        }
        // The line starts from where it is now. Moving from 0..120 to a tab at 120..240, half-way
        // through it spans 60..180.
        final float fromLeft = indicatorLeft < 0 ? view.getLeft() : indicatorLeft;
        final float fromRight = indicatorRight < 0 ? view.getRight() : indicatorRight;
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1).setDuration(200);
        animator.setInterpolator(InterpolatorHelper.smoothInterpolator);
        animator.addUpdateListener(animation -> {
            float f = animation.getAnimatedFraction();
            indicatorLeft = InterpolatorHelper.interpolateFloat(fromLeft, view.getLeft(), f);
            indicatorRight = InterpolatorHelper.interpolateFloat(fromRight, view.getRight(), f);
            invalidate();
        });
        animator.start();
        // Centres the tab in the view. A tab at left 400, width 100, in a 300-wide view scrolls to
        // 400 - (300 - 100) / 2 = 300.
        smoothScrollTo(view.getLeft() - (getWidth() - view.getWidth()) / 2, 0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // After every layout the line snaps to the selected tab's edges. This places the line for
        // a selection made before layout.
        if (selectedTab != null) {
            indicatorLeft = selectedTab.view.getLeft();
            indicatorRight = selectedTab.view.getRight();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no position yet (both -1) or a zero-width tab, nothing is drawn.
        if (selectedTab != null && indicatorRight > indicatorLeft) {
            canvas.drawRect(indicatorLeft, getHeight() - indicatorHeight, indicatorRight, getHeight(), indicatorPaint);
        }
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        // Null and duplicate listeners are ignored, so each listener is told once per event.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.remove(listener);
    }

    public void clearOnTabSelectedListeners() {
        listeners.clear();
    }

    public void setTabMode(int mode) {
        this.mode = mode;
        strip.setMeasureWithLargestChildEnabled(mode == MODE_FIXED);
        // Existing tabs get new layout params so they switch between weighted and wrapping widths.
        for (Tab tab : tabs) {
            tab.view.setLayoutParams(tabLayoutParams());
        }
    }

    public void setTabTextColors(int normalColor, int selectedColor) {
        textColors = colors(normalColor, selectedColor);
        // Existing tabs are recolored. Tabs made later read textColors in updateView.
        for (Tab tab : tabs) {
            tab.updateView();
        }
    }

    public void setSelectedTabIndicatorColor(int color) {
        indicatorPaint.setColor(color);
        invalidate();
    }

    /**
     * One tab per title, the first one selected.
     */
    public void setupWithTitles(List<String> titles) {
        removeAllTabs();
        // A null list leaves the layout with no tabs.
        if (titles == null) {
            return;
        }
        for (String title : titles) {
            addTab(newTab().setText(title));
        }
    }

    /**
     * Makes one tab per page of the pager's adapter and keeps tab and page selection in step. A
     * null pager unlinks.
     */
    public void setupWithViewPager(final ViewPager pager) {
        // Listeners added for a previously linked pager are removed before the new one is linked.
        if (viewPager != null && pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        if (viewPager != null && adapterChangeListener != null) {
            viewPager.removeOnAdapterChangeListener(adapterChangeListener);
        }
        if (pagerTabListener != null) {
            removeOnTabSelectedListener(pagerTabListener);
        }
        viewPager = pager;
        // A null pager stops observing its adapter. The tabs already shown stay as they are.
        if (pager == null) {
            observe(null);
            return;
        }
        // Builds tabs from whatever adapter is set now, possibly none.
        populateFromPager();
        // Pages set or changed later (an adapter given after this call, notifyDataSetChanged)
        // rebuild the tabs.
        adapterChangeListener = (changedPager, oldAdapter, newAdapter) -> populateFromPager();
        pager.addOnAdapterChangeListener(adapterChangeListener);
        pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(getTabAt(position));
            }
        };
        pager.addOnPageChangeListener(pageChangeListener);
        pagerTabListener = new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                // When the pager moves first, it selects the tab, and this check then finds the
                // positions equal. Without it each tap would set the page the pager already shows.
                if (pager.getCurrentItem() != tab.getPosition()) {
                    pager.setCurrentItem(tab.getPosition());
                }
            }

            @Override
            public void onTabUnselected(Tab tab) {
            }

            @Override
            public void onTabReselected(Tab tab) {
            }
        };
        addOnTabSelectedListener(pagerTabListener);
    }

    private void populateFromPager() {
        // removeAllTabs clears the selection silently. Listeners then hear only onTabSelected for
        // the pager's current item, with no onTabUnselected.
        removeAllTabs();
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        observe(adapter);
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                // Tabs are added without selection, so only the pager's current item is selected
                // below.
                addTab(newTab().setText(adapter.getPageTitle(i)), false);
            }
            Tab current = getTabAt(viewPager.getCurrentItem());
            if (current != null) {
                selectTab(current);
            }
        }
    }

    private void observe(PagerAdapter adapter) {
        // The same adapter is left alone, keeping a single registration.
        if (adapter == observedAdapter) {
            return;
        }
        if (observedAdapter != null) {
            observedAdapter.unregisterDataSetObserver(pagerObserver);
        }
        observedAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(pagerObserver);
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    /**
     * One tab: a title, an optional icon, or a custom view of its own.
     */
    public static class Tab {
        private final TabLayout parent;
        final FrameLayout view;
        private final TextView textView;
        private CharSequence text;
        private Drawable icon;
        private View customView;
        private Object tag;
        int position = -1;

        Tab(TabLayout parent) {
            this.parent = parent;
            Context context = parent.getContext();
            view = new FrameLayout(context);
            // Padding is taken from the parent when the tab is created. A later change to
            // tabPaddingPx would not reach existing tabs.
            view.setPadding(parent.tabPaddingPx, 0, parent.tabPaddingPx, 0);
            textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setSingleLine(true);
            // The text takes the FrameLayout's selected state, so textColors switches with
            // selection.
            textView.setDuplicateParentStateEnabled(true);
            view.addView(textView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            view.setOnClickListener(v -> select());
        }

        void updateView() {
            textView.setText(text);
            textView.setTextColor(parent.textColors);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, parent.textSizePx);
            textView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
            // A custom view hides the built-in text but keeps its settings.
            textView.setVisibility(customView == null ? View.VISIBLE : View.GONE);
        }

        public Tab setText(CharSequence text) {
            this.text = text;
            updateView();
            return this;
        }

        public CharSequence getText() {
            return text;
        }

        public Tab setIcon(Drawable icon) {
            this.icon = icon;
            updateView();
            return this;
        }

        public Tab setCustomView(View view) {
            // Only one custom view is held, so the old one leaves the frame first.
            if (customView != null) {
                this.view.removeView(customView);
            }
            customView = view;
            if (view != null) {
                // A view can have only one parent, so it is detached from any earlier one before
                // being added.
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                view.setDuplicateParentStateEnabled(true);
                this.view.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            }
            updateView();
            return this;
        }

        public Tab setCustomView(int layoutResId) {
            // The frame is passed only for layout params. The inflated view is attached by
            // setCustomView.
            return setCustomView(LayoutInflater.from(parent.getContext()).inflate(layoutResId, view, false));
        }

        public View getCustomView() {
            return customView;
        }

        public Tab setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public Object getTag() {
            return tag;
        }

        public int getPosition() {
            return position;
        }

        public boolean isSelected() {
            return parent.selectedTab == this;
        }

        public void select() {
            parent.selectTab(this);
        }
    }
}
