/*
 * Connects IntVoteActivity's three bound fields to views looked up by id, and clears them again on
 * unbind. A missing view or one of the wrong type makes construction fail instead of leaving a
 * field null. The one-argument constructor searches the activity's whole window.
 */
package com.qualeno.interactive;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.PullToRefreshCustomRecyclerView;
import com.qualeno.baseui.widget.TitleBar;

public class IntVoteActivity_ViewBinding implements Unbinder {
    private IntVoteActivity target;

    public IntVoteActivity_ViewBinding(IntVoteActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public IntVoteActivity_ViewBinding(IntVoteActivity target, View source) {
        this.target = target;

        target.ptrRecyclerView = Utils.findRequiredViewAsType(source, R.id.ptrLayout, "field 'ptrRecyclerView'", PullToRefreshCustomRecyclerView.class);
        target.submitTv = Utils.findRequiredViewAsType(source, R.id.submitTv, "field 'submitTv'", TextView.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    }

    @Override
    public void unbind() {
        IntVoteActivity target = this.target;
        // A second unbind call throws, because the first one has already cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ptrRecyclerView = null;
        target.submitTv = null;
        target.titleBar = null;
    }
}
