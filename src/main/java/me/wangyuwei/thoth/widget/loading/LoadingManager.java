/*
 * Process-wide holder for one LoadingDialog reference, created lazily with double-checked locking.
 */
package me.wangyuwei.thoth.widget.loading;

import android.content.Context;

public class LoadingManager {
    /**
     * volatile lets the double-checked locking publish a fully constructed instance to other
     * threads.
     */
    private static volatile LoadingManager instance;

    private LoadingDialog dialog;

    private LoadingManager() {
    }

    public static LoadingManager getInstance() {

        if (instance == null) {
            synchronized (LoadingManager.class) {
                if (instance == null) {
                    instance = new LoadingManager();
                }
            }
        }
        return instance;
    }

    public void show(Context context) {
        show(context, "加载中...");
    }

    public void show(Context context, String text) {

        // A dialog already showing is dismissed before a new one replaces it, so repeated calls do
        // not stack dialogs.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new LoadingDialog(context);
        dialog.setTitle(text);
        dialog.show();
    }

    public void dismiss() {

        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
