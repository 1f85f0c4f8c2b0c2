/*
 * Turns a list of index entities into a column of evenly spaced letters and maps a touch's height
 * to one of them. setIndexItems replaces the letters and clears the touched one. onTouchEvent sets
 * the touched index from the finger and reports each change. onDraw reads the same index to draw
 * that letter larger. Both the drawing and the touch mapping split the view's height by the item
 * count, so they always agree on which letter sits where.
 */
package com.qualeno.account.sub.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.qualeno.account.sub.model.SideBarIndexEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The letter column beside the country list: draws the group letters top to bottom and, while the
 * finger is on it, tells the listener the letter under the finger; the touched letter is drawn
 * enlarged and shifted left.
 */
public class WaveSideBar extends View {

    public interface OnSelectIndexItemListener {
        void onSelectIndexItem(String index);
    }

    /**
     * Shared by onDraw and onTouchEvent: a letter's position in this list decides both its slot on
     * screen and what the listener receives.
     */
    private final List<String> indexItems = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The normal letter size in pixels, 11sp converted at construction. The touched letter uses
     * twice this.
     */
    private final float textSize;
    private OnSelectIndexItemListener listener;
    /**
     * -1 means no letter is touched. Any other value is a valid position in indexItems.
     */
    private int currentIndex = -1;

    public WaveSideBar(Context context) {
        this(context, null);
    }

    public WaveSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics());
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setIndexItems(List<SideBarIndexEntity> entities) {
        indexItems.clear();
        if (entities != null) {
            for (SideBarIndexEntity entity : entities) {
                // Each letter is the text form of the entity's sort value, kept in the given
                // order.
                indexItems.add(String.valueOf(entity.sort));
            }
        }
        // The old index may not exist in the new list, so the touch highlight is dropped.
        currentIndex = -1;
        invalidate();
    }

    public void setOnSelectIndexItemListener(OnSelectIndexItemListener listener) {
        this.listener = listener;
    }

    private float itemHeight() {
        // For example, a height of 260 with 26 letters gives 10 per letter. With no letters it is
        // 0, and both the drawing and touch code return before dividing.
        return indexItems.isEmpty() ? 0 : (float) getHeight() / indexItems.size();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = itemHeight();
        for (int i = 0; i < indexItems.size(); i++) {
            boolean touched = i == currentIndex;
            paint.setTextSize(touched ? textSize * 2 : textSize);
            paint.setColor(touched ? Color.parseColor("#1482F0") : Color.parseColor("#666666"));
            // Moves the enlarged letter two text sizes left of the centre.
            float x = touched ? getWidth() / 2f - textSize * 2 : getWidth() / 2f;
            // The baseline sits half of (slot height + text size) below the slot top, which
            // roughly centres the letter. With a 10px slot and 8px text, letter 3 lands at 30 + 9
            // = 39.
            canvas.drawText(indexItems.get(i), x, itemHeight * i + (itemHeight + textSize) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (indexItems.isEmpty()) {
            // Returning false lets touches pass through while there is nothing to pick.
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Touches above the top or below the bottom are clamped to the first or last
                // letter. For example, y = 57 with 10px slots gives index 5, and y = -4 gives 0.
                int index = Math.max(0, Math.min(indexItems.size() - 1, (int) (event.getY() / itemHeight())));
                // The listener fires only when the finger enters a new letter, not on every move
                // event.
                if (index != currentIndex) {
                    currentIndex = index;
                    if (listener != null) {
                        listener.onSelectIndexItem(indexItems.get(index));
                    }
                    invalidate();
                }
                // Consuming ACTION_DOWN keeps the following move and up events coming to this
                // view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting or cancelling the touch returns the column to its plain look.
                currentIndex = -1;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
