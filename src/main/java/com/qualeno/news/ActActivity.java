/*
 * Shows a list of image entries, each an ActivityBean, loaded from the network. initView finds the
 * views, recolours them in night mode and then calls loadData. loadData's AsyncTask fetches the
 * list on a background thread. Back on the UI thread, it records every fetched id as read, drops
 * entries meant for another channel and binds the rest to ImgAdapter. A null result shows the
 * error view and makes a tap on the data area run loadData again.
 */
package com.qualeno.news;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qualeno.base.BaseActivity;
import com.qualeno.db.DBHelper;
import com.qualeno.model.ActivityBean;
import com.qualeno.news.webview.TbWebViewActivity;
import com.qualeno.utils.JsonUtil;
import com.qualeno.utils.Util;

import java.util.ArrayList;

public class ActActivity extends BaseActivity {

    private ListView mListView;

    /**
     * The task in loadData toggles these views: progress shows in onPreExecute and hides in
     * onPostExecute, and the error view shows only when the result is null.
     */
    private View mLoadingProgress;
    private View mLoadingError;
    /**
     * Container that becomes the retry target after a failed load.
     */
    private View dataArea;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_act;
    }

    @Override
    public void initView() {
        super.initView();

        mListView = (ListView) findViewById(R.id.act_listview);
        mLoadingProgress = findViewById(R.id.loading_progress);
        dataArea = findViewById(R.id.data_area);
        mLoadingError = findViewById(R.id.load_error);

        if (Util.getIsNightMode(getApplicationContext())) {
            TextView actionBarTextView = (TextView)findViewById(R.id.action_bar_text);
            actionBarTextView.setTextColor(getResources().getColorStateList(R.color.chame_me));
            RelativeLayout actionBar = (RelativeLayout)findViewById(R.id.action_bar_act);
            actionBar.setBackgroundColor(getResources().getColor(R.color.ui_actionbar));
            View dividerLine = findViewById(R.id.divider_line);
            dividerLine.setBackgroundColor(getResources().getColor(R.color.divider_night_line));
            mListView.setDivider(getResources().getDrawable(R.color.divider_night_line));
            // Divider height is in pixels, so ten pixels of the night divider colour sit between
            // rows.
            mListView.setDividerHeight(10);
            View mTopLayoutView = findViewById(R.id.top_layout);
            mTopLayoutView.setBackgroundColor(getResources().getColor(R.color.ui_bottom_color));
        }

        // Loading starts last, after every view that the task callbacks touch has been looked up.
        loadData();

    }


    /**
     * Also called from the retry click. Each call builds and runs a new task, since an AsyncTask
     * instance can be executed only once.
     */
    public void loadData() {

        AsyncTask<Object, Object, ArrayList<ActivityBean>> getActTask = new AsyncTask<Object, Object, ArrayList<ActivityBean>>() {

            @Override
            protected void onPreExecute() {
                mLoadingProgress.setVisibility(View.VISIBLE);
                // Hides an error left from an earlier failed attempt, so a retry shows only the
                // progress view.
                mLoadingError.setVisibility(View.GONE);
                super.onPreExecute();
            }

            @Override
            protected ArrayList<ActivityBean> doInBackground(Object... params) {

                // Runs off the UI thread and appends a fresh Util.getRandomUrlSuffix() to the
                // request address on each call; a null return is handled below as a failed load.
                return JsonUtil.getActivities("http://api.newsapp.example/apiv1/app_activity_android_new.json" + Util.getRandomUrlSuffix());
            }

            @Override
            protected void onPostExecute(ArrayList<ActivityBean> result) {

                mLoadingProgress.setVisibility(View.GONE);

                if (result != null) {
                    // Every fetched id is stored as read here, before the channel filter below, so
                    // entries later dropped for another channel are marked read too.
                    setAllActNewsRead(result);
                    for(int i=0;i<result.size();i++){
                        ActivityBean bean=result.get(i);
                        // An empty channel keeps the entry for every install; otherwise it stays
                        // only if it equals this install's channel. Removing at i shifts later
                        // items left, so i-- makes the loop check the same index again: with
                        // channels "", "b", "a" on channel "a", index 1 is removed, i returns to
                        // 1, and the former index 2 is checked and kept.
                        if(!bean.getChannel().equals("") && !Util.getChannel(getApplicationContext()).equals(bean.getChannel())) {
                            result.remove(i);
                            i--;
                        }
                    }
                    ImgAdapter mAdapter = new ImgAdapter(result);
                    mListView.setAdapter(mAdapter);
                } else {
                    mLoadingError.setVisibility(View.VISIBLE);
                    // The listener stays on dataArea, and each tap reruns loadData from the start.
                    dataArea.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadData();
                        }
                    });
                }

                super.onPostExecute(result);
            }

        };

        getActTask.execute();
    }


    /**
     * Binds ActivityBean entries to rows. The list passed in is the filtered result, and getCount,
     * getItem and getView read it directly.
     */
    private class ImgAdapter extends BaseAdapter {

        DisplayImageOptions mOptions;

        public ImgAdapter(ArrayList<ActivityBean> actList) {
            //构造方法把传入的值给全局变量，以供使用
            this.actList = actList;

            // Loaded images are kept in the memory and disc caches, so rows shown again can be
            // served from those caches.
            mOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .build();
        }

        private ArrayList<ActivityBean> actList;

        //返回有多少条数据被适配
        @Override
        public int getCount() {
            return actList.size();
        }

        //返回空间中要显示的数据
        @Override
        public Object getItem(int position) {
            return actList.get(position);
        }

        //根据位置返回view的id
        @Override
        public long getItemId(int position) {
            return position;
        }

        //返回一个view，这个方法会将所需要的view显示出来
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.list_item_act, null);
            final ActivityBean tempBean = actList.get(position);
            ImageView img = (ImageView) view.findViewById(R.id.list_item_img_act);

            ImageLoader.getInstance().displayImage(tempBean.getImgUrl(), img, mOptions);
            //重置layout参数
            int width = getApplicationContext().getResources().getDisplayMetrics().widthPixels;
            // Image height is three eighths of the screen width, computed in integers: a 1080 px
            // wide screen gives 1080 * 3 / 8 = 405 px.
            img.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width * 3 / 8));
            int endFlag = tempBean.getIsActive();
            // An isActive value of 0 shows the mask and end flag over the image; any other value
            // leaves them as the row layout defines.
            if(endFlag==0){
                ImageView mask = (ImageView)view.findViewById(R.id.mask);
                ImageView endFlagView = (ImageView)view.findViewById(R.id.end_flag);
                mask.setVisibility(View.VISIBLE);
                endFlagView.setVisibility(View.VISIBLE);
            }
            final String url = tempBean.getUrl();
            // Only a non-blank url makes the image clickable, and a click opens that url in
            // TbWebViewActivity.
            if (url != null && !url.trim().isEmpty()) {
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TbWebViewActivity.startActivity(ActActivity.this, url);
                    }
                });
            }
            return view;
        }


    }


    //把所有的活动标记为已读
    public void setAllActNewsRead(ArrayList<ActivityBean> actList) {
        //먼저 Act_cnt를 0으로 설정한다
        Util.setActCount(getApplicationContext(), 0);
        // The act_read table is emptied and then refilled with one row per bean, so afterwards it
        // holds only the ids from this list.
        DBHelper dbHelper = new DBHelper(getApplicationContext());
        //db연결
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String TABLE = "act_read";
        db.delete(TABLE, null, null);

        for (ActivityBean tempBean : actList) {
            ContentValues cv = new ContentValues();
            cv.put("act_id", tempBean.getActId());
            db.insert(TABLE, null, cv);
        }
        // Closed after all inserts; a new DBHelper is created on each call.
        db.close();
    }

}
