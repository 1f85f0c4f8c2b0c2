/*
 * Marks items whose equals compares contents, so ListDiffCallback can report changed rows.
 */
package com.qualeno.baseui.adapter;

public interface ValueEquatable extends Cloneable {
    public boolean equals(Object other);
}
