/*
 * A dialog pinned to the bottom of the screen offering three choices: cancel, take a photo in
 * CameraActivity (request code 0, with the dialog's arguments), or pick an image from external
 * storage with ACTION_PICK (request code 1). notifyOnDismiss is cleared by the two picking actions
 * before they dismiss. This means the listener given to setDismissCallback fires only when the
 * dialog closes without a source being chosen. onStart stretches the window to the full display
 * width and pins it to the bottom.
 */
package com.qualeno.news.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import butterknife.OnClick;

import com.qualeno.baseui.base.BaseDialog;
import com.qualeno.helper.utils.router.ActivityNavigator;
import com.qualeno.news.R;
import com.yalantis.cameramodule.activity.CameraActivity;

public class CommentPickerDialog extends BaseDialog {

    private DialogInterface.OnDismissListener dismissListener;
    private boolean notifyOnDismiss = true;

    @OnClick(R.id.cancle)
    public void cancle(View view) {
        dismiss();
    }

    @OnClick(R.id.take_photo)
    public void takePhoto(View view) {
        // The flag is cleared before dismiss() so the onDismiss that follows does not report this
        // as a cancellation.
        notifyOnDismiss = false;

        // Request code 0 marks the camera result, and 1 marks the album pick, for the calling
        // activity's result handling.
        ActivityNavigator.navigate(getActivity(), CameraActivity.class, 0, getArguments());
        dismiss();

    }

    @OnClick(R.id.select_from_album)
    public void selectFromAlbum(View view) {
        notifyOnDismiss = false;
        ActivityNavigator.navigate(getActivity(), Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1);
        dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Width comes from the activity's default display, so the dialog spans the whole screen
        // width.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = displayMetrics.widthPixels;
        params.gravity = Gravity.BOTTOM;
        getDialog().getWindow().setAttributes(params);
    }

    @Override
    public int getStyleRes() {
        return R.style.dialog_comment_click;
    }

    @Override
    public int getLayoutId() {
        return R.layout.medusa_dialog_commenpicker;
    }

    public void setDismissCallback(DialogInterface.OnDismissListener listener) {
        dismissListener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The listener is optional; a null listener or a cleared flag both skip the callback.
        if (notifyOnDismiss && dismissListener != null) dismissListener.onDismiss(dialog);
    }
}
