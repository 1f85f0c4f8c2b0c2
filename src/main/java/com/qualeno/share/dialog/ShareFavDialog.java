package com.qualeno.share.dialog;

import android.view.View;

/**
 * The share sheet of a live room: the platforms, then the room's favourite action beside copy
 * link and browser. Actions are added before the sheet is shown.
 */
public class ShareFavDialog extends MoreOperationsDialog {

    public void addAction(String name, int iconRes, View.OnClickListener onClickListener) {
        addOperation(name, iconRes, onClickListener);
    }
}
