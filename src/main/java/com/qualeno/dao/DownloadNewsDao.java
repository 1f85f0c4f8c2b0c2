/*
 * Shared DAO for the download_news table, built on the first getInstance call with that call's
 * Context. Its own mTable hides BaseDao's, so getTable is overridden to aim inherited operations
 * at it.
 */
package com.qualeno.dao;

import android.content.Context;

public class DownloadNewsDao extends BaseDao {
    
    public static DownloadNewsDao instance = null;
    public String mTable = "download_news";
    
    public static DownloadNewsDao getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadNewsDao.class) {
                if (instance == null) {
                    instance = new DownloadNewsDao(context);
                }
            }
        }
        return instance;
    }
    
    private DownloadNewsDao(Context context) {
        super(context);
    }

    @Override
    public String getTable() {
        return mTable;
    }
}
