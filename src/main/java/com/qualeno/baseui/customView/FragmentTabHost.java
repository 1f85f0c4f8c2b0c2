package com.qualeno.baseui.customView;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabHost;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab host whose tabs are fragments: a tab's fragment is made the first time the tab is shown and
 * then kept, hidden while another tab is current, so each tab keeps its state.
 */
public class FragmentTabHost extends TabHost implements TabHost.OnTabChangeListener {
    private final List<TabInfo> tabs = new ArrayList<>();
    private Context context;
    private FragmentManager manager;
    private int containerId;
    private OnTabChangeListener outerListener;
    private TabInfo lastTab;

    public FragmentTabHost(Context context) {
        super(context, null);
    }

    public FragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Needs the layout's TabWidget (android:id/tabs) and FrameLayout (android:id/tabcontent);
     * fragments go into the view containerId.
     */
    public void setup(Context context, FragmentManager manager, int containerId) {
        setup();
        this.context = context;
        this.manager = manager;
        this.containerId = containerId;
        super.setOnTabChangedListener(this);
    }

    @Override
    public void setOnTabChangedListener(OnTabChangeListener listener) {
        outerListener = listener;
    }

    public void addTab(TabSpec spec, Class<?> fragmentClass, Bundle args) {
        spec.setContent(tag -> {
            View view = new View(context);
            view.setMinimumWidth(0);
            view.setMinimumHeight(0);
            return view;
        });
        TabInfo info = new TabInfo(spec.getTag(), fragmentClass, args);
        // A fragment left from a saved state is taken over and hidden until its tab is chosen.
        info.fragment = manager.findFragmentByTag(info.tag);
        if (info.fragment != null && !info.fragment.isHidden()) {
            manager.beginTransaction().hide(info.fragment).commitNowAllowingStateLoss();
        }
        tabs.add(info);
        addTab(spec);
    }

    public List<TabInfo> getTabs() {
        return tabs;
    }

    /**
     * Shows tab index after the tabs were (re)built.
     */
    public void reset(int index) {
        lastTab = null;
        if (getCurrentTab() != index) {
            setCurrentTab(index);
        } else {
            onTabChanged(getCurrentTabTag());
        }
    }

    /**
     * Choosing the current tab again (tapping it) is passed on to the listener too, which refreshes it.
     */
    @Override
    public void setCurrentTab(int index) {
        if (index >= 0 && index == getCurrentTab()) {
            onTabChanged(getCurrentTabTag());
        } else {
            super.setCurrentTab(index);
        }
    }

    @Override
    public void onTabChanged(String tabId) {
        TabInfo next = null;
        for (TabInfo info : tabs) {
            if (info.tag.equals(tabId)) {
                next = info;
            }
        }
        if (next != null && next != lastTab && manager != null) {
            FragmentTransaction transaction = manager.beginTransaction();
            for (TabInfo info : tabs) {
                if (info != next && info.fragment != null && !info.fragment.isHidden()) {
                    transaction.hide(info.fragment);
                }
            }
            if (next.fragment == null) {
                next.fragment = manager.getFragmentFactory().instantiate(context.getClassLoader(), next.fragmentClass.getName());
                next.fragment.setArguments(next.args);
                transaction.add(containerId, next.fragment, next.tag);
            } else {
                transaction.show(next.fragment);
            }
            transaction.commitNowAllowingStateLoss();
            lastTab = next;
        }
        if (outerListener != null) {
            outerListener.onTabChanged(tabId);
        }
    }

    public static final class TabInfo {
        public final String tag;
        public final Class<?> fragmentClass;
        public final Bundle args;
        public Fragment fragment;

        TabInfo(String tag, Class<?> fragmentClass, Bundle args) {
            this.tag = tag;
            this.fragmentClass = fragmentClass;
            this.args = args;
        }
    }
}
