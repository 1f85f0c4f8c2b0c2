package com.qualeno.voicecloud.utils;

import android.content.Context;
import android.content.Intent;

import com.pelviza.router.RouteNotFoundException;
import com.pelviza.router.Router;
import com.qualeno.voicecloud.VoiceContext;
import com.qualeno.voicecloud.ui.EmptyActivity;

/**
 * 界面跳转工具类
 */
public class Jumper {
	public static Intent openApp(Context context) {
		// NEW_TASK lets this intent be started from a non-Activity context such as a service or
		// receiver.
		Intent intent = new Intent(context, EmptyActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}


	public static void startNewsActivity(Context context, String url) {

		try {
			// A RouteNotFoundException from the router is turned into a toast, so an unknown url never reaches the
			// caller.
			Router.sharedRouter().open(url, context);
		} catch (RouteNotFoundException e) {
			ToastUtil.show(VoiceContext.getInstance().getAppContext(), "找不到该页面");
		}
	}
}
