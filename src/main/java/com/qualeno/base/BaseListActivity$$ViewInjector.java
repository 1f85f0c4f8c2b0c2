/*
 * Binds the four views that BaseListActivity marks for injection to its fields by resource id,
 * casting each to the field's type, and clears those fields again in reset.
 */
package com.qualeno.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.qualeno.news.R;

public class BaseListActivity$$ViewInjector {
    /**
     * findRequiredView fails when the id is absent from source; the quoted field name is used only
     * in that error message.
     */
    public static void inject(ButterKnife.Finder finder, final BaseListActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.list, "field 'mPullRefreshView'");
        target.mPullRefreshView = (PullToRefreshListView) view;
        view = finder.findRequiredView(source, R.id.load_error, "field 'mLoadErrorView'");
        target.mLoadErrorView = (ImageView) view;
        view = finder.findRequiredView(source, R.id.loading_progress, "field 'mLoadingProgress'");
        target.mLoadingProgress = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.top_layout, "field 'mTopLayoutView'");
        target.mTopLayoutView = (RelativeLayout) view;
    }

    /**
     * Drops the view references so the activity no longer holds them after unbinding.
     */
    public static void reset(BaseListActivity target) {
        target.mPullRefreshView = null;
        target.mLoadErrorView = null;
        target.mLoadingProgress = null;
        target.mTopLayoutView = null;
    }
}
