/*
 * Forwards analytics events, sign-ins and page or lifecycle calls to MobclickAgent, and times
 * events itself. onEventStart stores a start time per event id in a shared static map, and
 * onEventEnd turns it into a duration, reports it and clears the entry. The lifecycle and timing
 * wrappers catch and print every exception, so analytics errors do not reach the calling screen.
 */
package com.qualeno.voicecloud.utils;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.HashMap;

/**
 * UMeng 数据分析工具类
 *
 */
public class TraceUtils {


	/**
	 * Keyed by event id; a missing or non-positive value means no timing is running.
	 */
	private static final ArrayMap<String, Long> eventStartTimes = new ArrayMap<>();




	public static void onEvent(Context context, String eventId, HashMap<String, String> map) {
		MobclickAgent.onEvent(context, eventId, map);
	}

	public static void onEvent(Context context, String eventId) {
		MobclickAgent.onEvent(context, eventId);
	}


	public static void onEvent(Context context, String eventId, String value) {
		MobclickAgent.onEvent(context, eventId, value);
	}


	public static void onEvent(Context context, String eventId, String key, String value) {
		// Wraps the single pair in a map so it is reported like the map overload.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put(key, value);
		MobclickAgent.onEvent(context, eventId, map);
	}

	public static void onProfileSignIn(String accountId, String token) {
		MobclickAgent.onProfileSignIn(accountId, token);
	}

	public static void onProfileSignIn(String token) {
		MobclickAgent.onProfileSignIn(token);
	}

	public static void onResume(Context context) {
		try {
			MobclickAgent.onResume(context);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	public static void onPause(Context context) {
		try {
			MobclickAgent.onPause(context);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	public static void onPageStart(String pageName) {
		try {
			MobclickAgent.onPageStart(pageName);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	public static void onPageEnd(String pageName) {
		try {
			MobclickAgent.onPageEnd(pageName);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	public static void onEventStart(String eventId) {
		try {
			Long startTime = eventStartTimes.get(eventId);
			// A second start before the end keeps the first timestamp, so the duration covers the
			// longest span.
			if (startTime == null || startTime <= 0) {
				eventStartTimes.put(eventId, System.currentTimeMillis());
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * 打点统计持续时间的事件
	 * @param context：上下文对象
	 * @param eventId：事件ID
	 */
	public static void onEventEnd(Context context, String eventId) {
		try {
			Long startTime = eventStartTimes.get(eventId);
			// An end with no matching start reports nothing.
			if (startTime != null && startTime > 0) {
				long endTime = System.currentTimeMillis();
				int duration = (int) (endTime - startTime);
				// Milliseconds become whole seconds by truncation: 4500 ms gives 4.
				duration = duration / 1000;
				ArrayMap<String, String> eventValues = new ArrayMap<>();
				eventValues.put(eventId, duration + "");
				MobclickAgent.onEventValue(context, eventId, eventValues, duration);
				eventStartTimes.remove(eventId);//用完移除掉
			}
        }catch (Exception e){
            e.printStackTrace();
        }
	}

	public static String getTraceInfo(String beforeText,String centerText){
		// Produces beforeText, today's date as yyyy/MM/dd and centerText joined by underscores;
		// the option overload appends "_第", the number and "位".
		return beforeText+"_"+new SimpleDateFormat("yyyy/MM/dd").format(System.currentTimeMillis())+"_"+centerText;
	}

	public static String getTraceInfo(String beforeText,String centerText,int option){
		return getTraceInfo(beforeText,centerText)+"_第"+option+"位";
	}
}
