/*
 * Wires a PremiumDetailActivity to the views under a root view, and later undoes that wiring. The
 * constructor looks up each required view by id and stores it in the matching activity field. It
 * also attaches debounced click listeners to the share, font and back icons, which call the
 * activity's responseToShare, showFontDialog and back methods. Those three views are kept here so
 * that unbind can detach their listeners after it nulls every activity field. Construct this on
 * the UI thread once the layout exists, and call unbind at most once.
 */
package com.qualeno.premium.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.CustomToolBar;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.global.media.widget.WscnMediaView;
import com.qualeno.global.widget.NewsDetailBottomView;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.premium.ResourceIds;
import com.qualeno.premium.main.widget.UnSubscribeView;
import com.qualeno.premium.sub.widget.DistrbutionView;
import com.qualeno.webview.Widget.WSCNWebView;

public class PremiumDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null value means the bindings were already
     * cleared, and a further unbind throws.
     */
    private PremiumDetailActivity target;
    /**
     * These clickable views are kept only so unbind can remove their listeners; the activity
     * fields for the same views are nulled separately.
     */
    private View iconShareView;
    private View iconFontView;
    private View iconBackView;

    @UiThread
    public PremiumDetailActivity_ViewBinding(PremiumDetailActivity target) {
        // The window's decor view is the search root, so the activity's content view must already
        // be set or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PremiumDetailActivity_ViewBinding(final PremiumDetailActivity target, View source) {
        this.target = target;
        // Each required lookup fails with an exception if no view with that id exists under
        // source, or if the view has another type; the quoted text names the field in that error.
        target.webView = Utils.findRequiredViewAsType(source, ResourceIds.Id.webView, "field 'webView'", WSCNWebView.class);
        target.wscnMediaView = Utils.findRequiredViewAsType(source, ResourceIds.Id.wscnMediaView, "field 'wscnMediaView'", WscnMediaView.class);
        target.imageBackground = Utils.findRequiredViewAsType(source, ResourceIds.Id.imageBackground, "field 'imageBackground'", WscnImageView.class);
        target.subscribeLayout = Utils.findRequiredViewAsType(source, ResourceIds.Id.subscribeLayout, "field 'subscribeLayout'", NewsDetailBottomView.class);
        // The layout id tv_title feeds the toolBarTitle field. Ids and field names also differ for
        // paidLayout and distribution, so match by id when editing the layout.
        target.toolBarTitle = Utils.findRequiredViewAsType(source, ResourceIds.Id.tv_title, "field 'toolBarTitle'", TextView.class);
        // videoCardView, emptyAudio and divider are typed as plain View, so no cast is done.
        target.videoCardView = Utils.findRequiredView(source, ResourceIds.Id.videoCardView, "field 'videoCardView'");
        target.emptyAudio = Utils.findRequiredView(source, ResourceIds.Id.empty_audio, "field 'emptyAudio'");
        View view;
        // A view that also has a click handler is found once as a plain View and then cast for the
        // field, so the same instance gets the listener and is saved for unbind.
        view = Utils.findRequiredView(source, ResourceIds.Id.iconShare, "field 'iconShare' and method 'responseToShare'");
        target.iconShare = Utils.castView(view, ResourceIds.Id.iconShare, "field 'iconShare'", IconView.class);
        iconShareView = view;
        // The debouncing listener drops a repeat tap that arrives before the previous click has
        // been handled, so a quick double tap calls responseToShare once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.responseToShare();
            }
        });
        view = Utils.findRequiredView(source, ResourceIds.Id.iconFont, "field 'iconFont' and method 'showFontDialog'");
        target.iconFont = Utils.castView(view, ResourceIds.Id.iconFont, "field 'iconFont'", IconView.class);
        iconFontView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showFontDialog();
            }
        });
        target.priceSubscribeView = Utils.findRequiredViewAsType(source, ResourceIds.Id.paidLayout, "field 'priceSubscribeView'", UnSubscribeView.class);
        target.smoothAppbarLayout = Utils.findRequiredViewAsType(source, ResourceIds.Id.smoothAppbarLayout, "field 'smoothAppbarLayout'", AppBarLayout.class);
        target.toolBar = Utils.findRequiredViewAsType(source, ResourceIds.Id.toolbar, "field 'toolBar'", CustomToolBar.class);
        view = Utils.findRequiredView(source, ResourceIds.Id.icon_back, "field 'iconBack' and method 'back'");
        target.iconBack = Utils.castView(view, ResourceIds.Id.icon_back, "field 'iconBack'", IconView.class);
        iconBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        target.divider = Utils.findRequiredView(source, ResourceIds.Id.divider, "field 'divider'");
        target.distrbutionView = Utils.findRequiredViewAsType(source, ResourceIds.Id.distribution, "field 'distrbutionView'", DistrbutionView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PremiumDetailActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing the fields
        // twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields, so the binding counts as spent while the views
        // below are being released.
        this.target = null;
        target.webView = null;
        target.wscnMediaView = null;
        target.imageBackground = null;
        target.subscribeLayout = null;
        target.toolBarTitle = null;
        target.videoCardView = null;
        target.emptyAudio = null;
        target.iconShare = null;
        target.iconFont = null;
        target.priceSubscribeView = null;
        target.smoothAppbarLayout = null;
        target.toolBar = null;
        target.iconBack = null;
        target.divider = null;
        target.distrbutionView = null;

        // Removing the listeners drops the anonymous listeners that capture the activity, so these
        // views no longer reference it through them.
        iconShareView.setOnClickListener(null);
        iconShareView = null;
        iconFontView.setOnClickListener(null);
        iconFontView = null;
        iconBackView.setOnClickListener(null);
        iconBackView = null;
    }
}
