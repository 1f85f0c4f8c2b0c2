package com.qualeno.baseui.widget.pulltorefresh;

/**
 * What every pull-to-refresh header shows: its texts, an optional image above them (ratio is
 * height over screen width) and an action run on each refresh. Headers read it when they are
 * built.
 */
public class PullRefreshConfig {
    public static String pullText = "下拉刷新";
    public static String loadingText = "正在刷新…";
    public static String imageUrl;
    public static float imageRatio = 0f;
    private static Runnable refreshAction;

    public static Runnable getRefreshAction() {
        return refreshAction;
    }

    public static void setRefreshAction(Runnable action) {
        refreshAction = action;
    }
}
