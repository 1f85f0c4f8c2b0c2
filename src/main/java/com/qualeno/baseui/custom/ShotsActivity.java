package com.qualeno.baseui.custom;

import android.os.Bundle;

/**
 * A screen that offers to share a screenshot the user takes of it.
 */
public interface ShotsActivity {

    boolean willShots();

    /**
     * Arguments of the share dialog for the screenshot at imagePath; null shares nothing.
     */
    Bundle getShareBundle(String imagePath);
}
