/*
 * Backs a live-news list in which each NewsEntity becomes a row with filtered plain text, an HH:mm
 * time and an optional date header. The header is shown only when an item's date differs from the
 * last new date seen, kept in mTopTime. That choice is made the first time an item is drawn and is
 * stored on the item, so it follows the order in which rows are first rendered. Importance picks
 * bold and red text, and changeMode applies the day or night colors.
 */
package com.qualeno.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qualeno.entity.NewsEntity;
import com.qualeno.news.R;
import com.qualeno.utils.Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * 直播页listview的Adapter
 */
public class LiveListViewAdapter extends BaseAdapter {
    public static final int NORMAL = 0;
    public static final int TIP = 1;
    /**
     * Last date string that opened a header; items drawn after it with the same date hide their
     * header.
     */
    private String mTopTime = "";

    private ArrayList<NewsEntity> mItems = new ArrayList<NewsEntity>();

    private Context mContext;

    /**
     * Converts full-width characters to half-width. It maps the ideographic space U+3000 to a
     * plain space and shifts the full-width ASCII variants U+FF01..U+FF5E down by 0xFEE0, so 'Ａ'
     * (65313) becomes 'A' (65). All other characters are left as they are.
     */
    public static String ToDBC(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            // The bounds are exclusive, so 65281..65374 are converted; 65248 is the fixed offset
            // between each full-width form and its ASCII twin.
            if (c[i] > 65280 && c[i] < 65375) c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }

    /**
     * Rewrites some punctuation and strips 『 and 』. getView runs ToDBC after this, so a comma
     * replaced here by a full-width comma plus a space ends up as ", ", for example "a,b" becomes
     * "a, b".
     */
    public static String StringFilter(String str) throws PatternSyntaxException {
        String newStr = str.replaceAll("【", "【").replaceAll("】", "】").replaceAll("！", "!").replace(",", "， ").replace(":", "： ").replace(";", "； ").replace("。", "。 ");
        String regEx = "[『』]"; // 过滤双引号
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(newStr);
        // The trim removes the space that a final replaced mark may add at the end of the text.
        return m.replaceAll("").trim();
    }


    public LiveListViewAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return this.mItems.size();
    }

    @Override
    public NewsEntity getItem(int position) {
        return this.mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    public ArrayList<NewsEntity> getItems() {
        return mItems;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so a later addItems appends into that
     * same list.
     */
    public void setItems(ArrayList<NewsEntity> dataList) {
        this.mItems = dataList;
        notifyDataSetChanged();
    }

    public void addItems(ArrayList<NewsEntity> dataList) {
        this.mItems.addAll(dataList);
        notifyDataSetChanged();
    }

    public class ViewHolder {
        public TextView live_content, live_time, live_time_top;
        public View top_layout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows reuse their view holder through the view tag, so every field below must be set on
        // each call or it keeps an older row's value.
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_live, null);
            holder.live_content = (TextView) convertView.findViewById(R.id.live_content);
            holder.live_time = (TextView) convertView.findViewById(R.id.live_time);
            holder.live_time_top = (TextView) convertView.findViewById(R.id.live_time_top);

            holder.top_layout = convertView.findViewById(R.id.top_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        NewsEntity item = mItems.get(position);


        // HTML is turned to text first, then filtered, then made half-width; ToDBC must run last
        // so the full-width marks that StringFilter inserts become ASCII.
        String tempStr = StringFilter(Util.htmlToText(item.getContentHtml()));
        tempStr = ToDBC(tempStr);
        holder.live_content.setText(tempStr);

        try {
            // createdAt is taken as seconds since the epoch and scaled to milliseconds for Date.
            Long data = Long.parseLong(item.getCreatedAt());
            data = data * 1000;
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
            String tempDate = simpleDateFormat.format(new Date(data));
            // Only an item that has no liveTime yet is compared with mTopTime. After that its
            // stored show flag is reused, so scrolling back never changes a header. For example,
            // three items from the same day drawn in order give header, none, none.
            if (item.getLiveTime() == null) {
                item.setLiveTime(tempDate);
                if (item.getLiveTime().equals(mTopTime)) {
                    item.setShowLiveTime(false);
                } else {

                    item.setShowLiveTime(true);
                    mTopTime = tempDate;
                }
            }

            if (item.isShowLiveTime()) {
                holder.top_layout.setVisibility(View.VISIBLE);
                holder.live_time_top.setText(tempDate);
            } else {
                // The header text is still set while hidden, so the view never holds another row's
                // date.
                holder.top_layout.setVisibility(View.GONE);
                holder.live_time_top.setText(tempDate);
            }

            SimpleDateFormat simpleDateFormatNormal = new SimpleDateFormat("HH:mm");
            holder.live_time.setText(simpleDateFormatNormal.format(new Date(data)));
        } catch (NumberFormatException e) {
            // A createdAt that is not numeric skips all date work, leaving the time and header
            // views as they were.
            e.printStackTrace();
        }

        // Only importance 3 is bold; NORMAL is set otherwise because the view may be recycled.
        if (item.getImportance() == 3) {
            holder.live_content.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            holder.live_content.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }

        if (item.getImportance() >= 2) {
            changeMode(Util.getIsNightMode(mContext), holder);
            // The red color is applied after changeMode, since changeMode would otherwise
            // overwrite the content color.
            holder.live_content.setTextColor(mContext.getResources().getColor(R.color.live_news_red));
        } else {
            changeMode(Util.getIsNightMode(mContext), holder);
        }

        return convertView;
    }


    // 昼夜模式下的颜色变化
    public void changeMode(Boolean isN, ViewHolder holder) {
        // Sets the content, time and header colors and the header background for night (true) or
        // day (false); the Boolean is unboxed, so it must not be null.
        if (isN) {
            holder.live_content.setTextColor(mContext.getResources().getColor(R.color.live_word_color));
            holder.live_time.setTextColor(mContext.getResources().getColor(R.color.news_detail_no_read));
            holder.live_time_top.setTextColor(mContext.getResources().getColor(R.color.news_detail_no_read));
            holder.top_layout.setBackgroundColor(Color.parseColor("#cc242424"));
        } else {
            holder.live_content.setTextColor(mContext.getResources().getColor(R.color.normol));
            holder.live_time.setTextColor(mContext.getResources().getColor(R.color.normol));
            holder.live_time_top.setTextColor(mContext.getResources().getColor(R.color.normol));
            holder.top_layout.setBackgroundColor(Color.parseColor("#ccF0F0F0"));
        }
    }
}
