/*
 * Keeps the app's SQLite schema. A lazily created shared helper opens one database, onCreate
 * builds every table and seeds rows, and onUpgrade drops a chosen set of tables and then calls
 * onCreate to rebuild them. The two methods share mOldVersion. It stays 0 on a fresh install,
 * onUpgrade sets it before calling onCreate, and onCreate seeds default market rows only while it
 * is below 33. Tables created with IF NOT EXISTS and not dropped in onUpgrade keep their rows
 * across upgrades.
 */
package com.qualeno.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.qualeno.utils.TLog;

public class DBHelper extends SQLiteOpenHelper{

	/**
	 * Raising this number makes SQLiteOpenHelper run onUpgrade on devices holding an older
	 * database; a fresh install goes only to onCreate.
	 */
	private final static int DATABASE_VERSION = 36;
	private final static String DATABASE_NAME = "wscn";

    /**
     * Holds the version onUpgrade saw, for onCreate to read; the int default of 0 makes a first
     * install count as below 33, so the market rows get seeded.
     */
    private int mOldVersion;
	private static DBHelper instance = null;

	public DBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * Double-checked locking creates the helper once; the Context given on that first call is the
	 * one kept, and later callers' contexts are ignored.
	 */
	public static DBHelper getInstance(Context context) {
		if (null == instance) {
			synchronized (DBHelper.class) {
				if (null == instance) {
					instance = new DBHelper(context);
				}
			}
		}
		return instance;
	}

