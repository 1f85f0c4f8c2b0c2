/*
 * Keeps a process-wide map from string keys to classes and builds objects from it by reflection.
 * Callers register classes under keys. hasRoute turns a URL into a key and tests whether that key
 * is registered. createFragment and findConstructor look a key up to create a fragment or fetch a
 * constructor, and unknown keys give null or false.
 */
package com.qualeno.global.factory;

import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.qualeno.helper.utils.crash.ErrorReporter;

import java.lang.reflect.Constructor;
import java.util.HashMap;

public class ClassFactory {

    private static HashMap<String, Class> classes = new HashMap<>();


    /**
     * Null or empty keys and null classes are ignored, and registering an existing key replaces
     * its class.
     */
    public static void register(String key, Class clazz) {
        if (!TextUtils.isEmpty(key) && clazz != null) {
            classes.put(key, clazz);
        }
    }

    /**
     * Returns the live map, so changes made through it affect every later lookup.
     */
    public static HashMap<String, Class> getClasses() {
        return classes;
    }

    public static boolean hasRoute(String url) {
        try {
            HashMap<String, Class> classes = getClasses();
            Uri uri = Uri.parse(url);
            String itemKey = uri.getHost();
            itemKey = String.format("%s%s", uri.getHost(), uri.getEncodedPath());
            return classes.containsKey(itemKey);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    /** Same as createFragment. */
    public static Fragment getFragment(String type) {
        return createFragment(type);
    }

    public static Fragment createFragment(String type) {
        if (classes.containsKey(type)) {
            Class cz = classes.get(type);
            try {
                // Needs an accessible no-argument constructor; if instantiation fails, the error
                // is reported with the type and null is returned.
                return (Fragment) cz.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
                ErrorReporter.report(new Throwable("ClassFactory.getFragment 返回为空， type = " + type + "; errorMsgs = " + e.getMessage()));
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                ErrorReporter.report(new Throwable("ClassFactory.getFragment 返回为空， type = " + type + "; errorMsgs = " + e.getMessage()));
            }
        }
        return null;
    }

    /**
     * 根据参数类型查找已注册类的构造方法
     */
    public static java.lang.reflect.Constructor<?> findConstructor(String className, Class<?>... parameterTypes) {
        if (ClassFactory.getClasses().containsKey(className)) {
            final java.lang.Class<?> cls = ClassFactory.getClasses().get(className);
            try {
                // Only public constructors whose parameter types match exactly are found; null is
                // returned when the key is unregistered or nothing matches.
                return cls.getConstructor(parameterTypes);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
