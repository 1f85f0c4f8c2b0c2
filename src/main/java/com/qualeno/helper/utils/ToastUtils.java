/*
 * Shows text or custom-layout toasts from any thread. runOnMain runs the action at once when
 * already on the main looper, and otherwise posts it to a shared main-thread handler. The context
 * comes from UtilsContextManager when the action runs. Each showX variant forwards to
 * show(CharSequence).
 */
package com.qualeno.helper.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.Toast;

/**
 * Short toasts from any thread; an empty message shows nothing.
 */
public class ToastUtils {

    /**
     * Created at class load and bound to the main looper, so posted toasts run there in posting
     * order.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    public static void show(CharSequence message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        // The context is looked up when the runnable executes, not when show is called.
        runOnMain(() -> Toast.makeText(UtilsContextManager.getInstance().getContext(), message, Toast.LENGTH_SHORT).show());
    }

    /**
     * Shows the layout {@code layoutId} as the toast, at {@code gravity}; durations over two
     * seconds show it long.
     */
    public static void show(int layoutId, int gravity, int durationMillis) {
        runOnMain(() -> {
            Context context = UtilsContextManager.getInstance().getContext();
            Toast toast = new Toast(context);
            // With a null parent, the layout's root loses its layout_ attributes.
            toast.setView(LayoutInflater.from(context).inflate(layoutId, null));
            toast.setGravity(gravity, 0, 0);
            // For example, 2000 gives LENGTH_SHORT and 2001 gives LENGTH_LONG.
            toast.setDuration(durationMillis > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
            toast.show();
        });
    }

    public static void showToast(CharSequence message) {
        show(message);
    }

    public static void showShort(CharSequence message) {
        show(message);
    }

    public static void showText(CharSequence message) {
        show(message);
    }

    public static void showMessage(CharSequence message) {
        show(message);
    }

    public static void showWarning(CharSequence message) {
        show(message);
    }

    public static void showError(CharSequence message) {
        show(message);
    }

    public static void showErrorToast(CharSequence message) {
        show(message);
    }

    public static void showSuccessToast(CharSequence message) {
        show(message);
    }
}
