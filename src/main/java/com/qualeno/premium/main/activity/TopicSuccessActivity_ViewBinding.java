/*
 * Binds a TopicSuccessActivity's subscription text and send_hongbao view. Taps on send_hongbao and
 * shareTv go through debouncing listeners to responseToSendHongbao and responseToShareIv. Both
 * clicked views are kept so unbind can detach their listeners after clearing the activity fields,
 * and unbind throws if it is called twice.
 */
package com.qualeno.premium.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualeno.premium.ResourceIds;

public class TopicSuccessActivity_ViewBinding implements Unbinder {
    private TopicSuccessActivity target;
    private View sendHongbaoView;
    private View shareView;

    @UiThread
    public TopicSuccessActivity_ViewBinding(TopicSuccessActivity target) {
        // The search starts from the window's decor view, so the content view must be set first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TopicSuccessActivity_ViewBinding(final TopicSuccessActivity target, View view) {
        this.target = target;
        target.subscription = Utils.findRequiredViewAsType(view, ResourceIds.Id.subscription, "field 'subscription'", TextView.class);
        View children;
        children = Utils.findRequiredView(view, ResourceIds.Id.send_hongbao, "field 'send_hongbao' and method 'responseToSendHongbao'");
        // send_hongbao is a plain View field, so the found view is stored without a cast.
        target.send_hongbao = children;
        sendHongbaoView = children;
        children.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.responseToSendHongbao();
            }
        });
        // shareTv has no field on the activity; this reference exists only to attach its listener
        // and later remove it.
        shareView = Utils.findRequiredView(view, ResourceIds.Id.shareTv, "method 'responseToShareIv'");
        shareView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.responseToShareIv();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TopicSuccessActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.subscription = null;
        target.send_hongbao = null;

        // Detaching both listeners releases the anonymous listeners, which hold the activity.
        sendHongbaoView.setOnClickListener(null);
        sendHongbaoView = null;
        shareView.setOnClickListener(null);
        shareView = null;
    }
}
