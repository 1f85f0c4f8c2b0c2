/*
 * Shared DAO for the news_channel table, built by the first getInstance call using that call's
 * Context. Its own mTable hides BaseDao's, so getTable is overridden to send inherited operations
 * there.
 */
package com.qualeno.dao;

import android.content.Context;

public class NewsChannelDao extends BaseDao {
    
    public static NewsChannelDao instance = null;
    public String mTable = "news_channel";
    
    public static NewsChannelDao getInstance(Context context) {
        if (instance == null) {
            synchronized (NewsChannelDao.class) {
                if (instance == null) {
                    instance = new NewsChannelDao(context);
                }
            }
        }
        return instance;
    }
    
    private NewsChannelDao(Context context) {
        super(context);
    }

    @Override
    public String getTable() {
        return mTable;
    }
    
}
