/*
 * Adds the cb and showState lookups of an EditDownloadingViewHolder on top of the base article
 * binding. On unbind it clears these two before delegating to the base unbind. Both lookups are
 * required, so the edit layout must contain a CheckBox and a TextView with those ids.
 */
package com.qualeno.premium.main.holder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.qualeno.premium.ResourceIds;

public class EditDownloadingViewHolder_ViewBinding extends BaseArticleViewHolder_ViewBinding {
    private EditDownloadingViewHolder target;

    @UiThread
    public EditDownloadingViewHolder_ViewBinding(EditDownloadingViewHolder target, View source) {
        super(target, source);
        this.target = target;

        target.cb = Utils.findRequiredViewAsType(source, ResourceIds.id.cb, "field 'cb'", CheckBox.class);
        target.showState = Utils.findRequiredViewAsType(source, ResourceIds.id.showState, "field 'showState'", TextView.class);
    }

    @Override
    public void unbind() {
        EditDownloadingViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cb = null;
        target.showState = null;

        // Called last, so the shared image, time and content fields are released after the
        // subclass fields.
        super.unbind();
    }
}
