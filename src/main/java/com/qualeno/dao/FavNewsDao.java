/*
 * Shared DAO for favorite_news, created on the first getInstance call and keeping that call's
 * Context. Its mTable hides BaseDao's field, so getTable is overridden to point inherited
 * operations there.
 */
package com.qualeno.dao;

import android.content.Context;

public class FavNewsDao extends BaseDao {
    
    public static FavNewsDao instance = null;
    public String mTable = "favorite_news";
    
    public static FavNewsDao getInstance(Context context) {
        if (instance == null) {
            synchronized (FavNewsDao.class) {
                if (instance == null) {
                    instance = new FavNewsDao(context);
                }
            }
        }
        return instance;
    }
    
    private FavNewsDao(Context context) {
        super(context);
    }

    @Override
    public String getTable() {
        return mTable;
    }
}
