/*
 * Joins strings with a separator, builds and parses "name,id" keys, and drops the leading share of
 * long text; getId expects the comma layout that createKey writes.
 */
package com.qualeno.voicecloud.utils;

public class CharStringUtil {
	/**
	 * 字符串拼接工具类
	 *
	 * @param sign  间隔符号
	 * @param chars 添加在间隔符号两侧的字符串
	 * @return 字串拼接的字符串
	 */
	public static String spellString(String sign, String... chars) {
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < chars.length; i++) {
			builder.append(chars[i]);
			// Breaking before the last separator means separators sit only between elements: ("-",
			// "a", "b") gives "a-b".
			if (i == chars.length - 1) {
				break;
			}
			builder.append(sign);
		}
		return builder.toString();
	}

	/**
	 * 创建 key，格式为 name,id
	 */
	public static String createKey(String name, int id) {
		return createKey(name, String.valueOf(id));
	}

	/**
	 * 创建 key，格式为 name,id
	 */
	public static String createKey(String name, String id) {
		return name + "," + id;
	}

	private static String[] splitKey(String key) {
		return key.split(",");
	}

	/**
	 * 从 key 中解析出 id
	 */
	public static int getId(String key) {
		int id = Integer.valueOf(splitKey(key)[1]);
		return id;
	}

	/**
	 * 去掉长文本的前百分之几，返回剩余部分
	 */
	public static String cutLongTxtByPercent(String txt, int percent) {

		if (txt == null || txt.length() == 0) {
			return "";
		}

		int len = txt.length();
		// With length 200 and percent 25 the head is 50, so the last 150 characters remain.
		int headPrecent = (int) (len * percent / 100.0f);
		return txt.substring(headPrecent, len);
	}
}
