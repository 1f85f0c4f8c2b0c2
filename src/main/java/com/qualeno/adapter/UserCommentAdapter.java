/*
 * Shows the user's own comments, each with an avatar, name, relative time, the commented article's
 * title and the comment text. A comment with a parent is drawn as a reply: its text, a "//"
 * separator, and the parent author's name and text are merged into one HTML string. Both kinds use
 * the same layout and holder, so getView decides the type on each bind from the entity, not from
 * the recycled view. setItems and addItems only change the list and notify no observers, so the
 * rows update only after notifyDataSetChanged.
 */
package com.qualeno.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qualeno.entity.MyCommentsEntity;
import com.qualeno.news.R;
import com.qualeno.utils.Util;
import com.qualeno.view.CircleImageView;

import java.util.ArrayList;
import java.util.Date;

public class UserCommentAdapter  extends BaseAdapter {
	/**
	 * Public, and replaced by setItems with the caller's list, so outside code and addItems may
	 * change the same object.
	 */
	public ArrayList<MyCommentsEntity> mItems = new ArrayList<MyCommentsEntity>();
	private Context mContext;
	private DisplayImageOptions mOptions;
	

	public UserCommentAdapter(Context c) {
		mContext = c;	
		mOptions = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.showStubImage(R.drawable.avatar_comment)
		.showImageOnFail(R.drawable.avatar_comment)
		.showImageForEmptyUri(R.drawable.avatar_comment).build();
	}

	public void setItems(ArrayList<MyCommentsEntity> s) {
		// Empties the previous list object in place before the field is pointed at the new one.
		mItems.clear();
		mItems = s;
		if (mItems.size() > 0)
		{
			// Only the first entry gets the current time in milliseconds as its update time; an
			// empty list is left untouched.
			mItems.get(0).setUpdateTime(new Date().getTime());
		}
	}
	public void addItems(ArrayList<MyCommentsEntity> s)
	{
		// Appends to whichever list setItems last installed.
		mItems.addAll(s);
	}
	public int getCount() {
		return mItems.size();
	}

	public Object getItem(int i) {
		return mItems.get(i);
	}

	public long getItemId(int i) {
		return 0;
	}

