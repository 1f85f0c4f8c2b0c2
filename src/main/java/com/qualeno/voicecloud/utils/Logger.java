package com.qualeno.voicecloud.utils;

/**
 * log 工具类
 */
public class Logger {

	public static void d(String tag, String msg) {
		// Each level maps to a different method of the orhanobut Logger; keep this mapping if the backend changes.
		com.orhanobut.logger.Logger.d(tag, msg);
	}

	public static void i(String tag, String msg) {
		com.orhanobut.logger.Logger.i(tag, msg);
	}

	public static void e(String tag, String msg) {
		com.orhanobut.logger.Logger.e(tag, msg);
	}

}
