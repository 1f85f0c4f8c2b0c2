package com.qualeno.taotie.share;

import android.os.Bundle;

/**
 * A screen that gives the share arguments for a screenshot of itself.
 */
public interface ShareProvider {

    Bundle getShareBundle(String imagePath);
}