	public View getView(int position, View v, ViewGroup parent) {
		ViewHolder holder = null;
		int type = 0;
		
		// type 0: plain comment, type 1: reply to another comment
		MyCommentsEntity item = mItems.get(position);
		if (item.getParent() == null)
		{
			type = 0;
		}
		else
		{
			type = 1;
		}
		
		if (v == null) {
			holder = new ViewHolder();
			// Both types inflate list_item_user_my_comment and look up the same views, so a
			// recycled view of either type can serve a row of the other type.
			switch (type) {
			case 0:
				v = LayoutInflater.from(mContext).inflate(
						R.layout.list_item_user_my_comment, null);				
				holder.avatar = (CircleImageView) v.findViewById(R.id.avatar);
				holder.content = (TextView) v.findViewById(R.id.content);
				holder.name = (TextView) v.findViewById(R.id.name);
				holder.time = (TextView) v.findViewById(R.id.time);
				holder.title = (TextView) v.findViewById(R.id.title);
			
				break;
			case 1:
				v = LayoutInflater.from(mContext).inflate(
						R.layout.list_item_user_my_comment, null);				
				holder.avatar = (CircleImageView) v.findViewById(R.id.avatar);
				holder.content = (TextView) v.findViewById(R.id.content);
				holder.name = (TextView) v.findViewById(R.id.name);
				holder.time = (TextView) v.findViewById(R.id.time);
				holder.title = (TextView) v.findViewById(R.id.title);
				
				break;
			}
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}
		
				
		// In no-image mode without Wi-Fi, or when the author has no avatar, the loader gets no URL
		// and shows avatar_comment; otherwise "!app.avatar" is appended to the avatar URL.
		if(Util.getIsNoImage(mContext)&&!Util.isConnectWIFI(mContext))
		{
			ImageLoader.getInstance().displayImage("", holder.avatar, mOptions);
		}
		else
		{
			if (item.getUser().getAvatar() != null) {
				ImageLoader.getInstance().displayImage(item.getUser().getAvatar() + "!app.avatar", holder.avatar, mOptions);
			} else {
				ImageLoader.getInstance().displayImage("", holder.avatar, mOptions);
			}
		}
		

		
		switch (type) {
		case 0:
			
			// Plain comments colour the content view itself, while replies colour their text
			// through font tags instead.
			if (Util.getIsNightMode(mContext)) {
				holder.title.setTextColor(mContext.getResources().getColor(R.color.user_comment_article_text_night));
				holder.title.setBackgroundResource(R.color.user_comment_article_background_night);
				holder.content.setTextColor(mContext.getResources().getColor(R.color.comment_color));
			} else {
				holder.title.setTextColor(mContext.getResources().getColor(R.color.normol));
				holder.title.setBackgroundResource(R.color.user_comment_article_background_day);
				holder.content.setTextColor(mContext.getResources().getColor(R.color.normol));
			}
			
			holder.content.setText(item.getContent());
			holder.name.setText(item.getUser().getName());
			String creat_time = item.getCreatedAt();
			// createdAt is seconds since the epoch as a string, and times 1000 gives milliseconds,
			// e.g. "1600000000" becomes 1600000000000L. Null or non-numeric text makes parseLong
			// throw.
			Date create_date_format = new Date(Long.parseLong(creat_time) * 1000L);
			holder.time.setText(Util.compareDate(new Date(), create_date_format));
			// In both types the title line puts a fixed label before the article title; the
			// article must be non-null.
			holder.title.setText("原文: "+ item.getArticle().getTitle());
			
			
			break;
		case 1:
			
			if (Util.getIsNightMode(mContext)) {
				holder.title.setTextColor(mContext.getResources().getColor(R.color.user_comment_article_text_night));
				holder.title.setBackgroundResource(R.color.user_comment_article_background_night);
			} else {
				holder.title.setTextColor(mContext.getResources().getColor(R.color.normol));
				holder.title.setBackgroundResource(R.color.user_comment_article_background_day);
			}
			
			// The reply's own text and the parent text swap their two colours between night and
			// day, while the "//" separator keeps the same colour in both.
			if (Util.getIsNightMode(mContext)) {
				// The parent must have a user; its name and content go into the markup as they
				// are.
				holder.content.setText(Html.fromHtml("<font color='#AAAAAA'>"+ item.getContent() + "</font>"
						+ "  "
						+ "<font color='#6A91D8'>//</font>"
						+ "  "
						+ "<font color='#555555'>"
						+ item.getParent().getUser().getName()
						+ ":  "
						+  item.getParent().getContent() + "</font>"));
			} else {
				holder.content.setText(Html.fromHtml("<font color='#555555'>" +  item.getContent() + "</font>"
						+ "  "
						+ "<font color='#6A91D8'>//</font>"
						+ "  "
						+ "<font color='#AAAAAA'>"
						+ item.getParent().getUser().getName()
						+ ":  "
						+ item.getParent().getContent() + "</font>"));
			}
			holder.name.setText(item.getUser().getName());
			String creat_time2 = item.getCreatedAt();
			Date create_date_format2 = new Date(Long.parseLong(creat_time2) * 1000L);
			holder.time.setText(Util.compareDate(new Date(), create_date_format2));
			holder.title.setText("原文: "+ item.getArticle().getTitle());
			break;
		}

		return v;

	}

	class ViewHolder {		
		CircleImageView avatar;
		TextView name;
		TextView time;
		LinearLayout parentLayout;
		TextView parentName;
		TextView parentContent;
		TextView title;
		TextView content;		
	}

}
