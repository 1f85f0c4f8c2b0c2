package com.qualeno.wits.sub.view;

import com.qualeno.baseui.adapter.BaseRecyclerAdapter;

/**
 * The invitation screen as its presenter sees it: the list of users found, and its redraw.
 */
public interface InvitationView {

    BaseRecyclerAdapter getAdapter();

    void refreshContent();
}
