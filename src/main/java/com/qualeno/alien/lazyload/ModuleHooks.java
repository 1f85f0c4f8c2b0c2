package com.qualeno.alien.lazyload;

import android.util.Log;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Reaches the feature modules from the start-up code by name, as the router runs its route
 * tables: a module that is not in this build is skipped with a log line, the others run as usual.
 * A hook is a static method, or a method of a Kotlin object.
 */
public final class ModuleHooks {

    private static final String TAG = "ModuleHooks";

    private ModuleHooks() {
    }

    public static void run(String className, String methodName) {
        try {
            Class<?> type = Class.forName(className);
            Method method = type.getMethod(methodName);
            Object target = Modifier.isStatic(method.getModifiers()) ? null : type.getField("INSTANCE").get(null);
            method.invoke(target);
        } catch (ClassNotFoundException e) {
            Log.w(TAG, "module not in this build: " + className);
        } catch (Exception e) {
            Log.e(TAG, className + "." + methodName + " failed", e);
        }
    }

    /** Calls methodName on the singleton that the class's getInstance returns. */
    public static void runOnInstance(String className, String methodName) {
        try {
            Object instance = Class.forName(className).getMethod("getInstance").invoke(null);
            instance.getClass().getMethod(methodName).invoke(instance);
        } catch (ClassNotFoundException e) {
            Log.w(TAG, "module not in this build: " + className);
        } catch (Exception e) {
            Log.e(TAG, className + ".getInstance()." + methodName + " failed", e);
        }
    }

    /** The class, or null when its module is not in this build. */
    public static <T> Class<? extends T> type(String className, Class<T> base) {
        try {
            return Class.forName(className).asSubclass(base);
        } catch (ClassNotFoundException e) {
            Log.w(TAG, "module not in this build: " + className);
            return null;
        }
    }

    /** A new instance made with the public no-argument constructor, or null without the module. */
    public static <T> T create(String className, Class<T> base) {
        Class<? extends T> type = type(className, base);
        try {
            return type == null ? null : type.getConstructor().newInstance();
        } catch (Exception e) {
            Log.e(TAG, "cannot make " + className, e);
            return null;
        }
    }
}
