/*
 * Builds a two-item list dialog from fields set before show: the first item's text follows
 * blacklisted and runs the blacklist listener, the second runs the confirm listener. Listeners are
 * not saved with the fragment, so a recreated dialog has them null and its items only close it.
 */
package com.qualeno.author.main.view;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * The conversation's actions: put the other user on the blacklist or take them off it (as
 * setBlacklisted says they are), or delete the whole conversation.
 */
public class BlacklistConfirmDialog extends DialogFragment {

    private View.OnClickListener confirmListener;
    private View.OnClickListener blacklistListener;
    private boolean blacklisted;

    public void setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void setBlacklistListener(View.OnClickListener blacklistListener) {
        this.blacklistListener = blacklistListener;
    }

    public void setBlacklisted(boolean blacklisted) {
        this.blacklisted = blacklisted;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        CharSequence[] items = {blacklisted ? "移出黑名单" : "加入黑名单", "删除对话"};
        return new AlertDialog.Builder(getActivity())
                .setItems(items, (dialog, which) -> {
                    View.OnClickListener listener = which == 0 ? blacklistListener : confirmListener;
                    if (listener != null) {
                        // Listeners are called with a null view, so they must not use their
                        // argument.
                        listener.onClick(null);
                    }
                })
                .setNegativeButton("取消", null)
                .create();
    }
}
