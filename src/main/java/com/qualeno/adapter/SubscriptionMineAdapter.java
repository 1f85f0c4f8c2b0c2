/*
 * Shows the user's subscriptions as list rows, each with the author's avatar, nickname, the title
 * of a post and a red badge. setItems replaces the list, records each author/post pair through
 * SubscriptionDao and sets each entry's badge flag from the stored latest post id. getView only
 * reads that flag. setRedPointDismiss clears one badge, and getList hands out the live list, so
 * changes made through it appear after the next notify.
 */
package com.qualeno.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qualeno.dao.SubscriptionDao;
import com.qualeno.entity.SubscriptionMineEntity;
import com.qualeno.news.R;
import com.qualeno.utils.Util;

import java.util.ArrayList;

public class SubscriptionMineAdapter extends BaseAdapter {

	private Context mContext;
	private DisplayImageOptions mOptions;
	/**
	 * Starts empty, so getCount returns 0 before setItems is first called; setItems then points it
	 * at the caller's list instead of copying it.
	 */
	ArrayList<SubscriptionMineEntity> mList = new ArrayList<SubscriptionMineEntity>();
	
	public SubscriptionMineAdapter(Context c) {
		mContext = c;
		mOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.showStubImage(R.drawable.avatar_comment)
				.showImageOnFail(R.drawable.avatar_comment)
				.showImageForEmptyUri(R.drawable.avatar_comment).build();
	}

	public void setItems(ArrayList<SubscriptionMineEntity> list) {	
		this.mList = list;
		for ( int i = 0 ; i < mList.size() ; i ++)
		{
			// A null post id is replaced by "" before use, so the DAO call and the equals
			// comparison below get a non-null post id.
			if (mList.get(i).getPost().getId() == null)
			{
				mList.get(i).getPost().setId("");
			}
			// Called for every entry, before the latest-id lookup below.
			SubscriptionDao.getInstance(mContext).insertSubscriptionDB(mList.get(i).getAuthor().getId(), mList.get(i).getPost().getId());
			
			if (mList.get(i).getAuthor().getId() != null)
			{
				// The badge shows only when the stored latest post id is non-empty and differs
				// from this post's id. With stored "41" and post "42" it shows; with stored "", or
				// with stored "42" and post "42", it stays hidden.
				if (SubscriptionDao.getInstance(mContext).getLastedPostId(mList.get(i).getAuthor().getId()).equals("")
						|| SubscriptionDao.getInstance(mContext).getLastedPostId(mList.get(i).getAuthor().getId()).equals(mList.get(i).getPost().getId()))
				{
					mList.get(i).setShowRedPoint(false);
				}
				else
				{
					mList.get(i).setShowRedPoint(true);
				}
			}
			else
			{
				// An entry without an author id never gets a badge.
				mList.get(i).setShowRedPoint(false);
			}
		}
		this.notifyDataSetChanged();
	}
	
	public void setRedPointDismiss(int position)
	{
		// position must be a valid index into mList, otherwise get throws
		// IndexOutOfBoundsException.
		mList.get(position).setShowRedPoint(false);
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
	public View getView(int position, View v, ViewGroup viewGroup) {
		ViewHolder holder;
		if (v == null) {
			holder = new ViewHolder();
			v = LayoutInflater.from(mContext).inflate(R.layout.list_item_subscription_mine, null);
			holder.title = (TextView)v.findViewById(R.id.title);
			holder.image = (ImageView)v.findViewById(R.id.image);
			holder.badge_red = (ImageView)v.findViewById(R.id.badge_red);
			holder.content = (TextView)v.findViewById(R.id.content);
			v.setTag(holder);		
			// Applies day or night text colours once, when the row view is created; the colours
			// set further down in getView are applied on every bind, after these.
			changeMode(holder);
		} else {
			holder = (ViewHolder) v.getTag();	
		}
		
		// When the no-image setting is on and there is no Wi-Fi, the avatar gets no URL and the
		// loader shows the placeholder from mOptions instead of downloading.
		if(Util.getIsNoImage(mContext)&&!Util.isConnectWIFI(mContext))
		{
			ImageLoader.getInstance().displayImage("", holder.image, mOptions);
		}
		else
		{
			if (mList.get(position).getAuthor().getAvatar() == null)
			{
				ImageLoader.getInstance().displayImage("", holder.image, mOptions);
			}
			else
			{
				// "!app.avatar" is appended to the stored avatar URL for every request.
				ImageLoader.getInstance().displayImage(mList.get(position).getAuthor().getAvatar() + "!app.avatar", holder.image, mOptions);
			}
		}
		holder.title.setText(mList.get(position).getAuthor().getNickname());
		holder.content.setText(mList.get(position).getPost().getTitle());
		String creat_time = mList.get(position).getCreatedAt();	
		
		if (Util.getIsNightMode(mContext))
		{
			holder.title.setTextColor(mContext.getResources().getColor(R.color.news_detail_no_read));
			holder.content.setTextColor(mContext.getResources().getColor(R.color.news_detial_night_read));
		}
		else
		{
			holder.title.setTextColor(Color.parseColor("#333333"));
			holder.content.setTextColor(Color.parseColor("#999999"));
		}
		
		// The badge is set both ways on each bind, so a recycled view never keeps the previous
		// row's badge state.
		if (mList.get(position).isShowRedPoint())
		{
			holder.badge_red.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.badge_red.setVisibility(View.GONE);
		}
		
		return v;
	}
	
	private void changeMode(ViewHolder holder ) {
		if (Util.getIsNightMode(mContext)) {
			holder.title.setTextColor(Color.parseColor("#AAAAAA"));
			holder.content.setTextColor(Color.parseColor("#666666"));

		} else {
			holder.title.setTextColor(Color.parseColor("#000000"));
			holder.content.setTextColor(Color.parseColor("#AAAAAA"));
		}
	}
	
	class ViewHolder {
		public TextView title;
		public ImageView image;
		public ImageView badge_red;
		public TextView content;
	}
	
	public ArrayList<SubscriptionMineEntity> getList()
	{
		return mList;
	}
}
