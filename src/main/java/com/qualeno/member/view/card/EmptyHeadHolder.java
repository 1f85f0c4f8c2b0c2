/*
 * Holds an inflated empty header view for a list and hands it out through ItemView.getView.
 */
package com.qualeno.member.view.card;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qualeno.baseui.custom.ItemView;
import com.qualeno.member.R;

public class EmptyHeadHolder implements ItemView {
    private View headView;

    public EmptyHeadHolder(ViewGroup parent) {
        // Passing parent gives the view proper layout params, while attachToRoot false leaves
        // adding it to the caller.
        headView = LayoutInflater.from(parent.getContext()).inflate(R.layout.member_view_empty_head, parent, false);
    }

    @Override
    public View getView() {
        return headView;
    }
}
