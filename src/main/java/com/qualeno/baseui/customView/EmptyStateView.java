package com.qualeno.baseui.customView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualeno.baseui.R;

/**
 * The "nothing here" view, for a page or for a list row.
 */
public class EmptyStateView {
    private final View view;

    public EmptyStateView(ViewGroup parent) {
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.base_view_state_empty, parent, false);
    }

    public View getView() {
        return view;
    }

    /**
     * Fits the view to be a row of a list: full width, as tall as its content.
     */
    public void setup() {
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setText(CharSequence text) {
        ((TextView) view.findViewById(R.id.state_text)).setText(text);
    }
}
