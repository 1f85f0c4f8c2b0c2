/*
 * Binds the views and click handlers of PodcastCacheActivity in the ButterKnife pattern. The
 * constructor looks up each required view in a source view and casts it into the activity's
 * fields. It also wires two debounced click listeners that call the activity's handler methods.
 * unbind reverses all of this and may run only once.
 */
package com.qualeno.podcast.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.CustomRecycleView;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.podcast.R;
import com.qualeno.podcast.widget.PodcastCacheBottomView;

public class PodcastCacheActivity_ViewBinding implements Unbinder {
    /**
     * This holds the bound activity until unbind. A null value means the bindings were already
     * cleared.
     */
    private PodcastCacheActivity target;
    /**
     * The views with listeners are kept so that unbind can detach those listeners.
     */
    private View editFinishView;
    private View playSelectParentView;

    public PodcastCacheActivity_ViewBinding(PodcastCacheActivity activity) {
        // This uses the window's decor view as the source, so every id is looked up across the
        // whole activity window.
        this(activity, activity.getWindow().getDecorView());
    }

    public PodcastCacheActivity_ViewBinding(final PodcastCacheActivity target, View source) {
        this.target = target;
        // The findRequired calls throw when an id is missing from the source view, and the message
        // names the field or method that needed it.
        target.playAll = Utils.findRequiredViewAsType(source, R.id.play_all, "field 'playAll'", IconView.class);
        View view = Utils.findRequiredView(source, R.id.edit_finish, "field 'editFinish' and method 'responseToEditFinish'");
        // The edit_finish view serves both a field and a click handler, so it is fetched once and
        // then cast.
        target.editFinish = Utils.castView(view, R.id.edit_finish, "field 'editFinish'", TextView.class);
        this.editFinishView = view;
        // DebouncingOnClickListener ignores a click that comes straight after another one, so
        // rapid taps cannot toggle edit mode twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.responseToEditFinish();
            }
        });
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", CustomRecycleView.class);
        target.bottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", PodcastCacheBottomView.class);
        target.parent = Utils.findRequiredView(source, R.id.handle_parent, "field 'parent'");
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        target.showCount = Utils.findRequiredViewAsType(source, R.id.showCount, "field 'showCount'", TextView.class);
        target.isSelect = Utils.findRequiredViewAsType(source, R.id.isSelect, "field 'isSelect'", CheckBox.class);
        // The play_select_parent view is used only for its click handler and is not stored in any
        // field of the activity.
        view = Utils.findRequiredView(source, R.id.play_select_parent, "method 'responseToPlaySelectParent'");
        this.playSelectParentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.responseToPlaySelectParent();
            }
        });
    }

    @Override
    public void unbind() {
        PodcastCacheActivity target = this.target;
        // A second call to unbind throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.playAll = null;
            target.editFinish = null;
            target.recycleView = null;
            target.bottom = null;
            target.parent = null;
            target.line = null;
            target.showCount = null;
            target.isSelect = null;
            // Listeners are detached so that the views no longer hold a reference to the activity.
            this.editFinishView.setOnClickListener(null);
            this.editFinishView = null;
            this.playSelectParentView.setOnClickListener(null);
            this.playSelectParentView = null;
        }
    }
}
