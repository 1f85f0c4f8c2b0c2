/*
 * Runs as a started service that, for a user with an API key, reads the locally stored news and
 * live favorites from the favorite_news table. It also handles server replies about starred items.
 * Replies on handler store each server list and post a flag message to flagHandler. Once both the
 * news and live lists have arrived, the local table is dropped, a completion toast is shown and
 * the service stops itself. The two flags are the only shared record of which fetches are done.
 */
package com.qualeno.service;

import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.qualeno.apiservice.MEApiService;
import com.qualeno.db.DBHelper;
import com.qualeno.entity.StarsEntity;
import com.qualeno.global.GlobalContext;
import com.qualeno.magina.model.MADataResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SynFavDataService extends Service {

	public static final String TABLE = "favorite_news";
	public static final String TYPE_NEWS = "news";
	public static final String TYPE_LIVENEWS = "live";
	public static final String ARG_APIKEY = "apikey";

	/**
	 * Each flag is set when its server list arrives; flagHandler syncs only once both are true,
	 * and nothing clears them.
	 */
	boolean mNewsFlag = false;
	boolean mLiveNewsFlag = false;

	private String mApikey;

	private List<StarsEntity> mFavNewsList;
	private List<StarsEntity> mFavLiveNewsList;

	@Override
	public IBinder onBind(Intent intent) {
		// Binding throws, so the service works only when started.
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public void onCreate() {
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// 启动后执行的动作主要写在onStartCommand中

		// 获取用户的token
		mApikey = GlobalContext.getInstance().getUser().getToken().getApikey();
		Log.d("NewsApp", "mApikey: " + mApikey);
		// Without an API key nothing further runs and the service does not stop itself.
		if (mApikey != null) {
			getDbFavNewsList(); // 首先获取DB文章的收藏列表
			getDbFavLiveNewsList();
		}

		// START_NOT_STICKY means the system won't restart the service after its process is killed.
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
	}

	/**
	 * 同步收藏list的动作都在此handler里面进行
	 */
	Handler handler = new Handler() {
		// The reply arrives in msg.obj; both response handlers ignore a null reply.
		public void handleMessage(Message msg) {

			MADataResponse response = (MADataResponse) msg.obj;

			switch (msg.what) {

			// 文章import的返回
			case 110:
				handleImportUserStarsResponse(response);
				/**
				 * import方法只返回成功或者失败，所以这两种情况立即get一下。只成功去get也行
				 */
				MEApiService.getInstance().getUserStars(TYPE_NEWS, mApikey, 0,
						handler);
				break;

			case 111:
				handleImportUserStarsResponse(response);
				MEApiService.getInstance().getUserStars(TYPE_LIVENEWS, mApikey,
						0, handler);
				break;

			// get文章list的返回
			case 112:
				handleGetUserStarsResponse(TYPE_NEWS, response);
				break;

			case 113:
				handleGetUserStarsResponse(TYPE_LIVENEWS, response);
				break;
			}

		};
	};

	/**
	 * 处理import动作的返回，只记录结果
	 * 
	 * @param response
	 */
	private void handleImportUserStarsResponse(MADataResponse response) {

		if (response != null) {
			if (response.getHttpStatusCode() == MADataResponse.MAResponseType.RESPONSE_SUCCESS) {
				// status success
				Log.d("NewsApp", "handleImportUserStarsResponse success");
			} else if (response.getHttpStatusCode() == MADataResponse.MAResponseType.RESPONSE_NETWORK_NOT_AVAILABLE) {
				// status no_network
				Log.d("NewsApp", "handleImportUserStarsResponse no_network");
			} else if (response.getHttpStatusCode() == MADataResponse.MAResponseType.RESPONSE_FAILED) {
				// status failed
				Log.d("NewsApp", "handleImportUserStarsResponse fail");
			}
		}

	}

	/**
	 * 由handler的文章header的get动作返回
	 * 
	 * @param response
	 */
	private void handleGetUserStarsResponse(String type, MADataResponse response) {

		// Only a success reply stores a list and posts a flag. No-network and failed replies are
		// just logged, which leaves that flag false, so the final sync never runs.
		if (response != null) {
			if (response.getHttpStatusCode() == MADataResponse.MAResponseType.RESPONSE_SUCCESS) {
				// status success
				Log.d("NewsApp", "handleGetUserStarsResponse success");
				Log.d("NewsApp", "type: " + type);

				if (type.equals(TYPE_NEWS)) {

					// Unchecked cast: the response model must be a List of StarsEntity.
					mFavNewsList = (List<StarsEntity>) response
							.getResponseModel();

					// 判断mFavNewsList是否执行完，更改标志位mNewsFlag
					flagHandler.sendEmptyMessage(0);

				}
				if (type.equals(TYPE_LIVENEWS)) {

					mFavLiveNewsList = (List<StarsEntity>) response
							.getResponseModel();

					// 判断mFavLiveNewsList是否执行完，更改标志位mLiveNewsFlag
					flagHandler.sendEmptyMessage(1);

				}

			} else if (response.getHttpStatusCode() == MADataResponse.MAResponseType.RESPONSE_NETWORK_NOT_AVAILABLE) {
				// status no_network
				Log.d("NewsApp", "handleGetUserStarsResponse no_network");
			} else if (response.getHttpStatusCode() == MADataResponse.MAResponseType.RESPONSE_FAILED) {
				// status failed
				Log.d("NewsApp", "handleGetUserStarsResponse fail");
			}
		}

	}

	/**
	 * Message 0 marks news done and 1 marks live done; each then posts 2, which syncs once both
	 * flags are true. For example, if news arrives first, its 2 finds mLiveNewsFlag false and does
	 * nothing. When the live reply later sets the second flag, its 2 calls setDbFavList.
	 */
	Handler flagHandler = new Handler() {
		public void handleMessage(Message msg) {

			switch (msg.what) {

			case 0:
				mNewsFlag = true;
				flagHandler.sendEmptyMessage(2);
				break;

			case 1:
				mLiveNewsFlag = true;
				flagHandler.sendEmptyMessage(2);
				break;

			case 2:
				Log.d("NewsApp", "mNewsFlag: " + mNewsFlag + ", mLiveNewsFlag: "
						+ mLiveNewsFlag);
				if (mNewsFlag && mLiveNewsFlag) {
					setDbFavList();
				}
				break;

			}

		};
	};

	/**
	 * 将db中收藏信息更新一把
	 */
	private void setDbFavList() {

		// 判断是否有旧的收藏表
		if (tabbleIsExist(TABLE)) {
			// 删除旧的收藏
			SQLiteDatabase db = DBHelper.getInstance(
					getApplicationContext()).getWritableDatabase();
			// Drops the whole table, both types at once, which is why this runs only after both
			// server lists have arrived.
			String sql = "DROP TABLE " + TABLE;
			db.execSQL(sql);
			db.close();
		}

		// The toast and the stop happen even when no table existed.
		Toast.makeText(this, "收藏同步完成", Toast.LENGTH_SHORT).show();

		// 同步完成，销毁服务
		stopSelf();
	}

	/**
	 * 获取db中收藏的文章list
	 */
	private List<HashMap<String, Object>> getDbFavNewsList() {

		// 这个list是需要返回的，包含postId 和创建时间
		List<HashMap<String, Object>> mDbFavNewsList = new ArrayList<HashMap<String, Object>>();

		// 首先判断旧的db中是否有这个表
		if (tabbleIsExist(TABLE)) {
			// 有这个表即可以去读数据
			SQLiteDatabase db = DBHelper.getInstance(
					getApplicationContext()).getReadableDatabase();
			// Selects news rows, highest fav_id first.
			Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE
					+ " WHERE type='" + TYPE_NEWS + "'" + " ORDER BY fav_id"
					+ " DESC", null);
			// On an empty result, moveToFirst leaves the cursor after the last row, so the loop
			// never runs and an empty list is returned.
			cursor.moveToFirst();

			while (!cursor.isAfterLast()) {
				// 这个map是需要存入 mDbFavNewsList的
				HashMap<String, Object> map = new HashMap<String, Object>();

				String postId = cursor.getString(cursor
						.getColumnIndex("news_id"));
				String createdAt = cursor.getString(cursor
						.getColumnIndex("news_created"));

				// A missing creation time becomes the current Unix time in whole seconds; for
				// example, 5,250 ms gives "5".
				if (createdAt == null) {
					createdAt = String.valueOf(System.currentTimeMillis()
							/ (long) 1000);
				}

				// Rows without a news_id are skipped, so the list can be shorter than the row
				// count.
				if (postId != null) {
					map.put("postId", postId);
					map.put("createdAt", createdAt);
					mDbFavNewsList.add(map);
				}

				cursor.moveToNext();
			}

			Log.d("NewsApp", "database fav newslist size: "
					+ mDbFavNewsList.size());

			cursor.close();
			db.close();
		}

		return mDbFavNewsList;
	}

	/**
	 * 获取db中收藏的livenews list
	 */
	private List<HashMap<String, Object>> getDbFavLiveNewsList() {
		// 这个list是需要返回的，包含newsId 和创建时间
		List<HashMap<String, Object>> mDbFavLiveNewsList = new ArrayList<HashMap<String, Object>>();

		// 首先判断旧的db中是否有这个表
		if (tabbleIsExist(TABLE)) {
			// 有这个表即可以去读数据
			SQLiteDatabase db = DBHelper.getInstance(
					getApplicationContext()).getReadableDatabase();
			Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE
					+ " WHERE type='" + TYPE_LIVENEWS + "'" + " ORDER BY fav_id"
					+ " DESC", null);
			cursor.moveToFirst();

			while (!cursor.isAfterLast()) {
				// 这个map是需要存入 mDbFavLiveNewsList的
				HashMap<String, Object> map = new HashMap<String, Object>();

				String postId = cursor.getString(cursor
						.getColumnIndex("news_id"));
				String createdAt = cursor.getString(cursor
						.getColumnIndex("news_created"));

				if (createdAt == null) {
					createdAt = String.valueOf(System.currentTimeMillis()
							/ (long) 1000);
				}

				if (postId != null) {
					// Live entries use the key newsId where news entries use postId, although both
					// read the news_id column.
					map.put("newsId", postId);
					map.put("createdAt", createdAt);
					mDbFavLiveNewsList.add(map);
				}

				cursor.moveToNext();
			}

			Log.d("NewsApp", "database fav livenews list size: "
					+ mDbFavLiveNewsList.size());

			cursor.close();
			db.close();
		}

		return mDbFavLiveNewsList;
	}

	/**
	 * 判断表是否存在
	 * 
	 * @param tableName
	 * @return
	 */
	public boolean tabbleIsExist(String tableName) {
		// Counts sqlite_master entries of type table with the trimmed name. A null name, a missing
		// table and any query exception all give false.
		boolean result = false;
		if (tableName == null) {
			return false;
		}
		Cursor cursor = null;
		try {
            SQLiteDatabase db = DBHelper.getInstance(
                    SynFavDataService.this.getApplicationContext()).getReadableDatabase();
            String sql = "select count(*) as c from sqlite_master where type ='table' and name = ? ";
			cursor = db.rawQuery(sql, new String[] { tableName.trim() });
			if (cursor.moveToNext()) {
				int count = cursor.getInt(0);
				if (count > 0) {
					result = true;
				}
			}
			cursor.close();
			db.close();
		} catch (Exception e) {
			Log.e("NewsApp", "tabbleIsExist query failed", e);
		}
		return result;
	}

}
