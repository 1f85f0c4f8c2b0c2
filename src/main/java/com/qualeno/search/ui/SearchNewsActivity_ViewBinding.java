/*
 * Wires SearchNewsActivity's views: it finds the query box, both containers and the app bar under
 * the source view, assigns them to the activity's fields and attaches debounced click listeners
 * that call responseToQuery and cannel. unbind nulls those fields and removes both listeners, and
 * it may run only once.
 */
package com.qualeno.search.ui;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.qualeno.baseui.widget.EditTextWithDel;
import com.qualeno.search.R;

/**
 * ViewBinding
 */
public class SearchNewsActivity_ViewBinding implements Unbinder {
    private SearchNewsActivity target;

    /**
     * The clicked views are kept here so unbind can detach their listeners after the activity
     * fields are cleared.
     */
    private View edtQueryView;
    private View cancelView;

    public SearchNewsActivity_ViewBinding(SearchNewsActivity target) {
        // With no root given, the activity window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    public SearchNewsActivity_ViewBinding(final SearchNewsActivity target, View source) {
        this.target = target;

        View view;
        // The query box is both a field target and a click target, so it is found once and then
        // cast to EditTextWithDel.
        view = Utils.findRequiredView(source, R.id.edt_query, "field 'edtQuery' and method 'responseToQuery'");
        target.edtQuery = Utils.castView(view, R.id.edt_query, "field 'edtQuery'", EditTextWithDel.class);
        edtQueryView = view;
        // The debouncing listener drops clicks that arrive in quick succession, so rapid taps call
        // responseToQuery once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.responseToQuery();
            }
        });
        target.resultView = Utils.findRequiredViewAsType(source, R.id.data_fragment, "field 'resultView'", RelativeLayout.class);
        target.historyView = Utils.findRequiredViewAsType(source, R.id.history_fragment, "field 'historyView'", RelativeLayout.class);
        target.barlayout = Utils.findRequiredViewAsType(source, R.id.barlayout, "field 'barlayout'", AppBarLayout.class);
        // The cancel view is found only for its click; the activity keeps no field for it.
        view = Utils.findRequiredView(source, R.id.cancel, "method 'cannel'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cannel();
            }
        });
    }

    @Override
    public void unbind() {
        SearchNewsActivity target = this.target;
        // A second unbind throws, because target was set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edtQuery = null;
        target.resultView = null;
        target.historyView = null;
        target.barlayout = null;

        edtQueryView.setOnClickListener(null);
        edtQueryView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
