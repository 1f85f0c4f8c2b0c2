package com.qualeno.baseui.adapter;

/**
 * Whether a list change is shown by redrawing every row rather than by the moves, inserts and
 * removals that DiffUtil finds.
 */
public final class ListDiffUtils {

    private ListDiffUtils() {
    }

    /** True when either list is empty or no row of the old list stays in the new one. */
    public static boolean needsFullRefresh(ListDiffCallback callback) {
        int oldSize = callback.getOldListSize();
        int newSize = callback.getNewListSize();
        if (oldSize == 0 || newSize == 0) {
            return true;
        }
        for (int i = 0; i < oldSize; i++) {
            for (int j = 0; j < newSize; j++) {
                if (callback.areItemsTheSame(i, j)) {
                    return false;
                }
            }
        }
        return true;
    }
}
