/*
 * Binds news entities from the base class's mDatas to rows showing a title, a thumbnail and a
 * relative time. Rows are reused through a ViewHolder kept in the view tag, so every call sets
 * each widget again. That includes the night-mode and read-state colours. When the no-image
 * setting is on and the device is not on Wi-Fi, the thumbnail gives way to the placeholder.
 */
package com.qualeno.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qualeno.AppContext;
import com.qualeno.base.BaseListAdapter;
import com.qualeno.bean.NewsListEntity;
import com.qualeno.news.R;
import com.qualeno.utils.ThemeSwitchUtils;
import com.qualeno.utils.Util;

import java.util.Date;

public class NewsViewListAdapter extends BaseListAdapter<NewsListEntity> {

	private DisplayImageOptions mOptions ;

	public NewsViewListAdapter (){
		// Caches images in memory and on disk, and shows the same placeholder while loading, on
		// failure and for an empty URI.
		mOptions = new DisplayImageOptions.Builder()
		.cacheInMemory(true)                        //设置下载的图片是否缓存在内存中  
		.cacheOnDisc(true)                          //设置下载的图片是否缓存在SD卡中 
		.showStubImage(R.drawable.holder_image)
		.showImageOnFail(R.drawable.holder_image)
		.showImageForEmptyUri(R.drawable.holder_image)
		.build();       
	}

	@Override
	public View getRealView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row stores its holder as the tag, and a reused row returns it, so findViewById
		// runs once per row view.
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.list_item_news, null);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.news_img = (ImageView) convertView.findViewById(R.id.news_img);
			holder.news_time = (TextView) convertView.findViewById(R.id.news_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

        NewsListEntity newsItem =  mDatas.get(position);
        holder.title.setText(newsItem.getTitle());

		String newsTime = newsItem.getCreatedAt();
		
		if (newsTime != null) {
			// createdAt holds seconds since the epoch as text and is scaled to milliseconds for
			// Date, so "1500000000" becomes 1500000000000. Non-numeric text makes parseLong throw
			// NumberFormatException.
			Date date2 = new Date(Long.parseLong(newsTime) * 1000);
			holder.news_time.setText(Util.compareDate(new Date(), date2));
		} else {
			// Cleared so a reused row does not keep the previous item's time.
			holder.news_time.setText("");
		}
		String imageUrl = newsItem.getImageUrl();
		if(imageUrl != null){
			// The suffix is added only to a non-null URL; a null URL goes to the loader unchanged.
			imageUrl+="!app.list.thumbnail";
		}
        // An empty URI makes the loader show the empty-URI placeholder instead of fetching an
        // image.
        if (Util.getIsNoImage(parent.getContext())
                && !Util.isConnectWIFI(parent.getContext()))
            ImageLoader.getInstance().displayImage("", holder.news_img,mOptions);
        else
            ImageLoader.getInstance().displayImage(imageUrl,holder.news_img, mOptions);

		//判断夜间模式是否开启
		if(Util.getIsNightMode(parent.getContext())){
			holder.news_time.setTextColor(parent.getContext().getResources().getColor(
					R.color.news_detial_night_read));
		}else{
			holder.news_time.setTextColor(parent.getContext().getResources().getColor(
					R.color.day_read_news));
		}

		// Read state is looked up by the item id, as a string, in the "readed_news_list.pref"
		// list.
		if (AppContext.isOnReadedPostList("readed_news_list.pref", ""+newsItem.getId())){
            holder.title.setTextColor(parent.getContext().getResources().getColor(
                    ThemeSwitchUtils.getTitleReadedColor()));
        } else {
            holder.title.setTextColor(parent.getContext().getResources().getColor(
                    ThemeSwitchUtils.getTitleUnReadedColor()));
        }

        return convertView;
	}

	public class ViewHolder {
		public TextView title;
		public ImageView news_img;
		public TextView news_time;
	}
}
