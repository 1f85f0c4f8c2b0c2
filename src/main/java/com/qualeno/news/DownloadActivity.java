/*
 * Shows news articles saved for offline reading from a local SQLite table and refreshes that table
 * on demand. initView builds the list from the table with loadData and applies day or night
 * colours. clickDownload opens a bottom popup with a progress bar and starts a DownloadAsyncTask.
 * The task fetches three pages of the article list, records the download time in shared
 * preferences, then fetches each article's detail body and passes it through a Handler to
 * saveDataInDb, which clears the table before the first insert and reports progress. The insert
 * counter downloadedCount is an activity field shared by the task, its handler and saveDataInDb.
 */
package com.qualeno.news;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.qualeno.base.BaseActivity;
import com.qualeno.db.DBHelper;
import com.qualeno.entity.NewsEntity;
import com.qualeno.utils.JsonUtil;
import com.qualeno.utils.Util;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.apache.http.util.ByteArrayBuffer;
import org.apache.http.util.EncodingUtils;

public class DownloadActivity extends BaseActivity {

    private DBHelper dbHelper;
    private ListView mDownloadNews;
    /**
     * Task from the most recent clickDownload; the popup's later button cancels it through this
     * field.
     */
    private DownloadAsyncTask mTask;
    private PopupWindow mDownloadWindow;
    private Button mDownloadLaterBtn;
    private TextView mDownloadPercent;
    private TextView mLastDownloadDate;
    private ProgressBar mProgressBar;
    /**
     * Rows inserted in the current run: reset to zero in doInBackground, raised by saveDataInDb
     * after each insert, and used there to decide when to clear the table.
     */
    private int downloadedCount;
    /**
     * Progress value of the first stored article, at which onProgressUpdate switches the popup
     * button label.
     */
    private static final int PAGE_START = 1;
    private View mListViewHead;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_download;
    }

    @Override
    public void initView() {
        super.initView();
        // Must exist before loadData below and before any DownloadAsyncTask, whose constructor
        // opens the writable database from it.
        dbHelper = new DBHelper(getApplicationContext());

        mDownloadNews = (ListView) findViewById(R.id.download_listview);
        mLastDownloadDate = (TextView) findViewById(R.id.last_download_date);
        mListViewHead = findViewById(R.id.list_view_head);

        // loadData uses the list, date and head views found above, so those lookups must come
        // first.
        loadData();
        changeMode();

    }

    LinearLayout topLayoutView;

    /**
     * 切换模式
     */
    private void changeMode() {
        topLayoutView = (LinearLayout) findViewById(R.id.anchor);
        RelativeLayout actionBar = (RelativeLayout) findViewById(R.id.action_bar_settings);
        TextView actionBarTextView = (TextView) findViewById(R.id.action_bar_text);
        View dividerLine = findViewById(R.id.divider_line);

        // Only the night branch recolours the download button text; in day mode it keeps its
        // layout colour.
        if (Util.getIsNightMode(this)) {
            mLastDownloadDate.setTextColor(getResources().getColorStateList(R.color.chame_me));
            mListViewHead.setBackgroundColor(getResources().getColor(R.color.divider_night_line));
            actionBarTextView.setTextColor(getResources().getColorStateList(R.color.chame_me));
            actionBar.setBackgroundColor(getResources().getColor(R.color.ui_actionbar));

            topLayoutView.setBackgroundColor(getResources().getColor(R.color.ui_bottom_color));
            dividerLine.setBackgroundColor(getResources().getColor(R.color.divider_night_line));

            mDownloadNews.setDivider(getResources().getDrawable(R.color.divider_night_line));
            // setDivider takes its height from the drawable, so the height is set again afterwards
            // to keep a one-pixel line.
            mDownloadNews.setDividerHeight(1);
            Button downloadBtn = (Button) findViewById(R.id.downloadBtn);
            downloadBtn.setTextColor(getResources().getColorStateList(R.color.chame_me));
        } else {
            topLayoutView.setBackgroundColor(getResources().getColor(R.color.day_color));
            actionBar.setBackgroundColor(getResources().getColor(R.color.action_bar));
            mListViewHead.setBackgroundColor(getResources().getColor(R.color.calendar_title_grey));
            mLastDownloadDate.setTextColor(getResources().getColorStateList(R.color.white));
            actionBarTextView.setTextColor(getResources().getColorStateList(R.color.title_text));
            dividerLine.setBackgroundColor(getResources().getColor(R.color.divider_line));

            mDownloadNews.setDivider(getResources().getDrawable(R.color.divider_line));
            mDownloadNews.setDividerHeight(1);
        }

    }

    public void loadData() {
        // Detaching the old adapter lets a reload, such as the one after the popup closes, rebuild
        // the list from scratch.
        mDownloadNews.setAdapter(null);
        // 从数据库中读取数据展示
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        String sql = "SELECT * FROM download_news";
        Cursor cursor = db.rawQuery(sql, null);
        // The loop is bounded by getCount, so with zero rows nothing is read and the list stays
        // empty.
        cursor.moveToFirst();

        final List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();

        for (int i = 0; i < cursor.getCount(); i++) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("node_title", cursor.getString(cursor.getColumnIndex("news_title")));

            String node_created = cursor.getString(cursor.getColumnIndex("news_created"));

            // news_created holds seconds since the epoch as text; multiplying by 1000 gives Date
            // milliseconds, e.g. "1500000000" becomes 1500000000000 ms.
            Date compare = new Date(Long.parseLong(node_created) * 1000);
            // Util.compareDate turns the current time and the article time into the text shown in
            // the time column.
            map.put("node_created", Util.compareDate(new Date(), compare));

            // nid is not bound to any view; the click listener reads it from the same map.
            map.put("nid", cursor.getString(cursor.getColumnIndex("news_id")));
            list.add(map);
            cursor.moveToNext();
        }

        cursor.close();
        db.close();
        // The last-download date header is shown only when at least one saved article exists.
        if (list.size() > 0) {
            mListViewHead.setVisibility(View.VISIBLE);
            addDateHeadView();
        } else {
            mListViewHead.setVisibility(View.GONE);
        }

        // Keys map to views in order: node_title goes to news_title and node_created to news_time.
        SimpleAdapter adapter = new SimpleAdapter(getApplicationContext(), list, R.layout.list_item_news_download, new String[]{"node_title", "node_created"}, new int[]{R.id.news_title, R.id.news_time});
        mDownloadNews.setAdapter(adapter);

        mDownloadNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @SuppressWarnings("unchecked")
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The list is captured as final, so the clicked position indexes the same list the
                // adapter shows.
                HashMap<String, String> item = (HashMap<String, String>) list.get(position);
                intent.putExtra("nid", item.get("nid"));

                // The detail screen receives the id both alone and as a one-element array, plus a
                // source tag of download.
                ArrayList<String> nidArray = new ArrayList<String>();
                nidArray.add(item.get("nid"));
                intent.putStringArrayListExtra("nid_array", nidArray);

                intent.putExtra("source", "download");
                intent.setClass(getApplicationContext(), NewsDetailActivity.class);

                startActivity(intent);
                overridePendingTransition(R.anim.push_left_in, R.anim.no_anim);
            }
        });
    }

    /**
     * 添加日期header
     */
    private void addDateHeadView() {

        // Same preferences file and key that setDownloadDate writes.
        SharedPreferences preferences = getSharedPreferences("last_download_date", MODE_PRIVATE);

        // Defaults to the current time when nothing has been recorded yet, so the header then
        // shows today.
        long last_download_time = preferences.getLong("time", System.currentTimeMillis());

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        String last_download_date = sdf.format(last_download_time);

        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(last_download_time);

        // Text is the date as yyyy.MM.dd, a slash, and the weekday text from Util.weekdayConvert
        // for the same instant.
        mLastDownloadDate.setText(last_download_date + " / " + Util.weekdayConvert(mCalendar));
    }

    /**
     * Each click inflates a new popup and starts a new task; the popup's progress views are handed
     * to that task.
     */
    public void clickDownload(View v) {
        View mDownloadView = getLayoutInflater().inflate(R.layout.popupwindow_download, null);
        mDownloadWindow = new PopupWindow(mDownloadView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mDownloadWindow.setFocusable(true);
        mDownloadWindow.setOutsideTouchable(true);
        mDownloadWindow.setAnimationStyle(R.style.anim_menu_main);
        // PopupWindow reacts to outside touches and the back key only when it has a background, so
        // an empty bitmap drawable is supplied.
        mDownloadWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        mDownloadWindow.showAtLocation(findViewById(R.id.anchor), Gravity.BOTTOM, 0, 0);
        mDownloadWindow.update();
        // These views must be looked up before startDownloadNews, because the task constructor
        // captures them.
        mProgressBar = (ProgressBar) mDownloadWindow.getContentView().findViewById(R.id.download_bar);
        mDownloadPercent = (TextView) mDownloadWindow.getContentView().findViewById(R.id.download_percent);
        mDownloadLaterBtn = (Button) mDownloadWindow.getContentView().findViewById(R.id.download_later_btn);
        mDownloadLaterBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // cancel(true) stops the article loop at its next isCancelled check; loadData then
                // shows whatever rows the table holds at that moment.
                if (mTask != null) {
                    mTask.cancel(true);
                }
                mDownloadWindow.dismiss();
                loadData();
            }
        });
        if (Util.getIsNightMode(this)) {
            View mDownloadLayer = mDownloadView.findViewById(R.id.download_layer);
            mDownloadLayer.setBackgroundColor(getResources().getColor(R.color.night_color));
            mDownloadLaterBtn.setBackgroundResource(R.color.calendar_title_grey);
            mDownloadPercent.setTextColor(getResources().getColor(R.color.chame_me));
            mDownloadLaterBtn.setBackgroundColor(getResources().getColor(R.color.chame_me));
        } else {
            mDownloadPercent.setTextColor(getResources().getColor(R.color.black));
            mDownloadLaterBtn.setBackgroundColor(Color.parseColor("#d4e1ea"));
        }
        startDownloadNews();

    }

    public void startDownloadNews() {
        // Built with the current popup views, so clickDownload must run its lookups first.
        mTask = new DownloadAsyncTask(mProgressBar, mDownloadPercent, mDownloadLaterBtn);
        mTask.execute();
    }

    /**
     * No execute parameters are used; progress values are insert counts and the result is the
     * fetched article list.
     */
    class DownloadAsyncTask extends AsyncTask<String, Integer, List<NewsEntity>> {
        private static final String PREFIX = "正在进行全球频道下载";

        private final ProgressBar bar;
        private final TextView percent;
        private final Button button;
        /**
         * Shown in onPreExecute before the real count is known; doInBackground replaces it with
         * the number of fetched articles.
         */
        private int max = 75;
        SQLiteDatabase db;

        public DownloadAsyncTask(ProgressBar bar, TextView percent, Button button) {

            this.bar = bar;
            this.percent = percent;
            this.button = button;

            // Opened when the task is constructed and used by every saveDataInDb call of this run.
            db = dbHelper.getWritableDatabase();
        }

        @Override
        protected void onPreExecute() {
            bar.setMax(max);
            percent.setText(PREFIX + "0/" + max);
            button.setText("准备下载");
            super.onPreExecute();
        }

        @Override
        protected List<NewsEntity> doInBackground(String... params) {
            final List<NewsEntity> mDownloadNewsList = new ArrayList<NewsEntity>();

            // Pages 1 to 3 are fetched in order and pages that come back null are skipped, so
            // pages of 20, null and 20 articles give 40.
            for (int i = 1; i <= 3; i++) {
                String url = "http://api.newsfeed.example:80/v2/posts?page=" + i;
                List<NewsEntity> tempList = JsonUtil.getNewsListBeanJSON(url);
                if (tempList != null) {
                    mDownloadNewsList.addAll(tempList);
                }
            }

            // From here on max is the fetched article count, which onProgressUpdate compares
            // against.
            max = mDownloadNewsList.size();
            // A run that fetched no articles leaves the previously recorded date in place.
            if (max > 0) {
                setDownloadDate();
            }

            // Reset before the detail fetches so the first saveDataInDb call clears the table.
            downloadedCount = 0;

            // Articles are fetched one at a time, and cancellation is checked only between them.
            for (NewsEntity news : mDownloadNewsList) {
                if (isCancelled()) {
                    break;
                }
                writeNewsDetailJson(news);
            }

            return mDownloadNewsList;
        }

        /**
         * 真正向数据库存储数据
         *
         * @param news
         */
        private void saveDataInDb(NewsEntity news, String json) {
            // 在新文章开始下载之前，必须先清空之前的内容，否则会累加
            if (downloadedCount == 0) {
                // The count rises only after a successful insert, so the table is cleared on every
                // call until the first row goes in.
                db.delete("download_news", null, null);
            }

            if (downloadedCount > max) {
                db.close(); // 关闭数据库
            }

            String sql = null;
            try {
                String _id = news.getId();
                String created_at = news.getCreatedAt();
                String title = news.getTitle();
                String imageUrl = news.getImageUrl();
                // Articles without a creation time or title are skipped and not counted, so the
                // final count can stay below max.
                if (created_at == null || title == null) {
                    return;
                }

                // Values are bound as parameters; news_detail stores the Base64 text made in the
                // handler.
                sql = "INSERT INTO download_news (news_id, news_created, news_title, news_imageUrl, news_detail)VALUES (?,?,?,?,?)";
                db.execSQL(sql, new Object[]{_id, created_at, title, imageUrl, json});
                downloadedCount++;
                publishProgress(downloadedCount);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 记录最后一次下载的日期
         */
        public void setDownloadDate() {
            // commit writes synchronously; addDateHeadView reads this key later.
            SharedPreferences preferences = getSharedPreferences("last_download_date", MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putLong("time", System.currentTimeMillis());
            editor.commit();
        }

        public void writeNewsDetailJson(NewsEntity news) {

            String nid = news.getId();
            // Detail endpoint for a single article, addressed by its id.
            String url = "http://api.newsfeed.example:80/v2/posts/" + nid;

            try {
                URL mUrl = new URL(url);
                URLConnection conn = mUrl.openConnection();
                conn.connect();

                // Starts at 1024 bytes and grows as bytes are appended.
                ByteArrayBuffer baf = new ByteArrayBuffer(1024);
                // Read file from the url connection resource handler
                InputStream is = conn.getInputStream();
                BufferedInputStream bis = new BufferedInputStream(is);
                int current = 0;
                // Reads one byte at a time; the BufferedInputStream keeps most reads off the
                // network stream.
                while ((current = bis.read()) != -1) {
                    baf.append((byte) current);
                }
                // Now we need to convert the byte array buffer into a string
                String rawData = EncodingUtils.getString(baf.toByteArray(), "utf-8");

                // Close the input stream when done with it
                is.close();

                // what = 1 selects the save branch in mHandler; the raw body goes in the bundle
                // and the entity in obj. A failed fetch is only printed, and that article is not
                // counted.
                Message msg = new Message();
                Bundle bundle = new Bundle();
                bundle.putString("detail", rawData);
                msg.what = 1;
                msg.setData(bundle);
                msg.obj = news;
                mHandler.sendMessage(msg);

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        /**
         * A Handler built without a Looper uses the looper of the thread constructing the task;
         * from clickDownload that is the main thread, where the inserts then run one at a time.
         */
        Handler mHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    String detail = msg.getData().getString("detail");
                    // getBytes uses the platform default charset; Base64.DEFAULT breaks lines
                    // every 76 output characters, so e.g. a 3-byte body becomes 4 characters plus
                    // a newline.
                    String json = Base64.encodeToString(detail.getBytes(), Base64.DEFAULT);
                    saveDataInDb((NewsEntity) msg.obj, json);
                }
            }
        };

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // Example: with max 40, the first insert shows 1/40 and the later-download label, and
            // the 40th shows 40/40 and the completion label.
            if (values[0] == PAGE_START) {
                button.setText("稍后下载");
            } else if (values[0] == max) {
                button.setText("完成下载");
            }
            percent.setText(PREFIX + values[0] + "/" + max);
            bar.setProgress(values[0]);
            super.onProgressUpdate(values);
        }

    }

}
