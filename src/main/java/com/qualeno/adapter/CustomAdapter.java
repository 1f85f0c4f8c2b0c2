package com.qualeno.adapter;

import android.widget.BaseAdapter;

/**
 * The adapter of the older version's drag-to-reorder list (view/CustomListView): it hides the row being dragged
 * and swaps two rows when the drag passes over them.
 */
public abstract class CustomAdapter extends BaseAdapter {

    public abstract void setInvisiblePosition(int position);

    public abstract void exchangeItem(int startPosition, int endPosition);
}
