package com.qualeno.baseui.widget.pulltorefresh;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import com.qualeno.baseui.customView.CustomRecycleView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * Pull-down-to-refresh frame around one content view, with the app's PTRHeader. Pulling the
 * content down from its top calls the OnRefreshListener; onRefreshComplete closes the header.
 */
public class PullToRefreshAdapterView extends PtrFrameLayout {

    private OnRefreshListener refreshListener;
    private boolean canRefresh = true;
    protected PTRHeader header;

    public PullToRefreshAdapterView(Context context) {
        this(context, null);
    }

    public PullToRefreshAdapterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshAdapterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        header = new PTRHeader(context);
        setHeaderView(header);
        addPtrUIHandler(header);
        setKeepHeaderWhenRefresh(true);
        setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View headerView) {
                return canRefresh && !headerToExpand(frame) && !shownCanScrollUp(content);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (refreshListener != null) {
                    refreshListener.onRefresh();
                }
            }
        });
    }

    /**
     * Whether an AppBarLayout that this frame (or a view holding it) follows in a CoordinatorLayout is scrolled partly
     * away: a downward move then goes to the content, whose nested scroll opens the header, before the frame pulls.
     */
    private static boolean headerToExpand(View view) {
        for (ViewParent parent = view.getParent(); parent instanceof View; view = (View) parent, parent = parent.getParent()) {
            if (parent instanceof CoordinatorLayout) {
                for (View dependency : ((CoordinatorLayout) parent).getDependencies(view)) {
                    if (dependency instanceof AppBarLayout && dependency.getTop() < 0) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Whether the view or one shown inside it (a page's list below a CoordinatorLayout's header) can scroll up, or a
     * header (AppBarLayout) inside it is folded, in part or wholly: a downward move then scrolls that back or opens the
     * header (the CoordinatorLayout's nested scroll) first.
     */
    private static boolean shownCanScrollUp(View view) {
        if (view.canScrollVertically(-1)) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View child = ((ViewGroup) view).getChildAt(i);
            if (child instanceof AppBarLayout && child.getTop() < 0
                    || child.getGlobalVisibleRect(new Rect()) && shownCanScrollUp(child)) {
                return true;
            }
        }
        return false;
    }

    public void setRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    /**
     * SmartRefreshLayout's listener form. This frame is no RefreshLayout, so the listener is handed
     * none.
     */
    public void setOnRefreshListener(com.scwang.smart.refresh.layout.listener.OnRefreshListener listener) {
        setRefreshListener(() -> listener.onRefresh(null));
    }

    public void onRefreshComplete() {
        refreshComplete();
    }

    public void setCanRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

    public boolean getCanRefresh() {
        return canRefresh;
    }

    public boolean isCanRefresh() {
        return canRefresh;
    }

    /** With false, a list content stops asking for further pages at its end. */
    public void setEnableLoadMore(boolean enable) {
        if (getContentView() instanceof CustomRecycleView) {
            ((CustomRecycleView) getContentView()).setIsEndless(enable);
        }
    }

    /**
     * Pads the pull header, e.g. below a status bar that the content is drawn under.
     */
    public void setHeaderPadding(int left, int top, int right, int bottom) {
        header.setPadding(left, top, right, bottom);
    }
}
