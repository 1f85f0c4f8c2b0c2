/*
 * Shared DAO for news_read, created on the first getInstance call and keeping that call's Context.
 * Its mTable hides BaseDao's, so getTable is overridden to point inherited operations at it.
 */
package com.qualeno.dao;

import android.content.Context;

public class ReadNewsDao extends BaseDao {
    
    public static ReadNewsDao instance = null;
    public String mTable = "news_read";
    
    public static ReadNewsDao getInstance(Context context) {
        if (instance == null) {
            synchronized (ReadNewsDao.class) {
                if (instance == null) {
                    instance = new ReadNewsDao(context);
                }
            }
        }
        return instance;
    }
    
    private ReadNewsDao(Context context) {
        super(context);
    }

    @Override
    public String getTable() {
        return mTable;
    }
    
}
