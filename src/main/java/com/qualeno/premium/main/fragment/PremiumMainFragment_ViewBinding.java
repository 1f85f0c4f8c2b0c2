/*
 * Attaches PremiumMainFragment's pager, cart-count text and cart button from the inflated layout,
 * and routes cart taps to shoppingCart. unbind releases them, and a repeat call throws. The
 * constructor throws if any of these views is missing.
 */
package com.qualeno.premium.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualeno.premium.ResourceIds;

public class PremiumMainFragment_ViewBinding implements Unbinder {
    private PremiumMainFragment target;

    private View shoppingCartView;

    @UiThread
    public PremiumMainFragment_ViewBinding(final PremiumMainFragment target, View source) {
        this.target = target;

        target.mViewPager = Utils.findRequiredViewAsType(source, ResourceIds.Id.vp_premium_main, "field 'mViewPager'", ViewPager.class);
        target.tvCartNum = Utils.findRequiredViewAsType(source, ResourceIds.Id.tvCartNum, "field 'tvCartNum'", TextView.class);
        shoppingCartView = Utils.findRequiredView(source, ResourceIds.Id.ivShoppingCart, "method 'shoppingCart'");
        // Debouncing makes repeated taps within one burst open the cart screen only once.
        shoppingCartView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.shoppingCart();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PremiumMainFragment target = this.target;
        // Clearing target first is what makes a repeated unbind throw at this point.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the fragment's mViewPager is null, and the null checks in onResume and
        // onPause depend on that.
        target.mViewPager = null;
        target.tvCartNum = null;

        shoppingCartView.setOnClickListener(null);
        shoppingCartView = null;
    }
}
