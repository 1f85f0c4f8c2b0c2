/*
 * Lists recent posts from subscribed accounts, each row showing the author's avatar, display name,
 * relative post time and post title. The adapter holds the caller's list and setItems appends to
 * it, so pages accumulate. Tapping a row's author area opens SubscriptionDetailActivity for that
 * author.
 */
package com.qualeno.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qualeno.entity.GlobalEntity;
import com.qualeno.news.R;
import com.qualeno.news.SubscriptionDetailActivity;
import com.qualeno.utils.Util;

import java.util.ArrayList;
import java.util.Date;

public class SubscriptionMineNewAdapter extends BaseAdapter {

	private Context mContext;
	private DisplayImageOptions mOptions;
	/**
	 * This is the same object the constructor received, so setItems and getList change or expose a
	 * list the caller also holds.
	 */
	ArrayList<GlobalEntity> mList;
	
	public SubscriptionMineNewAdapter(Context c, ArrayList<GlobalEntity> list) {
		mContext = c;
		mList = list;
		mOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.showStubImage(R.drawable.avatar_subscription_day)
				.showImageOnFail(R.drawable.avatar_subscription_day)
				.showImageForEmptyUri(R.drawable.avatar_subscription_day).build();
	}

	public void setItems(ArrayList<GlobalEntity> list) {	
		// Appends rather than replaces, so earlier pages stay; a list passed twice is added twice.
		mList.addAll(list);
		this.notifyDataSetChanged();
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
		return i;
	}

	@Override
	public View getView(int position, View v, final ViewGroup viewGroup) {
		ViewHolder holder;
		if (v == null) {
			holder = new ViewHolder();
			v = LayoutInflater.from(mContext).inflate(R.layout.list_item_subscription_mine_new, null);
			holder.name = (TextView)v.findViewById(R.id.name);
			holder.time = (TextView)v.findViewById(R.id.time);
			holder.author_layout = (RelativeLayout)v.findViewById(R.id.author_layout);
			holder.image = (ImageView)v.findViewById(R.id.avatar);
			holder.content = (TextView)v.findViewById(R.id.content);
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();	
		}
		// Final so the click listener below opens the entity bound at this moment; each bind sets
		// a new listener, so a recycled view never opens the previous row's author.
		final GlobalEntity entity =  mList.get(position);
		if(Util.getIsNoImage(mContext)&&!Util.isConnectWIFI(mContext))
		{
			ImageLoader.getInstance().displayImage("", holder.image, mOptions);
		}
		else
		{
			// The user and its img must be non-null; only the URL inside img is checked.
			if (entity.getUser().getImg().getUrl() == null)
			{
				ImageLoader.getInstance().displayImage("", holder.image, mOptions);
			}
			else
			{
				ImageLoader.getInstance().displayImage(entity.getUser().getImg().getUrl() + "!app.avatar", holder.image, mOptions);
			}
		}
		
		// The screen name is used when it is non-null and non-empty; otherwise the account name is
		// shown.
		if ( entity.getUser().getScreenName() != null && !entity.getUser().getScreenName().isEmpty() )
		{
			holder.name.setText(entity.getUser().getScreenName());
		}
		else
		{
			holder.name.setText(entity.getUser().getName());
		}
		
		holder.content.setText(entity.getTitle());
		String creat_time = entity.getCreatedAt();
		// createdAt holds seconds since the epoch as a decimal string, and multiplying by 1000
		// gives milliseconds, e.g. "1500000000" becomes 1500000000000L. A null or non-numeric
		// value makes parseLong throw NumberFormatException.
		Date create_date_format = new Date(Long.parseLong(creat_time) * 1000L);
		holder.time.setText(Util.compareDate(new Date(), create_date_format));
		
		if (Util.getIsNightMode(mContext))
		{
			holder.time.setTextColor(Color.parseColor("#666666"));
			holder.name.setTextColor(Color.parseColor("#666666"));
			holder.content.setTextColor(Color.parseColor("#AAAAAA"));
		}
		else
		{
			holder.time.setTextColor(Color.parseColor("#AAAAAA"));
			holder.name.setTextColor(Color.parseColor("#AAAAAA"));
			holder.content.setTextColor(Color.parseColor("#333333"));
		}

		holder.author_layout.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View paramView) {	
				// Records an analytics event through Util before leaving the list.
				Util.doPointTypeUmeng(viewGroup.getContext(), "subscription_ list_detail", "type", "订阅号");

				Intent intent = new Intent(mContext, SubscriptionDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("id", entity.getUser().getId());
				// The detail screen receives the author id under "id" and is_add set to true.
				bundle.putBoolean("is_add", true);
				intent.putExtras(bundle);
				// mContext must be an Activity, because it is cast for the slide-in transition
				// right after startActivity.
				mContext.startActivity(intent);
				((Activity)mContext).overridePendingTransition(R.anim.push_left_in, R.anim.no_anim);
			}			
		});
		
		return v;
	}
	
	class ViewHolder {
		public TextView name;
		public TextView time;
		public RelativeLayout author_layout;
		public ImageView image;
		public TextView content;
	}
	
	public ArrayList<GlobalEntity> getList()
	{
		return mList;
	}
}
