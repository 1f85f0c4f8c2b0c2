/*
 * Holds its own static map from keys to classes, separate from ClassFactory's, so classes
 * registered here are not seen there. register fills the map, and findConstructor returns a public
 * constructor of a registered class matching the given parameter types.
 */
package com.qualeno.global.factory;

import android.text.TextUtils;

import java.lang.reflect.Constructor;
import java.util.HashMap;

public class ClassRegistry {

    private static HashMap<String, Class> classes = new HashMap<>();

    /**
     * Null or empty keys and null classes are skipped, and a repeated key overwrites.
     */
    public static void register(String key, Class clazz) {
        if (!TextUtils.isEmpty(key) && clazz != null) {
            classes.put(key, clazz);
        }
    }

    public static HashMap<String, Class> getClasses() {
        return classes;
    }

    /**
     * 根据参数类型查找已注册类的构造方法
     */
    public static java.lang.reflect.Constructor<?> findConstructor(String className, Class<?>... parameterTypes) {
        if (ClassRegistry.getClasses().containsKey(className)) {
            final java.lang.Class<?> cls = ClassRegistry.getClasses().get(className);
            try {
                return cls.getConstructor(parameterTypes);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
        // Reached when the key is unregistered or no constructor matches.
        return null;
    }
}
