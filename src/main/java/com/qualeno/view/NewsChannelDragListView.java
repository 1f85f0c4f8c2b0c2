package com.qualeno.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The older version's channel order list: the drag-to-reorder CustomListView, under the name its screen uses.
 */
public class NewsChannelDragListView extends CustomListView {

    public NewsChannelDragListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
