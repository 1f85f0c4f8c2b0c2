package com.qualeno.voicecloud.utils;

import com.d.a.f_2;

/**
 * log 工具类
 */
public class Logger {

	public static void d(String tag, String msg) {
		// Each level maps to a different method of f_2; keep this mapping if the backend changes.
		f_2.a(tag, msg);
	}

	public static void i(String tag, String msg) {
		f_2.c(tag, msg);
	}

	public static void e(String tag, String msg) {
		f_2.b(tag, msg);
	}

}
