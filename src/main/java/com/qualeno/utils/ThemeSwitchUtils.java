package com.qualeno.utils;

import com.qualeno.AppContext;
import com.qualeno.news.R;

/**
 * The older version's list title colours for read and unread items, in the day or night theme.
 */
public class ThemeSwitchUtils {

    public static int getTitleReadedColor() {
        return Util.getIsNightMode(AppContext.getInstance()) ? R.color.news_detial_night_read : R.color.day_read_news;
    }

    public static int getTitleUnReadedColor() {
        return Util.getIsNightMode(AppContext.getInstance()) ? R.color.news_detail_no_read : R.color.normol;
    }
}
