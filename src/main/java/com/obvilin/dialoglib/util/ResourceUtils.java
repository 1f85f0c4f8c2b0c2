/*
 * Turns a resource name into its id by reflecting on the static fields of the R class under the
 * context's package name, returning 0 on any failure.
 */
package com.obvilin.dialoglib.util;

import android.content.Context;

import java.lang.reflect.Field;

/**
 * Resource lookup helper for dialog annotations.
 */
public class ResourceUtils {
    public static int getResourceId(Context context, String resourceType, String resourceName) {
        try {
            // "R.type.name" carries its own resource type
            if (resourceName.startsWith("R")) {
                String[] values = resourceName.split("\\.");
                // For example "R.style.AppDialog" splits into three parts and resolves as type
                // style, name AppDialog; any other part count, including a plain name that merely
                // starts with R, falls back to the caller's type and the whole string.
                if (values != null && values.length == 3) {
                    return findResourceId(context, values[1], values[2]);
                }
                return findResourceId(context, resourceType, resourceName);
            }
            return findResourceId(context, resourceType, resourceName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    private static int findResourceId(Context context, String resourceType, String resourceName) throws Exception {
        Class<?> resourceClass = Class.forName(context.getPackageName() + ".R$" + resourceType);
        Field field = resourceClass.getDeclaredField(resourceName);
        field.setAccessible(true);
        return (Integer) field.get(null);
    }
}
