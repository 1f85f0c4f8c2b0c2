package com.a.a.c;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in under the shrunk name of the expandable list's parent row holder
 * (bignerdranch expandablerecyclerview, ViewHolder.ParentViewHolder). The served 2.1.1 holder is
 * a support-v7 holder that the build's androidx lists cannot show, so this one is an androidx
 * holder whose row view reports its taps to onClick.
 */
public class b_2 extends RecyclerView.ViewHolder implements View.OnClickListener {

    public b_2(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
    }
}
