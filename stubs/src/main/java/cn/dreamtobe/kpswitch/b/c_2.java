package cn.dreamtobe.kpswitch.b;

import android.view.View;

import cn.dreamtobe.kpswitch.util.KeyboardUtil;

/**
 * Stand-in under the shrunk name of JKeyboardPanelSwitch's KeyboardUtil: the shrunk call, handed
 * on to the served library's util.
 */
public class c_2 extends KeyboardUtil {

    /** hideKeyboard */
    public static void b(View view) {
        hideKeyboard(view);
    }
}
