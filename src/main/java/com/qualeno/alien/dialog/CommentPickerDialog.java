/*
 * A bottom-anchored, full-width dialog with cancel, take-photo and pick-from-album actions, wired
 * to its buttons through Butter Knife @OnClick. The two source actions clear dismissNotify before
 * dismissing. As a result, the listener given to setOnDismissListener2 fires only on cancel or
 * another dismissal that picks no source.
 */
package com.qualeno.alien.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import butterknife.OnClick;

import com.obvilin.dialoglib.base.BaseDialogFragment;
import com.qualeno.alien.R;
import com.qualeno.helper.utils.ActivityNavigator;

public class CommentPickerDialog extends BaseDialogFragment {
    private DialogInterface.OnDismissListener onDismissListener;

    // only notify the listener when the dialog was closed without picking a source
    private boolean dismissNotify = true;

    @Override
    public int getStyleRes() {
        return R.style.DefaultDialog;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.medusa_dialog_commenpicker;
    }

    @OnClick(R.id.cancle)
    public void cancle(View view) {
        dismiss();
    }

    @OnClick(R.id.takephotos)
    public void takePhoto(View view) {
        // Must be cleared before dismiss(), because onDismiss reads the flag during the dismissal
        // that dismiss() starts.
        dismissNotify = false;
        dismiss();
    }

    @OnClick(R.id.selectfrompics)
    public void selectFromAlbum(View view) {
        dismissNotify = false;
        // Starts an ACTION_PICK over external images from the host activity, so the picked result
        // comes back to that activity rather than to this dialog.
        ActivityNavigator.startForResult(getActivity(), Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1);
        dismiss();
    }

    @Override
    public void onStart() {
        // The window attributes are changed after super.onStart(), once the dialog window is in
        // use. The width becomes the full screen width and the gravity becomes bottom.
        super.onStart();
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        lp.width = metrics.widthPixels;
        lp.gravity = Gravity.BOTTOM;
        getDialog().getWindow().setAttributes(lp);
    }

    @Override
    public void setupContent() {

    }

    public void setOnDismissListener2(DialogInterface.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Notifies only when no source was chosen and a listener has been set. A null listener is
        // skipped.
        if (dismissNotify && onDismissListener != null)
            onDismissListener.onDismiss(dialog);
    }
}
