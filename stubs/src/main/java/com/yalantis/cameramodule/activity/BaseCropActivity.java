package com.yalantis.cameramodule.activity;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

/** Stand-in for Yalantis CameraModule's crop screen base: a full-screen window. */
public abstract class BaseCropActivity extends Activity {
    /** The crop screen's result code. */
    public static final int RESULT_CROPPED = 338;

    protected void initWindow() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    protected void initFeatures() {
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
    }

    /** The result returned once the crop is saved. */
    protected abstract android.content.Intent buildResultIntent();
}
