package com.qualeno.baseui.custom;

import android.view.View;

/**
 * Something that shows itself through one view, such as a page of a pager or a row.
 */
public interface ItemView {
    View getView();
}
