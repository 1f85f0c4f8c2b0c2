/*
 * Binds subscription topic entities from the base adapter's mDatas into news-style rows with a
 * title, image and relative publish time. The title colour is chosen on each bind from whether the
 * topic id is on the read list kept under "readed_subscription_topic_list.pref", so opened topics
 * appear in the read colour. Every Context comes from the parent ViewGroup, so the adapter stores
 * none.
 */
package com.qualeno.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qualeno.AppContext;
import com.qualeno.base.BaseListAdapter;
import com.qualeno.bean.SubscriptionTopicEntity;
import com.qualeno.news.R;
import com.qualeno.utils.ThemeSwitchUtils;
import com.qualeno.utils.Util;

import java.util.Date;

public class SubscriptionTopicAdapter extends BaseListAdapter<SubscriptionTopicEntity> {
	/**
	 * Uses holder_image as the stub, failure and empty-URL image.
	 */
	private DisplayImageOptions mOptions;
	
	public SubscriptionTopicAdapter( ){
		mOptions = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.showStubImage(R.drawable.holder_image)
		.showImageOnFail(R.drawable.holder_image)
		.showImageForEmptyUri(R.drawable.holder_image).build(); 
	}
	
	@Override
	protected View getRealView(int position, View convertView, ViewGroup viewGroup) {
		ViewHolder holder = null;
		SubscriptionTopicEntity entity = mDatas.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_news, null);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.news_img = (ImageView) convertView.findViewById(R.id.news_img);
			holder.news_time = (TextView) convertView.findViewById(R.id.news_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.title.setText(entity.getTitle());
		if (Util.getIsNoImage(viewGroup.getContext()) && !Util.isConnectWIFI(viewGroup.getContext())) {
			ImageLoader.getInstance().displayImage("", holder.news_img, mOptions);
		} else {
			// The image URL is passed without a null check on getImg().
			ImageLoader.getInstance().displayImage(entity.getImg().getUrl(), holder.news_img, mOptions);
		}
		String creat_time = entity.getPublishedAt();
		// A null publish time clears the time text, so a recycled row does not keep the
		// previous row's time.
		if (creat_time != null)
		{
			// Publish time is in seconds since the epoch; it is multiplied by 1000 to milliseconds
			// for Date, and Util.compareDate formats it against the current time.
			Date create_date_format = new Date(Long.parseLong(creat_time) * 1000L);
			holder.news_time.setText(Util.compareDate(new Date(), create_date_format));
		}
		else
		{
			holder.news_time.setText("");
		}
		setColor(holder, viewGroup.getContext());
		// The id is turned into a string with + "" so it can be matched against the stored read
		// list.
		if (AppContext.isOnReadedPostList("readed_subscription_topic_list.pref", entity.getId() + ""))
		{
			holder.title.setTextColor(viewGroup.getContext().getResources().getColor(ThemeSwitchUtils.getTitleReadedColor()));
		}
		else
		{
			holder.title.setTextColor(viewGroup.getContext().getResources().getColor(ThemeSwitchUtils.getTitleUnReadedColor()));
		}
		return convertView;
	}
	
	/**
	 * Colours only the time text; the title colour is set separately from read state. The null
	 * checks skip rows whose layout has no news_time view.
	 */
	private void setColor(ViewHolder holder, Context mContext) {
		if (Util.getIsNightMode(mContext)) {
			if (holder.news_time != null) {						
				holder.news_time.setTextColor(mContext.getResources().getColor(R.color.news_detial_night_read));
			}
		} else {
			if (holder.news_time != null) {			
				holder.news_time.setTextColor(mContext.getResources().getColor(R.color.day_read_news));
			}
		}
	}
	
	public class ViewHolder {
		public TextView title;
		public ImageView news_img;
		public TextView news_time;
	}
}
