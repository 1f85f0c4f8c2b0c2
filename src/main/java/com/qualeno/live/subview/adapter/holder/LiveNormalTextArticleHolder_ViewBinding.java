/*
 * Adds the three article views of LiveNormalTextArticleHolder on top of the base binding. The
 * superclass constructor binds the inherited fields before these lookups run. unbind clears this
 * class's fields and then delegates to super.unbind, and a second call throws through the null
 * check.
 */
package com.qualeno.live.subview.adapter.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.qualeno.imageloader.WscnImageView;
import com.qualeno.live.R;

public class LiveNormalTextArticleHolder_ViewBinding extends BaseLiveNormalHolder_ViewBinding {
    private LiveNormalTextArticleHolder target;

    public LiveNormalTextArticleHolder_ViewBinding(LiveNormalTextArticleHolder target, View source) {
        // Must run first so that the base holder's fields are bound before the subclass fields.
        super(target, source);
        this.target = target;

        target.tvMoreInfo = Utils.findRequiredViewAsType(source, R.id.tv_more_info, "field 'tvMoreInfo'", TextView.class);
        target.imgMoreInfo = Utils.findRequiredViewAsType(source, R.id.img_more_info, "field 'imgMoreInfo'", WscnImageView.class);
        target.layoutMoreInfo = Utils.findRequiredViewAsType(source, R.id.layout_more_info, "field 'layoutMoreInfo'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        LiveNormalTextArticleHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvMoreInfo = null;
        target.imgMoreInfo = null;
        target.layoutMoreInfo = null;

        // Called last so that the base binding clears its own fields after this level has been
        // released.
        super.unbind();
    }
}
