/*
 * Converts JsonModel objects and lists of JSON strings into JSON text for task bodies. Every
 * method is static synchronized, so all conversions share the class lock and run one at a time;
 * the private helpers re-enter that lock from the public methods. Strings that fail to parse are
 * handed to DataCache.storeInvalidJson and left out of the resulting array.
 */
package com.qualeno.taotie.util;

import android.text.TextUtils;

import com.qualeno.taotie.JsonModel;
import com.qualeno.taotie.Logger;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonHelper {

	public static synchronized String toJsonArray(JsonModel... models) {
		Logger.info("jsonArrayString for Object");
		JSONArray jsonArray = new JSONArray();
		for (JsonModel model : models) {
			JSONObject object = toJsonObject(model);
			if (object != null) {
				jsonArray.put(object);
			}
		}
		return jsonArray.toString();
	}

	public static synchronized String toJson(JsonModel model) {
		if (model == null) {
			// A null model gives an empty string here, whereas inside toJsonArray a null element
			// is replaced by JsonModel.getDefault().
			return "";
		}
		return toJsonObject(model).toString();
	}

	private static synchronized JSONObject toJsonObject(JsonModel model) {
		if (model == null) {
			model = JsonModel.getDefault();
		}
		return new JSONObject(model);
	}

	/**
	 * 将JSON字符串列表转换成JSON数组的样式
	 *
	 * @return 数组字符串
	 */
	public static synchronized String toJsonArrayOfStrings(List<String> jsonList) {
		Logger.info("jsonArrayString for List");
		JSONArray jsonArray = new JSONArray();
		for (String json : jsonList) {
			JSONObject object = toJsonObjectOrNull(json);
			if (object != null) {
				jsonArray.put(object);
			}
		}
		return jsonArray.toString();
	}

	private static synchronized JSONObject toJsonObjectOrNull(String json) {
		JSONObject object = null;
		try {
			object = new JSONObject(TextUtils.isEmpty(json) ? "" : json);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.error("String --> JSONObject 解析转换失败..." + e.getMessage() + ", fuckStr:" + json);
			DataCache.storeInvalidJson(json);
		}
		return object;
	}
}
