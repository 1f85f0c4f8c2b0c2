package com.qualeno.baseui.skin.b;

import android.content.res.TypedArray;
import android.util.SparseIntArray;

/**
 * The resource ids a view's skin attributes were set to, keyed by attribute id.
 */
public class AttrsBean {
    private final SparseIntArray resIds = new SparseIntArray();

    /**
     * Copies the resource id of every attribute of styleable that the TypedArray holds.
     */
    public void saveViewResource(TypedArray typedArray, int[] styleable) {
        for (int i = 0; i < styleable.length; i++) {
            int resId = typedArray.getResourceId(i, 0);
            if (resId != 0) {
                resIds.put(styleable[i], resId);
            }
        }
    }

    /**
     * The resource id set for the attribute, 0 when it was not set.
     */
    public int getViewResource(int attrId) {
        return resIds.get(attrId, 0);
    }
}
