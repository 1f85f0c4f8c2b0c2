/*
 * Shared DAO for the debug_log table, built by the first getInstance call with that call's
 * Context. The constructor sets the inherited mTable, so no getTable override is needed.
 */
package com.qualeno.dao;

import android.content.Context;

public class DebugLogDao extends BaseDao {
    public static DebugLogDao instance = null;
    
    public static DebugLogDao getInstance(Context context) {
        if (instance == null) {
            synchronized (DebugLogDao.class) {
                if (instance == null) {
                    instance = new DebugLogDao(context);
                }
            }
        }
        return instance;
    }
    
    public DebugLogDao(Context context) {
        super(context);
        mTable = "debug_log";
    }
    
}
