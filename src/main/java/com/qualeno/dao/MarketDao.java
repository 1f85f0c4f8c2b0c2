/*
 * Keeps two lists of market symbols in SQLite: a custom list in custom_market and a lookup history
 * in market_history, where history rows also hold a country. Single inserts skip a symbol that is
 * already present by querying first. The batch inserts add rows without that check, inside one
 * transaction. Methods that take an SQLiteDatabase work on the caller's database and leave it
 * open, while most others fetch their own database and close it. The cursor readers list rows
 * newest first, by custom_id descending.
 */
package com.qualeno.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.qualeno.entity.AGuSearchEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MarketDao extends BaseDao {
    public static MarketDao instance = null;
    /**
     * Also returned by getTable, so BaseDao's add, delete, update, getRow and getList act on
     * custom_market.
     */
    public String mTable = "custom_market";
    /**
     * Read only by the history methods here; BaseDao's operations never see it.
     */
    public String mTableHistory = "market_history";

    public static MarketDao getInstance(Context context) {
        if (instance == null) {
            synchronized (MarketDao.class) {
                if (instance == null) {
                    instance = new MarketDao(context);
                }
            }
        }
        return instance;
    }

    private MarketDao(Context context) {
        super(context);
    }

    @Override
    public String getTable() {
        return mTable;
    }

    // 直接返回一个Cursor
    public Cursor queryTheCursor() {
        // 讀取自选集
        SQLiteDatabase db = mHelper.getReadableDatabase();
        // The caller owns the returned cursor and must close it; the database stays open.
        Cursor c = db.rawQuery("SELECT * FROM " + mTable + " order by custom_id desc", null);
        return c;
    }

    // 直接返回一个HistoryCursor
    public Cursor queryTheCursorHistory() {
        // 讀取历史集
        SQLiteDatabase db = mHelper.getReadableDatabase();
        // Same contract as queryTheCursor, over market_history.
        Cursor c = db.rawQuery("SELECT * FROM " + mTableHistory + " order by custom_id desc", null);
        return c;
    }

    /**
     * Joins the custom symbols newest first, each followed by an underscore, e.g. rows AAA then
     * BBB give "AAA_BBB_"; an empty list gives "".
     */
    public String getCustomMarketString() {
        String result = "";

        Cursor c = queryTheCursor();
        while (c.moveToNext()) {
            result += c.getString(c.getColumnIndex("market_symbol")) + "_";
        }
        c.close();

        return result;
    }

    /**
     * isStockExist closes the database it read, so the insert below obtains one again from the
     * helper and leaves it open.
     */
    public void insertMarketDB(String type, String symbol, String title) {
        boolean exist = isStockExist(symbol);
        if (!exist) {
            ContentValues values = new ContentValues();
            values.put("market_type", type);
            values.put("market_symbol", symbol);
            values.put("market_title", title);
            mHelper.getWritableDatabase().insert("custom_market", "custom_id", values);
        }
    }

    /**
     * Uses the caller's database for both the existence check and the insert.
     */
    public void insertMarketDB(SQLiteDatabase database, String type, String symbol, String title) {
        boolean exist = isStockExist(database, symbol);
        if (!exist) {
            ContentValues values = new ContentValues();
            values.put("market_type", type);
            values.put("market_symbol", symbol);
            values.put("market_title", title);
            database.insert("custom_market", "custom_id", values);
        }
    }

    //批量插入
    public void insertBatchMarketDB(JSONArray jsonArray) {
        // Rows go in array order with no duplicate check, all inside one transaction.
        SQLiteDatabase db = mHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                ContentValues values = new ContentValues();
                values.put("market_type", object.getString("type"));
                values.put("market_symbol", object.getString("symbol"));
                values.put("market_title", object.getString("symbol") != null ? object.getString("symbol") : "");
                db.insert("custom_market", "custom_id", values);
            }
        } catch (JSONException e) {
            // A missing key or non-object element ends the loop here, yet the transaction is still
            // marked successful below, so rows inserted before that element are committed.
            e.printStackTrace();
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();//关闭数据库
    }

    //批量插入
    public void insertBatchMarketDB(ArrayList<AGuSearchEntity> entities) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        db.beginTransaction();
        // Walks the list backwards so the first entity is inserted last; queryTheCursor reads by
        // custom_id descending.
        for (int i = entities.size() - 1; i >= 0; i--) {
            ContentValues values = new ContentValues();
            values.put("market_type", entities.get(i).getType());
            values.put("market_symbol", entities.get(i).getSymbol());
            values.put("market_title", entities.get(i).getTitle());
            db.insert("custom_market", "custom_id", values);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();//关闭数据库
    }

    /**
     * Checks for duplicates only within market_history, so a symbol may also sit in custom_market.
     * The parameter order differs from the column order, with country first and type last.
     */
    public void insertMarketHistoryDB(String country, String symbol, String title, String type) {
        boolean exist = isStockHistoryExist(symbol);
        if (!exist) {
            ContentValues values = new ContentValues();
            values.put("market_type", type);
            values.put("market_symbol", symbol);
            values.put("market_title", title);
            values.put("market_country", country);
            mHelper.getWritableDatabase().insert("market_history", "custom_id", values);
        }
    }

    /**
     * Entities come out newest first by custom_id; country is left unset.
     */
    public ArrayList<AGuSearchEntity> getMarketDb() {
        ArrayList<AGuSearchEntity> list = new ArrayList<AGuSearchEntity>();
        Cursor c = queryTheCursor();
        while (c.moveToNext()) {
            AGuSearchEntity item = new AGuSearchEntity();
            item.setSymbol(c.getString(c.getColumnIndex("market_symbol")));
            item.setTitle(c.getString(c.getColumnIndex("market_title")));
            item.setType(c.getString(c.getColumnIndex("market_type")));
            list.add(item);
        }
        c.close();
        return list;
    }

    /**
     * Same as getMarketDb over market_history, also filling in the country.
     */
    public ArrayList<AGuSearchEntity> getMarketHistoryDb() {
        ArrayList<AGuSearchEntity> list = new ArrayList<AGuSearchEntity>();
        Cursor c = queryTheCursorHistory();
        while (c.moveToNext()) {
            AGuSearchEntity item = new AGuSearchEntity();
            item.setSymbol(c.getString(c.getColumnIndex("market_symbol")));
            item.setTitle(c.getString(c.getColumnIndex("market_title")));
            item.setCountry(c.getString(c.getColumnIndex("market_country")));
            item.setType(c.getString(c.getColumnIndex("market_type")));
            list.add(item);
        }
        c.close();
        return list;
    }

    /**
     * Removes every custom row with this symbol and reports nothing about whether any matched.
     */
    public void deleteMarketItem(String symbol) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        db.delete("custom_market", "market_symbol=?", new String[]{symbol});
        db.close();
    }

    /**
     * Empties the custom list only; market_history is untouched.
     */
    public void clearDB() {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        db.execSQL("delete from custom_market");
        db.close();
    }

    //更新数据库
    public void updateStock(SQLiteDatabase db, String symbol, String conditionKey, String conditionValue) {
        // conditionKey names the column to set and conditionValue is its new value, e.g. ("AAA",
        // "market_title", "New") retitles AAA. A symbol not in custom_market changes nothing, and
        // the caller's database stays open.
        boolean exist = isStockExist(db, symbol);
        if (exist) {
            ContentValues values = new ContentValues();
            values.put(conditionKey, conditionValue);
            db.update("custom_market", values, "market_symbol=?", new String[]{symbol});
        }
    }

    //查询某行数据stock的标题
    public String getStockTitle(String symbol) {
        // String.valueOf turns a null symbol into the text "null", and that text is what gets
        // matched; only the first matching row's title is read.
        String title = "";
        SQLiteDatabase db = mHelper.getReadableDatabase();
        String sql = "select * from custom_market where market_symbol = ?";
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(symbol)});
        // The cursor and database are closed on both paths; returns empty string when no row is found.
        if (cursor.moveToNext()) {
            title = cursor.getString(cursor.getColumnIndex("market_title"));
            cursor.close();
            db.close();
        } else {
            cursor.close();
            db.close();
        }
        return title;
    }

    //判断某个自选是否已经存在
    public boolean isStockExist(String symbol) {
        // Any number of matching rows counts as present; because the database is closed here,
        // later callers get it again from the helper.
        SQLiteDatabase db = mHelper.getReadableDatabase();
        String sql = "select * from custom_market where market_symbol = ?";
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(symbol)});
        if (cursor.getCount() != 0) {
            cursor.close();
            db.close();
            return true;
        } else {
            cursor.close();
            db.close();
            return false;
        }
    }

    //判断某个自选是否已经存在
    public boolean isStockExist(SQLiteDatabase db, String symbol) {
        // Variant that leaves the caller's database open, used by insertMarketDB and updateStock,
        // which go on using it.
        String sql = "select * from custom_market where market_symbol = ?";
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(symbol)});
        if (cursor.getCount() != 0) {
            cursor.close();
            return true;
        } else {
            cursor.close();
            return false;
        }
    }

    //判断某个历史记录是否已经存在
    public boolean isStockHistoryExist(String symbol) {
        // Looks only in market_history; insertMarketHistoryDB uses it to skip repeated symbols.
        SQLiteDatabase sqLiteDatabase = mHelper.getReadableDatabase();
        String sql = "select * from market_history where market_symbol = ?";
        Cursor cursor = sqLiteDatabase.rawQuery(sql, new String[]{String.valueOf(symbol)});
        // Both the cursor and the database are closed.
        if (cursor.getCount() != 0) {
            cursor.close();
            sqLiteDatabase.close();
            return true;
        } else {
            cursor.close();
            sqLiteDatabase.close();
            return false;
        }
    }

    /**
     * Returns empty string when the symbol has no history row; the cursor is closed, the database stays open.
     */
    public String getHistoryCountry(String symbol) {
        SQLiteDatabase sqLiteDatabase = mHelper.getReadableDatabase();
        String sql = "select * from market_history where market_symbol = ?";
        Cursor cursor = sqLiteDatabase.rawQuery(sql, new String[]{String.valueOf(symbol)});
        // Only the first matching row's country is read.
        if (cursor.moveToNext()){
            String country = cursor.getString(cursor.getColumnIndex("market_country"));
            cursor.close();
            return country;
        }else {
            cursor.close();
            return "";
        }
    }
}
