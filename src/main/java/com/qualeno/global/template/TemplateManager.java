/*
 * Manages downloaded templates in the app cache, one folder per name and pro flag. It decides
 * whether a template needs downloading and tells pages where a cached template file lives. save
 * writes a name-based hash of the folder plus a JSON copy of the entity into that folder.
 * isUpToDate compares a fresh entity with that stored copy and clears the folder when they differ.
 * isCached answers from preferences and then, a second later, updateCache checks the v-version
 * subfolder on disk and stores the flag and folder for the next call, so answers trail the disk by
 * one lookup.
 */
package com.qualeno.global.template;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.pelviza.network.core.Md5Utils;
import com.qualeno.helper.utils.PreferenceUtils;
import com.qualeno.helper.utils.StatusBarUtils;
import com.qualeno.helper.utils.AppInfo;
import com.qualeno.helper.utils.executor.SchedulerProvider;
import com.qualeno.helper.utils.FileIoUtils;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class TemplateManager {

    private static String TAG = "TemplateUtils";
    public static final String NEWS_DETAIL_TYPE = "newsdetail";

    public static final String ARTICLE_DETAIL_TYPE = "articledetail";
    public static final String FOLDER_SUFFIX = "_template_folder";

    /**
     * Example: name "newsdetail" with isPro false gives <cacheDir>/template/false/newsdetail, with
     * the boolean written as text.
     */
    public static String getTemplateDir(Context context, String name, boolean isPro) {
        return context.getCacheDir() + File.separator + "template" + File.separator + isPro + File.separator + name;
    }

    /**
     * Returns null when the entity file is absent, unreadable or not valid JSON; exceptions are
     * printed and swallowed.
     */
    private static TemplateEntity readEntity(Context context, String name, boolean isPro) {
        try {
            byte[] array = FileIoUtils.readBytes(getEntityFilePath(context, name, isPro));
            return array == null ? null : JSON.parseObject(new String(array), TemplateEntity.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The folder hash is taken from whatever files are present at call time, so this must run
     * after the template files are in place.
     */
    public static void save(Context context, TemplateEntity entity) {
        final String name = entity.name;
        File dataFile = new File(getDataFilePath(context, name, entity.isPro));
        if (!dataFile.exists()) {
            FileIoUtils.createFile(dataFile.getAbsolutePath());
        }
        FileIoUtils.writeString(dataFile.getAbsolutePath(), computeDirHash(context, name, entity.isPro));
        // readEntity parses this file back with fastjson, so it depends on toString producing
        // JSON.
        FileIoUtils.writeString(getEntityFilePath(context, name, entity.isPro), entity.toString());
    }

    private static String computeDirHash(Context context, String name, boolean isPro) {
        String dirPath = getTemplateDir(context, name, isPro);
        return computeHash(new File(dirPath));
    }

    private static String getDataFilePath(Context context, String name, boolean isPro) {
        // The hash file sits inside the template folder itself, under one fixed name shared by
        // every template.
        return getTemplateDir(context, name, isPro) + File.separator + getKeySuffix();
    }

    /**
     * True means no download is needed. An entity for the other pro mode, or one outside the app's
     * version range, is skipped. With no stored entity the answer is false. An equal stored entity
     * gives true. A different but compatible one gives false, and its old folder is wiped first.
     */
    public static boolean isUpToDate(Context context, TemplateEntity entity) {
        if (entity.isPro != StatusBarUtils.isPro()) {
            return true;
        }
        TemplateEntity oldEntity = readEntity(context, entity.name, entity.isPro);
        if (oldEntity == null) {
            return false;
        }
        if (oldEntity.equals(entity) && isVersionCompatible(entity)) {
            return true;
        }
        if (!isVersionCompatible(entity)) {
            return true;
        }
        // 不同则清除以前的
        FileIoUtils.delete(new File(getTemplateDir(context, oldEntity.name, entity.isPro)));
        // The folder was just removed, so the download that follows starts from an empty location.
        return false;
    }


    // 当前解压的包是否兼容当前App的版本
    private static boolean isVersionCompatible(TemplateEntity entity) {
        int versionCode = AppInfo.getVersionCode();
        // Nothing stored means incompatible, which makes isCached report false.
        if (entity == null) {
            return false;
        }
        // Equality holds exactly when minVersionCode <= versionCode <= maxVersionCode. For
        // example, with min 100 and max 130: version 120 gives 120 == 120, true; version 140 gives
        // 130 vs 140, false.
        return Math.min(versionCode, entity.maxVersionCode) == Math.max(versionCode, entity.minVersionCode);
    }

    private static String getVersionDir(Context context, String name, boolean isPro) {
        TemplateEntity entity = readEntity(context, name, isPro);
        if (entity == null) {
            return "";
        }
        // Example: entity version 3 gives <templateDir>/v3.
        String versionDir = "v" + entity.version;
        return getTemplateDir(context, name, isPro) + File.separator + versionDir;
    }

    private static String buildCacheKey(String name, String file) {
        // Pieces are joined with no separator. Because the app version name is part of the key,
        // flags stored under an older app version are not read after an update.
        return name + file + AppInfo.getVersionName();
    }

    /**
     * Returns the flag written by the previous updateCache, not a fresh disk check. The check
     * scheduled here only affects later calls.
     */
    public static boolean isCached(Context context, String name, String file) {
        boolean isPro = StatusBarUtils.isPro();
        // 首先判断当前版本与模板版本是否兼容,兼容则直接使用模板
        boolean isCompatible = isVersionCompatible(readEntity(context, name, isPro));
        if (!isCompatible) {
            return false;
        }
        boolean result = PreferenceUtils.getBoolean(buildCacheKey(name, file));// 缓存有的
        refreshCacheAsync(context, name, file, isPro);
        return result;
    }

    /**
     * isCached and getCachedFolder under the names the detail pages call them.
     */
    public static boolean hasTemplate(Context context, String name, String file) {
        return isCached(context, name, file);
    }

    public static boolean exists(Context context, String name, String file) {
        return isCached(context, name, file);
    }

    public static String getPath(String name, String file) {
        return getCachedFolder(name, file);
    }

    /**
     * Unlike the Context overload, this returns the stored cached folder, not the computed
     * template directory.
     */
    public static String getTemplateDir(String name, String file) {
        return getCachedFolder(name, file);
    }

    public static String getTemplatePath(String name, String file) {
        return getCachedFolder(name, file);
    }

    public static String getTemplate(String name, String file) {
        return getCachedFolder(name, file);
    }

    public static String getCachedFolder(String name, String file) {
        // Gives the v-version folder stored by updateCache when the file was found there,
        // otherwise the empty string it stored.
        return PreferenceUtils.getString(buildCacheKey(name, file) + TemplateManager.FOLDER_SUFFIX);
    }

    private static void refreshCacheAsync(final Context context, final String name, final String file, final boolean isPro) {
        // Delays the disk check by one second. The tick value is passed along but not used.
        SchedulerProvider.timer(1, TimeUnit.SECONDS)
                .subscribe((Long aLong) -> updateCache(context, name, isPro, file, aLong));
    }

    /**
     * The flag and folder are always written together. Any exception resets both to the not-found
     * values.
     */
    private static void updateCache(Context context, String name, boolean isPro, String file, Long aLong) throws Exception {
        try {
            String folder = getVersionDir(context, name, isPro);
            String filePath = folder + File.separator + file;
            boolean exists = new File(filePath).exists();
            if (exists) {
                PreferenceUtils.putBoolean(buildCacheKey(name, file), true);
                PreferenceUtils.putString(buildCacheKey(name, file) + FOLDER_SUFFIX, folder);
            } else {
                PreferenceUtils.putBoolean(buildCacheKey(name, file), false);
                PreferenceUtils.putString(buildCacheKey(name, file) + FOLDER_SUFFIX, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
            PreferenceUtils.putBoolean(buildCacheKey(name, file), false);
            PreferenceUtils.putString(buildCacheKey(name, file) + FOLDER_SUFFIX, "");
        }

    }


    /**
     * Compares the folder's current hash with the one save recorded. Any exception is caught and
     * the result is false.
     */
    private static boolean verify(Context context, String name, boolean isPro) {
        // 文件不存在肯定不对
        try {
            boolean exists = new File(getEntityFilePath(context, name, isPro)).exists();
            if (!exists) {
                return false;
            }
            String dirHash = computeDirHash(context, name, isPro);
            if (TextUtils.isEmpty(dirHash)) {
                return false;
            }
            // If readBytes gives null, constructing the String throws, and the catch returns
            // false.
            String oldHash = new String(FileIoUtils.readBytes(getDataFilePath(context, name, isPro)));
            if (TextUtils.isEmpty(oldHash)) {
                return false;
            }
            return TextUtils.equals(dirHash, oldHash);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Not a digest: the file names of every file under the folder, concatenated depth first in
     * listFiles order. A folder holding a.js and sub/b.css yields "a.jsb.css". Directory names add
     * nothing, and a missing path yields "".
     */
    private static String computeHash(File file) {
        String hash = "";
        // 文件就直接取名字
        if (file.exists() && file.isFile()) {
            return file.getName();
        }
        // 文件夹就取下面所有文件的名字
        if (file.exists() && file.isDirectory()) {
            File[] childs = file.listFiles();
            for (File child : childs) {
                hash += computeHash(child);
            }
        }
        return hash;
    }


    private static String getEntityFilePath(Context context, String name, boolean isPro) {
        // The entity file is named by the MD5 of name + "_" + isPro, for example
        // md5("newsdetail_false").
        return getTemplateDir(context, name, isPro) + File.separator + buildKey(name, isPro);
    }


    private static String buildKey(String name, boolean isPro) {
        return Md5Utils.md5(name + "_" + isPro);
    }

    private static String getKeySuffix() {
        return "ioexkrbwxlta03jdji84jkskxq";
    }
}
