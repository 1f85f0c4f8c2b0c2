package com.qualeno.setting.Push;

import android.view.View;

/**
 * Answers the choices of the push toggle dialog (PushToggleDialog's buttons).
 */
public interface ToggleListener extends View.OnClickListener {
}
