/*
 * Lays out one centred TextView per tag in a row of equal widths and marks one step as chosen by
 * colour. The chosen index is kept in mPosition; a tap first moves the mark there and then tells
 * the listener, and setTags applies the stored index to the new steps.
 */
package com.qualeno.voicecloud.ui.voice;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * The reading speed picker of the settings popup: one step per tag, slowest first; the chosen step
 * is marked and a tap on a step reports its index.
 */
public class VoiceSeekBar extends LinearLayout {

    public interface OnItemClickListener {
        void onClick(int position);
    }

    private OnItemClickListener mListener;
    private int mPosition;

    public VoiceSeekBar(Context context) {
        this(context, null);
    }

    public VoiceSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTags(List<String> tags) {
        removeAllViews();
        for (int i = 0; i < tags.size(); i++) {
            final int position = i;
            TextView step = new TextView(getContext());
            step.setText(tags.get(i));
            step.setGravity(Gravity.CENTER);
            step.setPadding(0, 24, 0, 24);
            step.setOnClickListener(v -> {
                setInitialPosition(position);
                if (mListener != null) {
                    mListener.onClick(position);
                }
            });
            // Width 0 with weight 1 gives every step an equal share of the row.
            addView(step, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // Keeps the earlier choice across a new tag list; if the list is shorter than that index,
        // no step is marked.
        setInitialPosition(mPosition);
    }

    /**
     * An index outside 0 to childCount - 1 marks nothing but is still stored, so it shows once
     * setTags adds enough steps. The listener is not called from here.
     */
    public void setInitialPosition(int position) {
        mPosition = position;
        for (int i = 0; i < getChildCount(); i++) {
            TextView step = (TextView) getChildAt(i);
            step.setTextColor(i == position ? Color.WHITE : Color.parseColor("#4a4a4a"));
            step.setBackgroundColor(i == position ? Color.parseColor("#1482f0") : Color.TRANSPARENT);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }
}
