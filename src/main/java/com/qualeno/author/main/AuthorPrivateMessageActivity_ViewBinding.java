/*
 * Wires the activity's title bar, content frame, input box and send button to their layout ids
 * when constructed, and unbind clears them so the activity no longer holds those views.
 */
package com.qualeno.author.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.author.R;

/**
 * Binds the views of AuthorPrivateMessageActivity that it names with @BindView, from its view.
 */
public class AuthorPrivateMessageActivity_ViewBinding implements Unbinder {
    private AuthorPrivateMessageActivity target;

    /**
     * Each lookup throws if source lacks the id or the view is of another type, so the layout must
     * keep all four ids.
     */
    public AuthorPrivateMessageActivity_ViewBinding(AuthorPrivateMessageActivity target, View source) {
        this.target = target;
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titleBar'", com.qualeno.baseui.widget.TitleBar.class);
        target.frameContent = Utils.findRequiredViewAsType(source, R.id.frame_content, "field 'frameContent'", android.widget.RelativeLayout.class);
        target.edtContent = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'edtContent'", android.widget.EditText.class);
        target.tvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", android.widget.TextView.class);
    }

    @Override
    public void unbind() {
        AuthorPrivateMessageActivity target = this.target;
        // Unbind may run only once; a second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.titleBar = null;
        target.frameContent = null;
        target.edtContent = null;
        target.tvSend = null;
    }
}
