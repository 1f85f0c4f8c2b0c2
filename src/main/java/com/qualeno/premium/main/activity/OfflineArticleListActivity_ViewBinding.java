/*
 * Connects the activity's view fields and click handlers to the inflated layout, then releases
 * them again. The constructor finds each view by id in the source view and stores it in the
 * matching activity field. For loading_parent, cacheBtn and cacheMore it attaches a
 * DebouncingOnClickListener that calls the activity's handler. unbind clears all fields and
 * listeners and may run only once per binding.
 */
package com.qualeno.premium.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.CustomRecycleView;
import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.premium.R;

public class OfflineArticleListActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; null afterwards marks the bindings as already cleared.
     */
    private OfflineArticleListActivity target;

    private View loadingParentView;
    /**
     * cacheBtn and cacheMore have no field in the activity, so these references are how unbind
     * reaches their listeners.
     */
    private View cacheBtnView;
    private View cacheMoreView;

    @UiThread
    public OfflineArticleListActivity_ViewBinding(OfflineArticleListActivity target) {
        // Uses the window's decor view as the root, so ids are looked up across the whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OfflineArticleListActivity_ViewBinding(final OfflineArticleListActivity target, View source) {
        this.target = target;

        // The description string is used in the exception thrown when the id is missing or the
        // view has a different type.
        target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", CustomRecycleView.class);
        // loading_parent is both a field and a click target, so it is found once and then cast for
        // the field.
        View view = Utils.findRequiredView(source, R.id.loading_parent, "field 'loadingParent' and method 'responseToLoadingParent'");
        target.loadingParent = Utils.castView(view, R.id.loading_parent, "field 'loadingParent'", LinearLayout.class);
        loadingParentView = view;
        // The debouncing listener suppresses rapid repeated clicks before calling the handler.
        loadingParentView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.responseToLoadingParent();
            }
        });
        target.loadCount = Utils.findRequiredViewAsType(source, R.id.load_count, "field 'loadCount'", TextView.class);
        target.emptyParent = Utils.findRequiredViewAsType(source, R.id.empty_parent, "field 'emptyParent'", LinearLayout.class);
        target.contentParent = Utils.findRequiredViewAsType(source, R.id.content_parent, "field 'contentParent'", LinearLayout.class);
        cacheBtnView = Utils.findRequiredView(source, R.id.cacheBtn, "method 'responseToCacheBtn'");
        cacheBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.responseToCacheBtn();
            }
        });
        cacheMoreView = Utils.findRequiredView(source, R.id.cacheMore, "method 'responseToCacheMore'");
        cacheMoreView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.responseToCacheMore();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OfflineArticleListActivity target = this.target;
        // A second call throws instead of clearing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titlebar = null;
        target.recycleView = null;
        target.loadingParent = null;
        target.loadCount = null;
        target.emptyParent = null;
        target.contentParent = null;

        // Removing the listeners drops the anonymous classes, which hold target, so the views no
        // longer reference the activity.
        loadingParentView.setOnClickListener(null);
        loadingParentView = null;
        cacheBtnView.setOnClickListener(null);
        cacheBtnView = null;
        cacheMoreView.setOnClickListener(null);
        cacheMoreView = null;
    }
}
