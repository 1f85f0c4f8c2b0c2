/*
 * Binds rows for the posts of a SpecialArticlesEntity and marks a row as read when its id appears
 * in the stored news ids. The constructor prepares day and night image options and calls save,
 * which copies every news_id from the _news table into arrayNid; setNewNid can add ids afterwards.
 * addItems appends posts and notifies the list. getView creates or reuses a row view, clears a
 * reused row's colours through resetViewHolder and then fills it in fillGetViewDate. The night,
 * no-image and Wi-Fi settings are read through Util on each bind, so they take effect as rows are
 * redrawn.
 */
package com.qualeno.adapter;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qualeno.db.DBHelper;
import com.qualeno.entity.SpecialArticlesEntity;
import com.qualeno.news.R;
import com.qualeno.utils.Util;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class SpecialListViewAdapter extends BaseAdapter {

    /**
     * Posts in display order; getCount, getItem and getView all use the list position as an index
     * here.
     */
    private ArrayList<SpecialArticlesEntity> mItems = new ArrayList<SpecialArticlesEntity>();
    private Context mContext;
    private SQLiteDatabase dbRead;
    /**
     * One static flag for all instances of this class; addItems sets it true and this class never
     * clears it.
     */
    public static boolean share = false;
    /**
     * Day options: cached in memory and on disc, with the day placeholder for loading, failure and
     * empty URIs.
     */
    private DisplayImageOptions mOptions;
    private DisplayImageOptions nightOptions;
    private HashMap<Integer, Boolean> record = new HashMap<Integer, Boolean>();
    private HashMap<Integer, Boolean> nowRecord = new HashMap<Integer, Boolean>();
    /**
     * Ids shown as read; save and setNewNid fill it, and duplicates are harmless to the contains
     * check in fillGetViewDate.
     */
    private ArrayList<String> arrayNid = new ArrayList<String>();

    public SpecialListViewAdapter(Context context) {
        mContext = context;
        mOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisc(true).showStubImage(R.drawable.holder_image)
                .showImageOnFail(R.drawable.holder_image)
                .showImageForEmptyUri(R.drawable.holder_image).build();

        nightOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true).showStubImage(R.drawable.holder_image_night)
                .showImageOnFail(R.drawable.holder_image_night)
                .showImageForEmptyUri(R.drawable.holder_image_night)
                .build();
        // Loads the read ids synchronously on the calling thread, so they are in place before the
        // first row is bound.
        save();
    }

    /**
     * All-null query arguments select every column and row of _news; repeat calls append the same
     * ids again rather than rebuilding the list.
     */
    public void save() {
        dbRead = DBHelper.getInstance(mContext).getReadableDatabase();
        Cursor cursor = dbRead.query("_news", null, null, null, null, null,
                null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                arrayNid.add(cursor.getString(cursor
                        .getColumnIndex("news_id")));
            } while (cursor.moveToNext());
        }
        cursor.close();
    }

    /**
     * Visible rows change colour only when they are next bound.
     */
    public void setNewNid(String nid) {
        arrayNid.add(nid);
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Hands out the adapter's own list, so edits through it change the rows without notifying the
     * list.
     */
    public ArrayList<SpecialArticlesEntity> getmItems() {
        return mItems;
    }

    /**
     * getPosts must not return null, as addAll throws NullPointerException on null; rows are
     * appended, so the same entity added twice appears twice.
     */
    public void addItems(SpecialArticlesEntity se) {
        mItems.addAll(se.getPosts());
        notifyDataSetChanged();
        share = true;
    }

    /**
     * Writes false for keys 0 to size minus one and does nothing for null posts; higher keys left
     * by a longer earlier call remain, so 4 posts then 2 keeps keys 2 and 3.
     */
    public void initmap(SpecialArticlesEntity sp){
        ArrayList<SpecialArticlesEntity> spItems = sp.getPosts();
        if(spItems != null){
            for(int i = 0; i < spItems.size(); i++){
                record.put(i, false);
            }
        }
    }

    /**
     * Copies hm's values for keys 0 to hm.size() minus one onto keys following nowRecord's current
     * size; with 2 entries present and hm {0=false, 1=true}, they go to keys 2 and 3. A key
     * missing from hm copies null.
     */
    private void addHmToHm(HashMap<Integer, Boolean> hm){
        int nowRecorNum = nowRecord.size();
        for (int i = 0; i < hm.size(); i++) {
            nowRecord.put(nowRecorNum, hm.get(i));
            nowRecorNum++;
        }
    }

    public void setValues(int index){
        nowRecord.put(index,true);
    }

    /**
     * A null root during inflation leaves the item root's layout parameters unapplied; a reused
     * view gets its holder back from the tag.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        SpecialArticlesEntity entry = mItems.get(position);
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.list_item_news, null, false);
            viewHolder.news_title = (TextView) convertView.findViewById(R.id.news_title);
            viewHolder.news_img = (ImageView) convertView.findViewById(R.id.news_img);
            viewHolder.news_time = (TextView) convertView.findViewById(R.id.news_time);
            viewHolder.news_comments = (TextView) convertView
                    .findViewById(R.id.news_comments_count);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            // fillGetViewDate applies day-mode colours only to read rows, so without this reset a
            // reused read row would keep its read colours while showing an unread post.
            resetViewHolder(viewHolder);
        }
        fillGetViewDate(viewHolder, convertView, position, entry);
        return convertView;
    }

    /**
     * Colours run in layers: base night colours, then read colours if the id is known. Title and
     * time are set only when present. An item with no timestamp shows an empty time, and an item
     * with no type keeps the visibility of the previously recycled row.
     */
    public void fillGetViewDate(ViewHolder viewHolder, View convertView, int position, SpecialArticlesEntity entry){
        if(Util.getIsNightMode(mContext)) {
            viewHolder.news_title.setTextColor(mContext.getResources().getColor(
                    R.color.news_detail_no_read));
            viewHolder.news_time.setTextColor(mContext.getResources()
                    .getColor(R.color.news_detial_night_read));
            viewHolder.news_comments.setTextColor(mContext.getResources()
                    .getColor(R.color.news_detial_night_read));
        }
        viewHolder.holder_view = convertView.findViewById(R.id.holder_view);

        viewHolder.news_type_market = (TextView)convertView.findViewById(R.id.news_type_market);

        // Linear equals search over arrayNid; cost grows with the number of stored ids.
        if(arrayNid.contains(entry.getId())){
            if(Util.getIsNightMode(mContext)){
                viewHolder.news_title.setTextColor(mContext.getResources()
                        .getColor(R.color.news_detial_night_read));
                viewHolder.news_time.setTextColor(mContext.getResources()
                        .getColor(R.color.news_detial_night_read));
                viewHolder.news_comments.setTextColor(mContext.getResources()
                        .getColor(R.color.news_detial_night_read));
            }else {
                viewHolder.news_time.setTextColor(mContext.getResources().getColor(R.color.day_read_news));
                viewHolder.news_comments.setTextColor(mContext.getResources().getColor(R.color.day_read_news));
                viewHolder.news_title.setTextColor(mContext.getResources().getColor(R.color.day_read_news));
            }
        }

        viewHolder.holder_view.setVisibility(View.VISIBLE);
        viewHolder.news_title.setText(entry.getTitle());
        viewHolder.news_comments.setText(entry.getCommentCount());

        // createdAt holds seconds since the epoch as a decimal string; times 1000 gives
        // milliseconds, so 1400000000 becomes 1400000000000. A non-numeric string throws
        // NumberFormatException here, uncaught.
        String timeStamp = entry.getCreatedAt();
        if (timeStamp != null) {
            Date nowDate = new Date();
            Date oldDate = new Date(Long.parseLong(timeStamp) * 1000L);
            viewHolder.news_time.setText(Util.compareDate(nowDate,
                    oldDate));
        } else {
            viewHolder.news_time.setText("");
        }
        String imgUrl = entry.getImageUrl();
        if (imgUrl != null) {
            imgUrl = getImageNewsUrl(imgUrl);
        }
        // No-image setting on without Wi-Fi loads an empty URI, showing only the placeholder; any
        // other combination loads the thumbnail URL. The night setting selects nightOptions or
        // mOptions in every branch.
        if (Util.getIsNoImage(mContext) == true) {
            if(Util.isConnectWIFI(mContext) == false){
                if(Util.getIsNightMode(mContext) == true) {
                    ImageLoader.getInstance().displayImage("",
                            viewHolder.news_img, nightOptions);
                }else {
                    ImageLoader.getInstance().displayImage("",
                            viewHolder.news_img, mOptions);
                }
            }else{
                if (Util.getIsNightMode(mContext) == true) {
                    ImageLoader.getInstance().displayImage(imgUrl,
                            viewHolder.news_img, nightOptions);
                } else {
                    ImageLoader.getInstance().displayImage(imgUrl,
                            viewHolder.news_img, mOptions);
                }
            }
        } else {
            if (Util.getIsNightMode(mContext) == true) {
                ImageLoader.getInstance().displayImage(imgUrl,
                        viewHolder.news_img, nightOptions);
            } else {
                ImageLoader.getInstance().displayImage(imgUrl,
                        viewHolder.news_img, mOptions);
            }
        }

        if(entry.getType() != null){
            if(entry.getType().equals("ruanwen")){
                viewHolder.news_type_market.setVisibility(View.VISIBLE);
            }else{
                viewHolder.news_type_market.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Puts back the unread base colours before a reused row is refilled; in day mode time and
     * comments get day_read_news and the title gets normol.
     */
    private void resetViewHolder(ViewHolder viewHolder) {
        if (Util.getIsNightMode(mContext) == true) {
            viewHolder.news_title.setTextColor(mContext.getResources().getColor(R.color.news_detail_no_read));
            viewHolder.news_time.setTextColor(mContext.getResources().getColor(R.color.news_detial_night_read));
            viewHolder.news_comments.setTextColor(mContext.getResources().getColor(R.color.news_detial_night_read));
        }else {
            viewHolder.news_time.setTextColor(mContext.getResources().getColor(R.color.day_read_news));
            viewHolder.news_comments.setTextColor(mContext.getResources().getColor(R.color.day_read_news));
            viewHolder.news_title.setTextColor(mContext.getResources().getColor(R.color.normol));
        }
    }

    /**
     * Adds the fixed suffix, turning b.png into b.png!app.list.thumbnail.
     */
    public String getImageNewsUrl(String imgUrl){
        return imgUrl + "!app.list.thumbnail";
    }

    /**
     * Leaves the list unnotified; the caller must notify it for the rows to go.
     */
    public void clearItems() {
        this.mItems.clear();
    }

    /**
     * Non-static inner class, so each holder references its adapter; each row view carries one as
     * its tag.
     */
    public class ViewHolder {
        public TextView news_title;
        public TextView news_time;
        public TextView news_comments;
        public ImageView news_img;
        public View holder_view;
        public RelativeLayout ad_list;
        public TextView news_type_market;
    }
}
