/*
 * Keeps integer counts per string key in two maps, each saved as JSON: one in a preference string
 * and one in a file on external storage. A single instance loads both copies when first created.
 * getValue reads the file copy before the preference copy, and putValue writes the new value into
 * both and saves each map whole.
 */
package com.qualeno.liveroom.livetext.model;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.qualeno.helper.utils.PreferenceUtils;
import com.qualeno.helper.utils.UtilsContextManager;
import com.qualeno.helper.utils.FileIoUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 使用方法，先调用getValue(key,defaultVaule)，然后用好会使用putValue(key,value),必须调用，否则不会更新
 */
public class LiveTextReadCountStore {
    private static LiveTextReadCountStore instance;

    private String prefKeyName = "live_text_save_share_pref_key";

    private String fileName = String.valueOf("LIVE_TEXT".hashCode());

    /**
     * Stays null when read permission is missing or storage is not mounted at construction.
     * putValue then skips the file write, though the in-memory file map still takes new values.
     */
    private String filePath;


    /**
     * 保存的map，直播id,和想要保存的值的映射 *
     */
    private Map<String, Integer> fileCountMap = new HashMap<>();

    private Map<String, Integer> prefCountMap = new HashMap<>();


    public static LiveTextReadCountStore getInstance() {
        if (instance == null) {
            synchronized (LiveTextReadCountStore.class) {
                if (instance == null) {
                    instance = new LiveTextReadCountStore();
                }
            }
        }
        return instance;
    }

    /**
     * Loads the preference map first, so it is filled even when the permission or storage checks
     * below return early and leave filePath unset.
     */
    private LiveTextReadCountStore() {
        String valueJson = PreferenceUtils.getString(prefKeyName, "");
        if (!TextUtils.isEmpty(valueJson)) {
            Map<String, Integer> tmp = JSON.parseObject(valueJson, new TypeReference<Map<String, Integer>>() {
            });
            if (tmp != null) {
                prefCountMap.putAll(tmp);
            }
        }
        Context context = UtilsContextManager.getInstance().getContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 判断权限，EXTERNAL_STORAGE是个"危险"权限，需要手动申请
            int perm1 = context.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE");
            if (perm1 != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        // 否则判断sd卡是否可用？
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return;
        }
        String packageName = context.getPackageName();
        filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + packageName + File.separator + "livetext" + File.separator + fileName;
        try {
            byte[] data = FileIoUtils.readBytes(filePath);
            if (data != null) {
                loadFromBytes(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Bytes are decoded with the platform default charset, matching the getBytes call in putValue.
     * Parsing runs before clear, so a parse failure leaves the map as it was.
     */
    private void loadFromBytes(byte[] data) {
        if (data != null) {
            try {
                String value = new String(data);
                Log.i("changeByteToMap", new String(data));
                Map<String, Integer> tmp = JSON.parseObject(value, new TypeReference<Map<String, Integer>>() {
                });
                fileCountMap.clear();
                if (tmp != null) {
                    fileCountMap.putAll(tmp);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * A key in the file map wins over the same key in the preference map. When neither holds it,
     * the caller's default is returned and nothing is stored.
     */
    public int getValue(String key, int defaultVaule) {
        if (fileCountMap != null && fileCountMap.containsKey(key)) {
            return fileCountMap.get(key);
        } else if (prefCountMap != null && prefCountMap.containsKey(key)) {
            return prefCountMap.get(key);
        }
        return defaultVaule;
    }

    public void putValue(String key, int value) {
        if (fileCountMap != null) {
            fileCountMap.put(key, value);
            // The whole map is serialized on every call, so the file always holds all keys, not
            // just the changed one.
            byte[] data = JSON.toJSONString(fileCountMap).getBytes();
            Context context = UtilsContextManager.getInstance().getContext();
            // 判断权限，EXTERNAL_STORAGE是个"危险"权限，需要手动申请
            if (data != null
                    && (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                    || context.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED)
                    && !TextUtils.isEmpty(filePath)) {
                FileIoUtils.writeBytes(filePath, data, 0, data.length);
            }
        }


        // The preference copy is updated whether or not the file was written, so the value is
        // persisted even without storage permission.
        if (prefCountMap != null) {
            prefCountMap.put(key, value);
            Log.i("jsonmap", JSON.toJSONString(prefCountMap));
            PreferenceUtils.putString(prefKeyName, JSON.toJSONString(prefCountMap));

        }
    }

}
