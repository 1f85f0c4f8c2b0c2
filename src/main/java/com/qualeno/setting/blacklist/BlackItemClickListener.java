package com.qualeno.setting.blacklist;

import android.view.View;

/**
 * The remove button of one blacklist row: hands the row's user and position to the adapter's
 * listener.
 */
public class BlackItemClickListener implements View.OnClickListener {
    private final BlackListAdapter adapter;
    private final int position;

    public BlackItemClickListener(BlackListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onItemChildClick(view, adapter.getItem(position), position);
        }
    }
}
