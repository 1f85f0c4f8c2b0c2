package com.qualeno.baseui.customView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qualeno.baseui.R;

/**
 * Builds the empty-page and network-error views of a page, sized by the given parent.
 */
public class StateViewFactory {
    private final ViewGroup parent;

    public StateViewFactory(ViewGroup parent) {
        this.parent = parent;
    }

    public View getEmptyView() {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.base_view_state_empty, parent, false);
    }

    /** The network-error view, under the name OrderRealGoodsView asks for it. */
    public View createView() {
        return getErrorView();
    }

    /**
     * The network-error view, which asks the user to tap to retry.
     */
    public View getErrorView() {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.base_view_state_error, parent, false);
    }
}
