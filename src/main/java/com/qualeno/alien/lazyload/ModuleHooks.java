package com.qualeno.alien.lazyload;

import android.util.Log;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Runs the start-up hooks of the feature modules (route and view registrations) by name, as the
 * router runs its route tables: a module that is not in this build is skipped with a log line,
 * the others run as usual. A hook is a static method, or a method of a Kotlin object.
 */
final class ModuleHooks {

    private static final String TAG = "ModuleHooks";

    private ModuleHooks() {
    }

    static void run(String className, String methodName) {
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
}
