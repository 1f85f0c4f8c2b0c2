package com.a.a.c;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in under the shrunk name of the expandable list's child row holder
 * (bignerdranch expandablerecyclerview, ViewHolder.ChildViewHolder). The served 2.1.1 holder is
 * a support-v7 holder that the build's androidx lists cannot show, so this one is an androidx
 * holder of the row view.
 */
public class a_2 extends RecyclerView.ViewHolder {

    public a_2(View itemView) {
        super(itemView);
    }
}
