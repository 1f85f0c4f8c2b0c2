/*
 * Adds the crop screen's bindings on top of ForexMarketFullScreenActivity_ViewBinding. The parent
 * binds fullView first; this class then binds mainLayout and a debounced click on the crop button
 * that calls the activity's onClick. unbind releases this class's own references and listener
 * before it hands over to the parent's unbind.
 */
package com.qualeno.quotes.Main;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualeno.quotes.R;

/**
 * Binds the forex crop screen's chart layout and its crop button (onClick) on top of the
 * full-screen chart's binding, and releases them in unbind().
 */
public class CropMarketActivity_ViewBinding extends ForexMarketFullScreenActivity_ViewBinding {
    /**
     * Separate from the parent's target so this class can clear its own fields; null once unbound.
     */
    private CropMarketActivity target;

    /**
     * Kept only so unbind can remove the click listener.
     */
    private View cropView;

    public CropMarketActivity_ViewBinding(CropMarketActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CropMarketActivity_ViewBinding(final CropMarketActivity target, View source) {
        // The parent binds first, so fullView is set before mainLayout and the crop click.
        super(target, source);

        this.target = target;

        View view;
        target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.crop, "method 'onClick'");
        cropView = view;
        // DebouncingOnClickListener drops repeated clicks that come too close together.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        CropMarketActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mainLayout = null;

        // Removing the listener drops the anonymous listener's reference to target.
        cropView.setOnClickListener(null);
        cropView = null;

        // Runs last; the parent checks and clears its own target the same way.
        super.unbind();
    }
}
