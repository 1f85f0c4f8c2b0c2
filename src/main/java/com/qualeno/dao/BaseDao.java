/*
 * Table access on top of the shared DBHelper, where each operation targets the name that getTable
 * returns. Writes open the writable database and close it when done, while reads return rows as
 * maps from column name to string. Every method catches any exception, prints it and returns false
 * or an empty result rather than throwing.
 */
package com.qualeno.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.qualeno.db.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseDao {
    
    public DBHelper mHelper = null;
    /**
     * Empty by default; subclasses either assign it in their constructor or declare their own
     * field and override getTable.
     */
    public String mTable = "";
    
    public BaseDao(Context context) {
        mHelper = DBHelper.getInstance(context);
    }
    
    /**
     * True only when insert returned a row id, because SQLiteDatabase.insert reports failure as
     * -1.
     */
    public boolean add(ContentValues values){
        boolean flag = false;
        SQLiteDatabase db = null;
        try {
            db = mHelper.getWritableDatabase();
            flag = (db.insert(getTable(), null, values) != -1) ? true : false;
        }catch (Exception e) {
            System.out.println(e);
        }finally{
            if (db != null) {
                db.close();
            }
        }
        return flag;
    }
    
    /**
     * True when at least one row was removed; zero matches or an exception give false.
     */
    public boolean delete(String whereClause, String[] whereArgs){
        boolean flag = false;
        SQLiteDatabase db = null;
        try {
            db = mHelper.getWritableDatabase();
            flag = (db.delete(getTable(), whereClause, whereArgs) > 0) ? true : false;
        }catch (Exception e) {
            System.out.println(e);
        }finally{
            if (db != null) {
                db.close();
            }
        }
        return flag;
    }
    
    /**
     * True when at least one row changed, so an update matching nothing reports false.
     */
    public boolean update(ContentValues values, String whereClause, String[] whereArgs){
        boolean flag = false;
        SQLiteDatabase db = null;
        try {
            db = mHelper.getWritableDatabase();
            flag = (db.update(getTable(), values, whereClause, whereArgs) > 0) ? true : false;
        }catch (Exception e) {
            System.out.println(e);
        }finally{
            if (db != null) {
                db.close();
            }
        }
        return flag;
    }
    
    /**
     * Merges every matching row into one map, so with several matches each column keeps the last
     * row's value; no match gives an empty map.
     */
    public Map<String, String> getRow(String selection, String[] selectionArgs){
        Map<String, String> map = new HashMap<String, String>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = mHelper.getReadableDatabase();
            // Distinct query; the cursor is closed in finally.
            cursor = db.query(true, getTable(), null, selection, selectionArgs, null, null, null, null);
            int cols_len = cursor.getColumnCount();
            while (cursor.moveToNext()) {
                for (int i = 0; i < cols_len; i++) {
                    String cols_key = cursor.getColumnName(i);
                    String cols_value = cursor.getString(cursor.getColumnIndex(cols_key));
                    // Null column values are stored as empty strings, so callers cannot tell null
                    // from "".
                    if (cols_value == null) {
                        cols_value = "";
                    }
                    map.put(cols_key, cols_value);
                }
            }
        }catch (Exception e) {
            System.out.println(e);
        }finally{
            if (cursor != null) {
                cursor.close();
            }
        }
        return map;
    }
    
    /**
     * One map per row in cursor order; orderBy and limit go straight to SQLiteDatabase.query,
     * where null means no ordering or no limit. Unlike the writes, the database is left open.
     */
    public List<Map<String, String>> getList(String selection, String[] selectionArgs, String orderBy, String limit){
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = mHelper.getReadableDatabase();
            cursor = db.query(false, getTable(), null, selection, selectionArgs, null, null, orderBy, limit);
            int cols_len = cursor.getColumnCount();
            while (cursor.moveToNext()) {
                Map<String, String> map = new HashMap<String, String>();
                for (int i = 0; i < cols_len; i++) {
                    String cols_key = cursor.getColumnName(i);
                    String cols_value = cursor.getString(cursor.getColumnIndex(cols_key));
                    if (cols_value == null) {
                        cols_value = "";
                    }
                    map.put(cols_key, cols_value);
                }
                list.add(map);
            }
        }catch (Exception e) {
            System.out.println(e);
        }finally{
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Every operation here calls this instead of reading mTable, so a subclass whose own mTable
     * field hides this one must override it to be used.
     */
    public String getTable() {
        return mTable;
    }
}
