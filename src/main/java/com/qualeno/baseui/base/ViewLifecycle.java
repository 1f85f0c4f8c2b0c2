/*
 * Hooks a screen implements to read a bundle, name its layout, set up views and data, and expose
 * its root.
 */
package com.qualeno.baseui.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

public interface ViewLifecycle {

    void doBefore(Bundle bundle);

    int doGetContentViewId();

    void doInitSubViews(View rootView);

    void doInitData();

    void doAfter();

    ViewGroup doViewGroupRoot();

}
