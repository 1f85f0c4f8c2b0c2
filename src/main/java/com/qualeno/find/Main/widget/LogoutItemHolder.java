/*
 * Holds one list row inflated from find_recycler_item_logout and exposes the row view, the logout
 * text's click listener and that text's visibility. The text starts INVISIBLE, and setVisible
 * switches only between VISIBLE and INVISIBLE, so the row keeps its space while hidden.
 */
package com.qualeno.find.Main.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualeno.find.R;

public class LogoutItemHolder {
    private View itemView;
    private TextView logoutTv;

    public LogoutItemHolder(ViewGroup parent) {
        // attachToRoot is false, so the parent only supplies layout parameters and the caller must
        // add the view.
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.find_recycler_item_logout, parent, false);
        logoutTv = (TextView) itemView.findViewById(R.id.tvLogout);
        logoutTv.setVisibility(View.INVISIBLE);
    }

    public View getView() {
        return itemView;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        logoutTv.setOnClickListener(onClickListener);
    }

    public void setVisible(boolean visible) {
        logoutTv.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }
}
