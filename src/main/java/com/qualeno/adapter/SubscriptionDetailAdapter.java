/*
 * Lists a subscription's articles, one SubscriptionDetailEntity per row, as cover image, title and
 * a relative publish time. Rows are recycled through a ViewHolder kept in each view's tag, so
 * getView resets every field it shows on each bind. addList appends further entities and refreshes
 * the list.
 */
package com.qualeno.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qualeno.entity.SubscriptionDetailEntity;
import com.qualeno.news.R;
import com.qualeno.utils.Util;

import java.util.ArrayList;
import java.util.Date;

public class SubscriptionDetailAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The constructor's list itself, so entities added by addList also appear in the caller's
     * list.
     */
    private ArrayList<SubscriptionDetailEntity> mList;
    /**
     * Covers are cached in memory and on disc, and holder_image is shown while loading, on failure
     * and for an empty URI.
     */
    private DisplayImageOptions mOptions;

    public SubscriptionDetailAdapter(Context context, ArrayList<SubscriptionDetailEntity> list) {
        mContext = context;
        mList = list;
        this.mOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisc(true)
                .showStubImage(R.drawable.holder_image)//加载的时候展示的图片
                .showImageOnFail(R.drawable.holder_image)//加载不成功的时候展示的图片
                .showImageForEmptyUri(R.drawable.holder_image)//加载的图片为空的时候展示的图片
                .build();

    }

    /**
     * New entities go after the existing ones and the attached list is notified to redraw; a null
     * argument makes addAll throw.
     */
    public void addList(ArrayList<SubscriptionDetailEntity> list) {
            mList.addAll(list);
            notifyDataSetChanged();

    }


    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position is used as the id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Only a null view is inflated and given a holder; a recycled view brings its holder from
        // the tag, so the findViewById lookups run once per row view.
        if(view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.list_item_subscription_detail,null);
            holder.title = (TextView)view.findViewById(R.id.news_title);
            holder.image = (ImageView)view.findViewById(R.id.news_img);
            holder.time = (TextView)view.findViewById(R.id.news_time);
            view.setTag(holder);
        } else {
            holder = (ViewHolder)view.getTag();
        }

        // Each branch sets an image, so a recycled row never keeps the previous cover; no-image
        // mode off Wi-Fi and a null cover both give the placeholder.
        if(Util.getIsNoImage(mContext) && !Util.isConnectWIFI(mContext)) {
            ImageLoader.getInstance().displayImage("", holder.image, mOptions);
        } else {
            if (mList.get(i).getCover() == null) {
                ImageLoader.getInstance().displayImage("", holder.image, mOptions);
            } else {
                ImageLoader.getInstance().displayImage(mList.get(i).getCover(), holder.image, mOptions);
            }
        }
        holder.title.setText(mList.get(i).getTitle());
        // Both branches set both colors, because a recycled row may come from a bind made in the
        // other mode.
        if(Util.getIsNightMode(mContext)) {
            holder.time.setTextColor(mContext.getResources().getColor(R.color.news_detial_night_read));
            holder.title.setTextColor(mContext.getResources().getColor(R.color.news_detail_no_read));
        } else {
            holder.title.setTextColor(mContext.getResources().getColor(R.color.normol));
            holder.time.setTextColor(mContext.getResources().getColor(R.color.day_read_news));
        }
        // The time is in epoch seconds, so it is scaled to ms; for example "1400000000" becomes
        // 1400000000000. When it is null the text is cleared, so a recycled row does not show
        // the previous item's time.
        if(mList.get(i).getPublishedTime() != null) {
            // Long.parseLong throws NumberFormatException if the stored time is not a whole
            // number; the relative text comes from Util.compareDate with the current time passed
            // first.
            Date sourceTime = new Date(Long.parseLong(mList.get(i).getPublishedTime()) * 1000);
            Date nowTime = new Date();
            holder.time.setText(Util.compareDate(nowTime,sourceTime));
        } else {
            holder.time.setText("");
        }
        return view;
    }

    /**
     * Holds a row's three views; stored with setTag on inflation and read back with getTag when
     * the row is recycled.
     */
    public class ViewHolder{
        public TextView title;
        public ImageView image;
        public TextView time;
    }



}
