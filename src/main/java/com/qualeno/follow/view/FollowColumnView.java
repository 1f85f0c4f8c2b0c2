package com.qualeno.follow.view;

/**
 * The list of followed columns as its screen shows it: the pages its presenter hands on, and the
 * list's own reload and refresh.
 */
public interface FollowColumnView extends ColumnListView2 {

    void onTabSelected(int position);

    void refreshData();
}
