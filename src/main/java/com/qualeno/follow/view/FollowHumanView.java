package com.qualeno.follow.view;

import java.util.List;

/**
 * The list of followed people's columns as its presenter sees it: the themes of a page (the whole
 * list when refresh), and the list's own refresh and reload.
 */
public interface FollowHumanView {

    void showColumns(List columnEntityList, boolean refresh);

    void onTabSelected(int position);

    void refreshData();
}
