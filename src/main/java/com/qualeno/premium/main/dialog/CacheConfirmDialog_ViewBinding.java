/*
 * Binds CacheConfirmDialog to its inflated layout. The constructor assigns the content text view
 * and routes clicks on both buttons to the dialog's handlers, and unbind undoes this once. Each
 * lookup by id throws when the layout lacks that view.
 */
package com.qualeno.premium.main.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualeno.premium.ResourceIds;

public class CacheConfirmDialog_ViewBinding implements Unbinder {
    private CacheConfirmDialog target;

    private View cancelView;
    private View cacheAllView;

    @UiThread
    public CacheConfirmDialog_ViewBinding(final CacheConfirmDialog target, View source) {
        this.target = target;

        target.tvContent = Utils.findRequiredViewAsType(source, ResourceIds.Id.tv_content, "field 'tvContent'", TextView.class);
        cancelView = Utils.findRequiredView(source, ResourceIds.Id.cancel, "method 'responseToCancel'");
        // The debouncing listener drops a click that arrives while an earlier one is still
        // pending, so a double tap cannot run the handler twice in one burst.
        cancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.responseToCancel();
            }
        });
        cacheAllView = Utils.findRequiredView(source, ResourceIds.Id.cache_all, "method 'responseToCacheAll'");
        cacheAllView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.responseToCacheAll();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CacheConfirmDialog target = this.target;
        // Clearing target before anything else makes a second unbind throw here instead of
        // touching views that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvContent = null;

        // Removing the listeners keeps the buttons from holding a reference to the dialog after
        // unbind.
        cancelView.setOnClickListener(null);
        cancelView = null;
        cacheAllView.setOnClickListener(null);
        cacheAllView = null;
    }
}
