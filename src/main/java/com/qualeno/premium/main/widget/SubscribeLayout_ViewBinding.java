/*
 * Looks up the views a SubscribeLayout needs by resource id inside a source view and stores them
 * in that layout's fields, then clears them again on unbind. Each typed lookup is required: if the
 * id is missing or the view has the wrong type, the Butter Knife utility throws, and the quoted
 * field name appears in the message. The binding keeps its target until unbind, which nulls its
 * own reference and every bound field.
 */
package com.qualeno.premium.main.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.premium.ResourceIds;

public class SubscribeLayout_ViewBinding implements Unbinder {
    private SubscribeLayout target;

    @UiThread
    public SubscribeLayout_ViewBinding(SubscribeLayout target) {
        // Searches the layout itself, for a layout whose children sit inside its own view tree.
        this(target, target);
    }

    @UiThread
    public SubscribeLayout_ViewBinding(SubscribeLayout target, View source) {
        this.target = target;

        target.iconFav = Utils.findRequiredViewAsType(source, ResourceIds.Id.icon_fav, "field 'iconFav'", IconView.class);
        target.icon_note = Utils.findRequiredViewAsType(source, ResourceIds.Id.icon_note, "field 'icon_note'", IconView.class);
        target.iconReply = Utils.findRequiredViewAsType(source, ResourceIds.Id.icon_reply, "field 'iconReply'", IconView.class);
        target.replyCount = Utils.findRequiredViewAsType(source, ResourceIds.Id.replyCount, "field 'replyCount'", TextView.class);
        target.replyLayout = Utils.findRequiredViewAsType(source, ResourceIds.Id.replyLayout, "field 'replyLayout'", RelativeLayout.class);
        // Bound as a plain View with no cast, so a view of any type under these ids is accepted.
        target.llNote = Utils.findRequiredView(source, ResourceIds.Id.llNote, "field 'llNote'");
        target.llFav = Utils.findRequiredView(source, ResourceIds.Id.llFav, "field 'llFav'");
    }

    @Override
    @CallSuper
    public void unbind() {
        SubscribeLayout target = this.target;
        // The target is nulled just below, so a second unbind fails here instead of silently
        // clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iconFav = null;
        target.icon_note = null;
        target.iconReply = null;
        target.replyCount = null;
        target.replyLayout = null;
        target.llNote = null;
        target.llFav = null;
    }
}
