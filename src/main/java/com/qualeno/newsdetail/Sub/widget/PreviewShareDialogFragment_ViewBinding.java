/*
 * Connects PreviewShareDialogFragment to its layout. It looks up seven views by id, casts them and
 * assigns them to the fragment's fields, then wires the cancel and share buttons to cancel() and
 * responseToShare(). unbind reverses all of this, so the fragment no longer holds the views or
 * their listeners.
 */
package com.qualeno.newsdetail.Sub.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualeno.imageloader.WscnImageView;
import com.qualeno.newsdetail.R;

public class PreviewShareDialogFragment_ViewBinding implements Unbinder {
    private PreviewShareDialogFragment target;

    /**
     * Kept only so that unbind can clear their click listeners.
     */
    private View shareView;
    private View cancelView;

    @UiThread
    public PreviewShareDialogFragment_ViewBinding(final PreviewShareDialogFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws an exception naming the field if the view is missing or has the wrong
        // type.
        target.selectTv = Utils.findRequiredViewAsType(source, R.id.select_text, "field 'selectTv'", TextView.class);
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", WscnImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatarIv, "field 'avatarIv'", WscnImageView.class);
        target.showName = Utils.findRequiredViewAsType(source, R.id.show_name, "field 'showName'", TextView.class);
        target.shareParent = Utils.findRequiredViewAsType(source, R.id.share_parent, "field 'shareParent'", RelativeLayout.class);
        target.qrcode = Utils.findRequiredViewAsType(source, R.id.qrcode, "field 'qrcode'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.cancel, "method 'cancel'");
        cancelView = view;
        // The debouncing listener ignores clicks that arrive in quick succession after one has
        // been handled, so a rapid double tap runs the action once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cancel();
            }
        });
        view = Utils.findRequiredView(source, R.id.share, "method 'responseToShare'");
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.responseToShare();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PreviewShareDialogFragment target = this.target;
        // A second unbind throws, and clearing target first is what makes that check work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.selectTv = null;
        target.image = null;
        target.title = null;
        target.avatarIv = null;
        target.showName = null;
        target.shareParent = null;
        target.qrcode = null;

        // Listeners are removed before the views are released, so the buttons no longer reference
        // the fragment.
        cancelView.setOnClickListener(null);
        cancelView = null;
        shareView.setOnClickListener(null);
        shareView = null;
    }
}
