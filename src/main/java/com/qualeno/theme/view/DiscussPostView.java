package com.qualeno.theme.view;

/**
 * The theme discussion post screen as its presenter sees it.
 */
public interface DiscussPostView {

    void onPostSuccess();
}
