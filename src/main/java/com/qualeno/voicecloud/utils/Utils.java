/*
 * Small view helpers: dp-to-pixel conversion, FrameLayout parameters, and collapsing the
 * notification shade by calling the status bar service through reflection.
 */
package com.qualeno.voicecloud.utils;

import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.widget.FrameLayout;

import java.lang.reflect.Method;

/**
 * 工具类
 */
public class Utils {

	public static int dp2Px(float value, Context context) {
		// The float result is truncated, so 1.5 px becomes 1.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
	}

	public static final FrameLayout.LayoutParams createLayoutParams(
			int width, int height) {
		return new FrameLayout.LayoutParams(width, height);
	}
	public static void collapseStatusBar(Context context) {
		try {
			Object statusBarService = context.getSystemService("statusbar");
			Method method = null;
			// API 16 and below name the method collapse, later versions collapsePanels; any
			// failure is only printed.
			if (Build.VERSION.SDK_INT <= 16) {
				method = statusBarService.getClass().getMethod("collapse");
			} else {
				method = statusBarService.getClass().getMethod("collapsePanels");
			}
			method.invoke(statusBarService);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
