/*
 * Chooses the push adapter for the running ROM and offers EMUI detection helpers. MIUI is checked
 * first, then a new enough EMUI version, with the default adapter for all else.
 */
package com.qualeno.alien.lazyload.push;

import android.os.Environment;
import android.text.TextUtils;

import com.pelviza.pushlib.RomUtils;
import com.qualeno.global.preferences.PushHelper;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

public class PushAdapterFactory {

    public static PushAdapter createAdapter() {
        // MIUI wins before EMUI is checked; PushHelper.enabled is set on the MIUI and default
        // paths but left unchanged on the Huawei path.
        if (RomUtils.isMiui()) {
            PushHelper.enabled = true;
            return new MiuiPushAdapter();
        } else if (isHuaweiPush()) {
            return new EmuiPushAdapter();
        } else {
            PushHelper.enabled = true;
            return new DefaultPushAdapter();
        }
    }

    public static boolean isHuaweiPush() {
        try {
            // An empty version or any exception counts as not Huawei, so the default adapter is
            // used.
            String version = RomUtils.getEmuiVersion();
            if (TextUtils.isEmpty(version)) {
                return false;
            }
            return PushHelper.isNewerVersion(version);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Reads system/build.prop and reports EMUI 5 from ro.build.version.emui; an empty value
     * returns false even when the other EMUI keys exist.
     */
    public static boolean isEmui5() {
        boolean isEmui = false;
        try {
            Properties prop = new Properties();
            FileInputStream in = new FileInputStream(new File(Environment.getRootDirectory(),
                    "build.prop"));
            try {
                prop.load(in);
            } finally {
                in.close();
            }
            isEmui = prop.getProperty("ro.build.hw_emui_api_level", null) != null
                    || prop.getProperty("ro.build.version.emui", null) != null
                    || prop.getProperty("ro.confg.hw_systemversion", null) != null;
            String version = prop.getProperty("ro.build.version.emui");
            if (TextUtils.isEmpty(version)) {
                return false;
            }
            // Takes the part after the first underscore: "EmotionUI_5.0" gives "5.0", so true. A
            // value with no underscore throws, and the catch returns whether any EMUI key was
            // present.
            return version.split("_")[1].startsWith("5");
        } catch (Exception ex) {
            ex.printStackTrace();
            return isEmui;
        }
    }
}
