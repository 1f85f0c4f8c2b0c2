/*
 * Inflates the loading layout once, at construction, sized by the parent but not added to it;
 * getView returns that same view, which the caller must attach.
 */
package com.qualeno.baseui.customView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qualeno.baseui.R;

/**
 * The loading spinner page.
 */
public class LoadingStateView {
    private final View view;

    public LoadingStateView(ViewGroup parent) {
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.base_view_state_loading, parent, false);
    }

    public View getView() {
        return view;
    }
}
