/*
 * Connects DownloadingArticleListActivity's annotated fields and click handlers to views found
 * under a root view, and disconnects them on unbind. The constructor looks up each view by id and
 * assigns it to the matching activity field. For the pause/start bar and the left and right
 * labels, it also installs a debouncing click listener that calls the matching handler. Those
 * three views are kept here so unbind can detach their listeners after clearing the activity's
 * fields.
 */
package com.qualeno.news.download.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.CustomRecycleView;
import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.news.download.R;

public class DownloadingArticleListActivity_ViewBinding implements Unbinder {
    private DownloadingArticleListActivity target;

    private View pauseParentView;
    private View leftTvView;
    private View rightTvView;

    /**
     * Uses the activity window's decor view as the root for every lookup.
     */
    public DownloadingArticleListActivity_ViewBinding(DownloadingArticleListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DownloadingArticleListActivity_ViewBinding(final DownloadingArticleListActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView and findRequiredViewAsType throw IllegalStateException when an id is
        // missing from the root, so a layout lacking any of these ids fails at bind time rather
        // than later.
        target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", CustomRecycleView.class);
        target.pause_start = Utils.findRequiredViewAsType(source, R.id.pause_start, "field 'pause_start'", TextView.class);
        view = Utils.findRequiredView(source, R.id.pause_start_parent, "field 'pauseParent' and method 'responseToPauseStartParent'");
        target.pauseParent = view;
        pauseParentView = view;
        // DebouncingOnClickListener drops a click that arrives while the previous one is still
        // pending, so a fast double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.responseToPauseStartParent();
            }
        });
        view = Utils.findRequiredView(source, R.id.leftTv, "field 'leftTv' and method 'responseToLeftTv'");
        target.leftTv = Utils.castView(view, R.id.leftTv, "field 'leftTv'", TextView.class);
        leftTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.responseToLeftTv();
            }
        });
        view = Utils.findRequiredView(source, R.id.rightTv, "field 'rightTv' and method 'responseToRightTv'");
        target.rightTv = Utils.castView(view, R.id.rightTv, "field 'rightTv'", TextView.class);
        rightTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.responseToRightTv();
            }
        });
        target.bottomRl = Utils.findRequiredViewAsType(source, R.id.bottom_rl, "field 'bottomRl'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        DownloadingArticleListActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titlebar = null;
        target.recycleView = null;
        target.pause_start = null;
        target.pauseParent = null;
        target.leftTv = null;
        target.rightTv = null;
        target.bottomRl = null;

        // Removing the listeners drops their references to the activity.
        pauseParentView.setOnClickListener(null);
        pauseParentView = null;
        leftTvView.setOnClickListener(null);
        leftTvView = null;
        rightTvView.setOnClickListener(null);
        rightTvView = null;
    }
}
