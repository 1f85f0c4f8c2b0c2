package com.qualeno.baseui.customView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qualeno.baseui.R;

/**
 * The page shown when loading failed for a reason other than the network.
 */
public class ErrorStateView {
    private final View view;

    public ErrorStateView(ViewGroup parent) {
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.base_view_state_failed, parent, false);
    }

    public View getView() {
        return view;
    }
}
