package com.qualeno.baseui.base;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

/**
 * Dialog base: the layout of doGetContentViewId, then doInitSubViews, readArguments,
 * initPresenter, doInitData, initEvents and setupInput in that order. Window size, gravity, theme
 * and flags come from the getters below.
 */
public abstract class BaseDialog extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getThemeResId() != 0) {
            setStyle(STYLE_NO_TITLE, getThemeResId());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(doGetContentViewId(), container, false);
        doInitSubViews(view);
        readArguments();
        initPresenter();
        doInitData();
        initEvents();
        setupInput();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(getDialogWidth(), getDialogHeight());
        window.setGravity(getGravity());
        if (getWindowFlags() != 0) {
            window.addFlags(getWindowFlags());
        }
    }

    public abstract int doGetContentViewId();

    /**
     * Dialog theme; 0 keeps the default one.
     */
    public int getThemeResId() {
        return 0;
    }

    public int getGravity() {
        return Gravity.CENTER;
    }

    public int getDialogWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public int getDialogHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /**
     * WindowManager.LayoutParams flags added to the window.
     */
    public int getWindowFlags() {
        return 0;
    }

    public void doInitSubViews(View view) {
    }

    /**
     * Reads the arguments the dialog was shown with.
     */
    public void readArguments() {
    }

    public void initPresenter() {
    }

    public void doInitData() {
    }

    public void initEvents() {
    }

    /**
     * Prepares text input, such as opening the keyboard.
     */
    public void setupInput() {
    }
}
