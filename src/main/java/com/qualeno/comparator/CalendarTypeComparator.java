/*
 * Sorts calendar items by a numeric weight for each calendar type, with lower weights first. The
 * weights come from the JSON text that Util.getJson returns for CalendarItemWeight.json, and
 * compare parses that text again on every call.
 */
package com.qualeno.comparator;

import android.content.Context;

import com.qualeno.model.CalendarItemBean;
import com.qualeno.utils.Util;

import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CalendarTypeComparator implements Comparator<CalendarItemBean> {
	
	private String data;
	
    public CalendarTypeComparator(Context mContext) {
    	data = Util.getJson(mContext, "CalendarItemWeight.json");
	}
	
	@Override
	public int compare(CalendarItemBean o1, CalendarItemBean o2) {
		int val1=getType(o1.getCalendarType());
		int val2=getType(o2.getCalendarType());
		// Returns 0 for items of equal weight.
		return val1 < val2 ? -1 : (val1 == val2 ? 0 : 1);
	}

	/**
	 * Returns the value under the first array object that has the type as a key, e.g.
	 * [{"x":2},{"y":5}] gives 5 for "y"; unknown types and unparsable text weigh 0.
	 */
	private int getType(String type) {
		int val = 0;
		try {
			JSONArray jsonArr = new JSONArray(data);
			int len = jsonArr.length();
			for (int i = 0; i < len; i++) {
				JSONObject obj = jsonArr.getJSONObject(i);
				if (obj.has(type)) {
					val = obj.getInt(type);
					break;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return val;
	}
}