	/**
	 * Runs on first open and again at the end of onUpgrade, so every CREATE uses IF NOT EXISTS;
	 * the seed inserts go only into tables onUpgrade has just dropped, with custom_market guarded
	 * by mOldVersion.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		
		// 创建收藏表
		db.execSQL("CREATE TABLE IF NOT EXISTS `favorite_news` (`fav_id` INTEGER PRIMARY KEY AUTOINCREMENT, `type` VARCHAR, `news_id` INTEGER, `news_title` VARCHAR, `news_image_url` VARCHAR, `news_content` TEXT, `news_created` VARCHAR)");
		// 创建下载的文章表
		db.execSQL("CREATE TABLE IF NOT EXISTS `download_news` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `news_id` VARCHAR,  `news_created` VARCHAR, `news_title` VARCHAR, `news_imageUrl` VARCHAR, `news_detail` TEXT)");
		//创建已读文章表
		db.execSQL("CREATE TABLE IF NOT EXISTS `news_read` (`read_id` INTEGER PRIMARY KEY AUTOINCREMENT, `type` VARCHAR, `news_id` INTEGER)");
		//创建已读快讯表
		db.execSQL("CREATE TABLE IF NOT EXISTS `_news` (`read_news_id` INTEGER PRIMARY KEY AUTOINCREMENT,`news_id`INTEGER)");
		//创建是否已读活动表
		db.execSQL("CREATE TABLE IF NOT EXISTS `act_read` (`read_id` INTEGER PRIMARY KEY AUTOINCREMENT, `act_id` INTEGER)");
		//创建快讯收藏表
		db.execSQL("CREATE TABLE IF NOT EXISTS `favorite_live` (`fav_id` INTEGER PRIMARY KEY AUTOINCREMENT, `live_id` INTEGER, `live_time` VARCHAR, `live_content` TEXT, `live_icon_url` INTEGER)");
		//创建自定义行情表
		db.execSQL("CREATE TABLE IF NOT EXISTS `custom_market` (`custom_id` INTEGER PRIMARY KEY AUTOINCREMENT, `market_type` VARCHAR, `market_symbol` VARCHAR, `market_title` VARCHAR)");
		//创建查询历史行情表
		db.execSQL("CREATE TABLE IF NOT EXISTS `market_history` (`custom_id` INTEGER PRIMARY KEY AUTOINCREMENT, `market_type` VARCHAR, `market_symbol` VARCHAR, `market_title` VARCHAR, `market_country` VARCHAR)");
        //创建订阅记录表
        db.execSQL("CREATE TABLE IF NOT EXISTS `subscription_history` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `author_id` VARCHAR, `lasted_post_id` VARCHAR)");
        //创建debug模式下日志表
        db.execSQL("CREATE TABLE IF NOT EXISTS `debug_log` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `content` text)");
        TLog.log(""+mOldVersion);
        // Worked case: an upgrade from version 20 dropped custom_market, so it is recreated empty
        // and gets these eight rows; an upgrade from 35 kept it, so the user's list is left
        // untouched.
        if(mOldVersion>=0 && mOldVersion<33) {
            db.execSQL("INSERT INTO `custom_market` (`market_type`, `market_symbol`, `market_title`) VALUES ('stock','SH601318','中国平安')");
            db.execSQL("INSERT INTO `custom_market` (`market_type`, `market_symbol`, `market_title`) VALUES ('stock','SH600837','海通证券')");
            db.execSQL("INSERT INTO `custom_market` (`market_type`, `market_symbol`, `market_title`) VALUES ('bond','US10Year','美国10年期国债')");
            db.execSQL("INSERT INTO `custom_market` (`market_type`, `market_symbol`, `market_title`) VALUES ('commodity','XAUUSD','黄金')");
            db.execSQL("INSERT INTO `custom_market` (`market_type`, `market_symbol`, `market_title`) VALUES ('commodity','UKOil','布伦特原油')");
            db.execSQL("INSERT INTO `custom_market` (`market_type`, `market_symbol`, `market_title`) VALUES ('forex','EURUSD','欧元/美元')");
            db.execSQL("INSERT INTO `custom_market` (`market_type`, `market_symbol`, `market_title`) VALUES ('forex','USDJPY','美元/日元')");
            db.execSQL("INSERT INTO `custom_market` (`market_type`, `market_symbol`, `market_title`) VALUES ('indice','SPX500INDEX','标普500')");
        }
        //创建新闻栏目表
        db.execSQL("CREATE TABLE IF NOT EXISTS `news_channel` (`channel_id` INTEGER PRIMARY KEY AUTOINCREMENT, `channel_type` VARCHAR, `channel_name` VARCHAR, `channel_order` INTEGER, `channel_check` INTEGER DEFAULT 1)");
        // news_channel is dropped on every upgrade, so these 14 rows with orders 1 to 14 are
        // rebuilt each time and any channel_check change is reset to the column default of 1.
        db.execSQL("INSERT INTO `news_channel` (`channel_type`, `channel_name`, `channel_order`) VALUES ('global','头条', 1)");
        db.execSQL("INSERT INTO `news_channel` (`channel_type`, `channel_name`, `channel_order`) VALUES ('subscription','订阅', 2)");
        db.execSQL("INSERT INTO `news_channel` (`channel_type`, `channel_name`, `channel_order`) VALUES ('push','推送', 3)");
        db.execSQL("INSERT INTO `news_channel` (`channel_type`, `channel_name`, `channel_order`) VALUES ('fantastic','神评论', 4)");
        db.execSQL("INSERT INTO `news_channel` (`channel_type`, `channel_name`, `channel_order`) VALUES ('special','专题', 5)");
        db.execSQL("INSERT INTO `news_channel` (`channel_type`, `channel_name`, `channel_order`) VALUES ('ranktwodays','最热', 6)");
        db.execSQL("INSERT INTO `news_channel` (`channel_type`, `channel_name`, `channel_order`) VALUES ('recommend','推荐', 7)");
        db.execSQL("INSERT INTO `news_channel` (`channel_type`, `channel_name`, `channel_order`) VALUES ('america','美国', 8)");
        db.execSQL("INSERT INTO `news_channel` (`channel_type`, `channel_name`, `channel_order`) VALUES ('china','中国', 9)");
        db.execSQL("INSERT INTO `news_channel` (`channel_type`, `channel_name`, `channel_order`) VALUES ('europe','欧洲', 10)");
        db.execSQL("INSERT INTO `news_channel` (`channel_type`, `channel_name`, `channel_order`) VALUES ('economy','经济', 11)");
        db.execSQL("INSERT INTO `news_channel` (`channel_type`, `channel_name`, `channel_order`) VALUES ('market','市场', 12)");
        db.execSQL("INSERT INTO `news_channel` (`channel_type`, `channel_name`, `channel_order`) VALUES ('centralbank','央行', 13)");
        db.execSQL("INSERT INTO `news_channel` (`channel_type`, `channel_name`, `channel_order`) VALUES ('company','公司', 14)");

	}

	/**
	 * Drops by version threshold rather than step by step, so one pass handles any gap between
	 * oldVersion and newVersion.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Must be set before onCreate is called below, since onCreate reads it to decide whether
        // to seed market rows.
        mOldVersion = oldVersion;
		// Only databases older than 13 lose download_news; onCreate then recreates it empty.
		if (oldVersion < 13) {
			Log.d("华尔街见闻", "升级数据库, oldVersion: " + oldVersion + ", newVersion: "
					+ newVersion);
			db.execSQL("DROP TABLE IF EXISTS `download_news`");
		}
        // act_read, news_channel and subscription_history are dropped on every upgrade, so their
        // contents never survive a version change.
        db.execSQL("DROP TABLE IF EXISTS `act_read`");
        // Example: oldVersion 20 drops custom_market and market_history, losing saved symbols and
        // search history, while oldVersion 35 keeps both.
        if(oldVersion<33) {
            db.execSQL("DROP TABLE IF EXISTS `custom_market`");
            db.execSQL("DROP TABLE IF EXISTS `market_history`");
        }
        db.execSQL("DROP TABLE IF EXISTS `news_channel`");
        db.execSQL("DROP TABLE IF EXISTS `subscription_history`");
		// Recreates only what was dropped above; favorite_news, news_read, _news, favorite_live
		// and debug_log are never dropped here and keep their rows.
		onCreate(db);
	}

}
