/*
 * Static helpers for gzip compression and decompression, an MD5 hex digest, escaping of
 * non-printable characters, a random five-digit code, time and calendar-day comparisons, and
 * recursive deletion of the app's cached files. Several methods catch their own exceptions and log
 * or print them, then return a fallback value; the isSameDay overloads instead throw
 * IllegalArgumentException on null.
 */
package com.qualeno.taotie.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.qualeno.taotie.Logger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.Date;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class MiscUtils {


	/**
	 * 使用gzip进行压缩
	 */
	public static byte[] gzipCompress(String str, Charset charset) {
		// Null or empty input yields null, not an empty array. If writing fails, the error is only
		// logged and whatever bytes reached the buffer are returned.
		if (str == null || str.length() == 0) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		GZIPOutputStream gzip;
		try {
			gzip = new GZIPOutputStream(out);
			gzip.write(str.getBytes(charset));
			// Closing finishes the gzip stream and writes its trailer, so the buffer holds a
			// complete archive only after this call.
			gzip.close();
		} catch (IOException e) {
			Logger.error("gzip compress error." + e.getMessage());
		}
		return out.toByteArray();
	}

	/**
	 * 使用gzip进行解压缩
	 */
	public static byte[] gzipUncompress(byte[] compressed) {
		if (compressed == null || compressed.length == 0) {
			return null;
		}
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(compressed);
		GZIPInputStream ungzip = null;
		try {
			ungzip = new GZIPInputStream(byteArrayInputStream);
			byte[] buffer = new byte[256];
			int n;
			while ((n = ungzip.read(buffer)) >= 0) {
				stream.write(buffer, 0, n);
			}
		} catch (IOException e) {
			// On corrupt input the error is logged and the bytes decoded before it are returned.
			Logger.error("gzip uncompress error.");
		} finally {
			if (ungzip != null) {
				try {
					ungzip.close();
				} catch (IOException ignored) {
				}
			}
		}
		return stream.toByteArray();
	}

	public static String md5(String string) {
		if (TextUtils.isEmpty(string)) {
			return "";
		}
		MessageDigest md5;
		try {
			md5 = MessageDigest.getInstance("MD5");
			byte[] bytes = md5.digest(string.getBytes());
			String result = "";
			for (byte b : bytes) {
				// Masking with 0xff maps a negative byte to 0-255. Values under 16 give one digit,
				// so 0x0a becomes "a" and is padded to "0a", which keeps the digest at 32
				// characters.
				String temp = Integer.toHexString(b & 0xff);
				if (temp.length() == 1) {
					temp = "0" + temp;
				}
				result += temp;
			}
			return result;
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return "";
	}

	public static String escapeUnicode(String input) {
		StringBuffer b = new StringBuffer();
		int len = input.length();
		for (int i = 0; i < len; i++) {
			char c = input.charAt(i);
			if (c > 31 && c < 127) {
				b.append(c);
			} else {
				String t = String.format("\\u%04x", (int) c);
				b.append(t);
			}
		}
		return b.toString();
	}

	/**
	 * 是否挂载了sdcard
	 */
	public static boolean isSdCardMounted() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	/**
	 * 生成五位随机数
	 */
	public static int randomCode() {
		// Math.random is in [0, 1), so b is in [1, 10) and the result is in [10000, 99999]. For
		// example, a = 0.5 gives b = 5.5 and the result 55000.
		double a = Math.random();
		double b = a * 9 + 1;
		return (int) (b * 10000);
	}

	/**
	 * 相距超过30分钟
	 */
	public static boolean isMoreThanThirtyMinutesApart(long lastStartTime, long currentLunch) {
		// Both times are cut to whole seconds and the difference to whole minutes. Times 30 min 59
		// s apart give 30 and return false, while 31 min returns true; a later lastStartTime gives
		// a negative count and false.
		long lunch = (currentLunch / 1000 - lastStartTime / 1000) / 60;
		return (lunch > 30);
	}

	/**
	 * 是否在同一天
	 */
	public static boolean isSameDay(Date date1, Date date2) {
		if (date1 == null || date2 == null) {
			throw new IllegalArgumentException("The date must not be null");
		}
		Calendar cal1 = Calendar.getInstance();
		cal1.setTime(date1);
		Calendar cal2 = Calendar.getInstance();
		cal2.setTime(date2);
		return isSameDay(cal1, cal2);
	}

	public static boolean isSameDay(Calendar cal1, Calendar cal2) {
		if (cal1 == null || cal2 == null) {
			throw new IllegalArgumentException("The date must not be null");
		}
		// Days match only when era, year and day of year all match, each read in the calendar's
		// own time zone.
		return (cal1.get(Calendar.ERA) == cal2.get(Calendar.ERA) &&
				cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
				cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR));
	}

	public static String simpleNameWithHash(Object object) {
		String name = "";
		try {
			name = object.getClass().getSimpleName() + object.hashCode();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return name;
	}

	/**
	 * 清除文件
	 * @param context context
	 */
	public static void clearAppCache(Context context) {
		try {
			File file;
			if (MiscUtils.isSdCardMounted()) {
				// With storage mounted, the whole external taotie directory is removed; otherwise
				// only the internal taotie.data entry is removed.
				String path = context.getExternalFilesDir("taotie").getAbsolutePath();
				file = new File(path);
			} else {
				String path = context.getFilesDir().getAbsolutePath();
				file = new File(path, "taotie.data");
			}
			MiscUtils.deleteRecursively(file);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 递归删除文件
	 * @param file 文件
	 */
	public static void deleteRecursively(File file) {
		try {
			if (file.isDirectory()) {// 处理目录
				File files[] = file.listFiles();
				// Each recursive call catches its own exceptions, so a child that fails does not
				// stop its siblings from being deleted.
				for (File file0 : files) {
					deleteRecursively(file0);
				}
			}
			file.delete();// 递归的出口：如果file是个文件，可以直接删除。如果file是个空目录，也可以直接删除
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
