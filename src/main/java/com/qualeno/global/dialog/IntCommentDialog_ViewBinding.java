/*
 * Binding for IntCommentDialog: it assigns the EditText, emoji icon and emoji panel fields and
 * routes clicks on the dim and send views to responseToDim and responseToSend. The two click views
 * are kept in fields so unbind can remove their listeners, and every lookup throws if its required
 * view is absent.
 */
package com.qualeno.global.dialog;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.global.R;
import com.qualeno.global.widget.EmojiView;

public class IntCommentDialog_ViewBinding implements Unbinder {
    private IntCommentDialog target;

    private View dimView;
    private View sendView;

    public IntCommentDialog_ViewBinding(IntCommentDialog target, View source) {
        this.target = target;

        View view;
        target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
        target.emojiIv = Utils.findRequiredViewAsType(source, R.id.emojiIv, "field 'emojiIv'", IconView.class);
        target.emojiView = Utils.findRequiredViewAsType(source, R.id.emojiView, "field 'emojiView'", EmojiView.class);
        view = Utils.findRequiredView(source, R.id.dim, "method 'responseToDim'");
        dimView = view;
        // DebouncingOnClickListener drops further debounced clicks until the re-enable task it
        // posts has run, so two taps in the same main-thread pass reach the target once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.responseToDim();
            }
        });
        view = Utils.findRequiredView(source, R.id.send, "method 'responseToSend'");
        sendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.responseToSend();
            }
        });
    }

    @Override
    public void unbind() {
        IntCommentDialog target = this.target;
        // A second unbind throws because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editText = null;
        target.emojiIv = null;
        target.emojiView = null;

        dimView.setOnClickListener(null);
        dimView = null;
        sendView.setOnClickListener(null);
        sendView = null;
    }
}
