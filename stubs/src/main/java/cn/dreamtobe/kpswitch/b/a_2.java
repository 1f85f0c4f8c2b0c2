package cn.dreamtobe.kpswitch.b;

import android.view.View;

import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil;

/**
 * Stand-in under the shrunk name of JKeyboardPanelSwitch's KPSwitchConflictUtil: the shrunk calls,
 * handed on to the served library's util.
 */
public class a_2 extends KPSwitchConflictUtil {

    /** showPanel */
    public static void a(View panelLayout) {
        showPanel(panelLayout);
    }

    /** showKeyboard */
    public static void a(View panelLayout, View focusView) {
        showKeyboard(panelLayout, focusView);
    }

    /** hidePanelAndKeyboard */
    public static void b(View panelLayout) {
        hidePanelAndKeyboard(panelLayout);
    }
}
