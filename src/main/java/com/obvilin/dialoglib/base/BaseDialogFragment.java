/*
 * Builds a dialog fragment whose style, layout, gravity, size, animation, dim and cancel behavior
 * come from a DialogConfig created in onCreate, so every later lifecycle step reads that config.
 * onCreateDialog applies the window settings, onStart sizes the window, and onCreateView inflates
 * the configured layout and then runs the subclass hooks in the order initData, bindViews,
 * setupContent, setupListeners. The overridable getters at the bottom are the fallbacks
 * DialogConfig uses when the subclass carries no DialogAttributes annotation.
 */
package com.obvilin.dialoglib.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.obvilin.dialoglib.callback.DialogCallback;
import com.obvilin.dialoglib.config.DialogConfig;

/**
 * Base dialog fragment that centralizes common dialog initialization.
 */
public abstract class BaseDialogFragment extends DialogFragment implements DialogCallback {
    private DialogConfig dialogConfig;
    private DialogInterface.OnDismissListener onDismissListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be created here, before setStyle and before any later callback, since
        // onCreateDialog, onStart and onCreateView all dereference it.
        dialogConfig = new DialogConfig(this);
        setStyle(STYLE_NORMAL, dialogConfig.getStyleRes());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().setGravity(dialogConfig.getGravity());
        dialog.getWindow().setSoftInputMode(dialogConfig.getSoftInputMode());
        Window window = dialog.getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.windowAnimations = dialogConfig.getWindowAnimations();
        // A negative value, which DialogConfig returns when no annotation is present, keeps the
        // theme's dim amount.
        if (dialogConfig.getDimAmount() >= 0) {
            windowParams.dimAmount = dialogConfig.getDimAmount();
        }
        window.setAttributes(windowParams);
        // One flag governs both back-press cancel and touch-outside cancel.
        dialog.setCancelable(dialogConfig.isCancelable());
        dialog.setCanceledOnTouchOutside(dialogConfig.isCancelable());
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // Size is set each time the fragment starts; any exception here is printed and
            // swallowed, leaving the window at its theme size.
            getDialog().getWindow().setLayout(dialogConfig.getWidth(), dialogConfig.getHeight());
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The supplied inflater is not used; the layout id from DialogConfig must name a real
        // layout, so a subclass without an annotation has to override doGetContentViewId.
        View rootView = LayoutInflater.from(getContext()).cloneInContext(getContext()).inflate(dialogConfig.getLayoutRes(), container, false);
        initData(savedInstanceState);
        bindViews(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupContent();
        setupListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            // The external listener runs after the fragment's own dismiss handling.
            onDismissListener.onDismiss(dialog);
        }
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    public DialogInterface.OnDismissListener getOnDismissListener() {
        return onDismissListener;
    }

    public WindowManager.LayoutParams getWindowAttributes() {
        // Only valid once the dialog exists, that is after onCreateDialog.
        return getDialog().getWindow().getAttributes();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            Context context = getContext();
            // Before the fragment is attached, getContext usually returns null, so the else branch
            // shows it; only an attached fragment whose Activity is finishing or destroyed is
            // skipped.
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (!activity.isDestroyed() && !activity.isFinishing()) {
                    super.show(manager, tag);
                }
            } else {
                super.show(manager, tag);
            }
        } catch (Exception exception) {
            // Any exception from showing, such as a commit after state is saved, is printed and
            // not rethrown.
            exception.printStackTrace();
        }
    }

    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void bindViews(View rootView) {
    }

    @Override
    public abstract void setupContent();

    @Override
    public void setupListeners() {
    }

    public int getStyleRes() {
        // Zero leaves the dialog's theme to the DialogFragment default.
        return 0;
    }

    @Override
    public ViewGroup getContainer() {
        return null;
    }

    @Override
    public int getLayoutRes() {
        return doGetContentViewId();
    }

    /** The dialog's layout, for dialogs that name it so. */
    public int doGetContentViewId() {
        return 0;
    }

    public int getWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /** The width a dialog measures its content against; the window width unless a dialog sets it. */
    public int getDialogWidth() {
        return getWidth();
    }
}
