/*
 * Stores, per author, the id of the latest post in subscription_history. insertSubscriptionDB adds
 * an author once, updateLastedPostId replaces the stored id, getLastedPostId reads it back and
 * deleteSubscription drops the author. These methods use mTable directly and, unlike BaseDao's
 * writes, leave the database open.
 */
package com.qualeno.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class SubscriptionDao extends BaseDao {

    public static SubscriptionDao instance = null;
    public String mTable = "subscription_history";

    public static SubscriptionDao getInstance(Context context) {
        if (instance == null) {
            synchronized (SubscriptionDao.class) {
                if (instance == null) {
                    instance = new SubscriptionDao(context);
                }
            }
        }
        return instance;
    }

    private SubscriptionDao(Context context) {
        super(context);
    }

    // 直接返回一个Cursor
    public Cursor queryTheCursor() {
        // 讀取订阅记录
        SQLiteDatabase db = mHelper.getReadableDatabase();
        // Newest first by custom_id; the caller must close the returned cursor.
        Cursor c = db.rawQuery("SELECT * FROM " + mTable + " order by custom_id desc", null);
        return c;
    }

    /**
     * Does nothing for an author already stored, so a newer post for that author needs
     * updateLastedPostId instead.
     */
    public void insertSubscriptionDB(String authorId, String postId) {
        boolean exist = isAuthorInfoExist(authorId);
        if (!exist) {
            Log.d("@订阅", "插入操作~~ 作者ID：" +  authorId + ", 文章ID：" + postId);
            ContentValues values = new ContentValues();
            values.put("author_id", authorId);
            values.put("lasted_post_id", postId);
            mHelper.getWritableDatabase().insert(mTable, "_id", values);
        }
    }

    //判断某个作者的订阅记录是否已经存在
    public boolean isAuthorInfoExist(String authorId) {
        SQLiteDatabase db = mHelper.getReadableDatabase();
        String sql = "select * from "+ mTable + " where author_id = ?";
        try {
            Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(authorId)});
            if (cursor.getCount() != 0) {
                cursor.close();
                return true;
            } else {
                cursor.close();
                return false;
            }
        } catch (Exception e) {
            // A failed query reports the author as absent, so insertSubscriptionDB goes on to
            // insert.
            return false;
        }
    }

    public void updateLastedPostId(String authorId, String postId) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("lasted_post_id", postId);
        // Sets the id on every row for this author; an unknown author changes nothing.
        db.update(mTable, values, "author_id=?", new String[]{authorId});
        Log.d("@订阅", "更新操作~~ 文章ID：" +  postId);
    }

    public void deleteSubscription(String authorId) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        // Removes all rows for the author; the outcome is only logged, not returned.
        db.delete(mTable, "author_id=?", new String[]{authorId});
        Log.d("@订阅", "删除操作~~ 作者ID：" +  authorId);
    }

    /**
     * Empty string when no row matches or the query fails; the cursor is closed once it has been
     * read.
     */
    public String getLastedPostId(String authorId) {
        SQLiteDatabase db = mHelper.getReadableDatabase();
        String sql = "select * from " + mTable +" where author_id = ?";
        try {
            String postId = "";
            Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(authorId)});
            // Only the first row for the author is read.
            if (cursor.moveToNext()){
                postId = cursor.getString(cursor.getColumnIndex("lasted_post_id"));
                cursor.close();
            }else {
                postId = "";
                cursor.close();
            }
            return postId;
        } catch (Exception e) {
            return "";
        }
    }
}
