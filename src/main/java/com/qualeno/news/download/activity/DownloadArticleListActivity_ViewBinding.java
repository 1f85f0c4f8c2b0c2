/*
 * Links the article-list activity's two buttons to its fields and click handlers, and later
 * unlinks them. The constructor looks up leftTv and rightTv in the given root view, or the
 * window's decor view by default. It stores them in the activity's fields and attaches debounced
 * click listeners that call responseToLeftTv and responseToRightTv. unbind clears the fields and
 * the listeners and may run only once.
 */
package com.qualeno.news.download.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualeno.news.download.R;

public class DownloadArticleListActivity_ViewBinding implements Unbinder {

    private DownloadArticleListActivity target;
    /**
     * Kept separately so unbind can remove the click listeners after the activity's fields are
     * cleared.
     */
    private View leftTvView;
    private View rightTvView;

    public DownloadArticleListActivity_ViewBinding(DownloadArticleListActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }


    public DownloadArticleListActivity_ViewBinding(final DownloadArticleListActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.leftTv, "field 'leftTv' and method 'responseToLeftTv'");
        target.leftTv = Utils.castView(view, R.id.leftTv, "field 'leftTv'", TextView.class);
        leftTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.responseToLeftTv();
            }
        });
        view = Utils.findRequiredView(source, R.id.rightTv, "field 'rightTv' and method 'responseToRightTv'");
        target.rightTv = Utils.castView(view, R.id.rightTv, "field 'rightTv'", TextView.class);
        rightTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.responseToRightTv();
            }
        });
    }

    @Override
    public void unbind() {
        DownloadArticleListActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.leftTv = null;
        target.rightTv = null;

        leftTvView.setOnClickListener(null);
        leftTvView = null;
        rightTvView.setOnClickListener(null);
        rightTvView = null;
    }
}
