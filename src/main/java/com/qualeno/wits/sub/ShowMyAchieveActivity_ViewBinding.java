/*
 * Fills four view fields of the badge screen from ids in its window view, and empties them again
 * on unbind. The fields stay null until the constructor has run.
 */
package com.qualeno.wits.sub;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.wits.R;

/**
 * Binds the views of ShowMyAchieveActivity that it names with @BindView, from its window view.
 */
public class ShowMyAchieveActivity_ViewBinding implements Unbinder {
    private ShowMyAchieveActivity target;

    public ShowMyAchieveActivity_ViewBinding(ShowMyAchieveActivity target, View source) {
        this.target = target;
        // Each lookup is required: Butter Knife throws if the id is absent or the view is not of
        // the given class, so the layout must hold all four views.
        target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", android.widget.ImageView.class);
        target.showName = Utils.findRequiredViewAsType(source, R.id.showName, "field 'showName'", android.widget.TextView.class);
        target.nameParent = Utils.findRequiredViewAsType(source, R.id.nameParent, "field 'nameParent'", android.widget.LinearLayout.class);
        target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", com.qualeno.baseui.widget.TitleBar.class);
    }

    @Override
    public void unbind() {
        ShowMyAchieveActivity target = this.target;
        // Allows only one unbind: target is cleared first, so a second call fails here instead of
        // nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.avatar = null;
        target.showName = null;
        target.nameParent = null;
        target.titlebar = null;
    }
}
