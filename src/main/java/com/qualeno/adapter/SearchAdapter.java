/*
 * Shows search results as news rows in two layouts, with and without a thumbnail, chosen per row
 * by whether the entity has an image. On construction it reads every news_id from the local _news
 * table into arrayNid; rows whose id is in that list, or added later through setNewNid, are drawn
 * in the dimmer read colors. Each bind sets day or night colors from Util.getIsNightMode, marks
 * the first occurrence of the term set by setEditText in red within the title, and formats the
 * creation time relative to now. For image rows it also loads a thumbnail URL through ImageLoader
 * with day or night placeholders. Results are appended with addItems and removed with clear.
 */
package com.qualeno.adapter;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qualeno.db.DBHelper;
import com.qualeno.entity.SearchEntity;
import com.qualeno.news.R;
import com.qualeno.utils.Util;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SearchAdapter extends BaseAdapter {

	private List<SearchEntity> mItems = new ArrayList<SearchEntity>();
	private Context mContext;
	private DisplayImageOptions mOptions;
	private DisplayImageOptions nightOptions;

	private int total = 0;
	private SQLiteDatabase dbRead;
	/**
	 * Ids of news treated as read, filled from the database by save and extended by setNewNid.
	 * Lookup is a linear contains on each bind, and duplicates are harmless.
	 */
	private ArrayList<String> arrayNid = new ArrayList<String>();
	/**
	 * Search term highlighted in titles, set by setEditText.
	 */
	private String editTextColor = "";

	public String newsType;

	public SearchAdapter(Context context) {

		this.mContext = context;

		// Day image options with memory and disk caching; holder_image shows while loading, for an
		// empty URI and on failure.
		mOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).showStubImage(R.drawable.holder_image)
				.showImageForEmptyUri(R.drawable.holder_image)
				.showImageOnFail(R.drawable.holder_image)
				.showImageForEmptyUri(R.drawable.holder_image).build();

		// Night counterpart that uses holder_image_night for the same three cases.
		nightOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true)
				.showImageForEmptyUri(R.drawable.holder_image_night)
				.showStubImage(R.drawable.holder_image_night)
				.showImageOnFail(R.drawable.holder_image_night)
				.showImageForEmptyUri(R.drawable.holder_image_night).build();
		save();
	}

	/**
	 * Appends every news_id from the _news table to arrayNid, so calling it again adds the same
	 * ids a second time. The cursor is closed after reading.
	 */
	public void save() {
		dbRead = DBHelper.getInstance(mContext).getReadableDatabase();
		Cursor c = dbRead.query("_news", null, null, null, null, null, null);

		if (null != c) {
			if (c.moveToFirst()) {
				do {
					arrayNid.add(c.getString(c.getColumnIndex("news_id")));
				} while (c.moveToNext());
			}
		}
		c.close();
	}

	private final static int IMAGE_SHOW = 0;
	private final static int IMAGE_GONE = 1;

	/**
	 * Chooses the layout from the image field, where null means the no-picture layout. As a side
	 * effect it writes "no_pic" or "has_pic" into the entity on every call.
	 */
	@Override
	public int getItemViewType(int position) {

		if (mItems.get(position).getImage() == null) {
			mItems.get(position).setSearchType("no_pic");
			return IMAGE_GONE;
		} else {
			mItems.get(position).setSearchType("has_pic");
			return IMAGE_SHOW;
		}

	}

	/**
	 * With two layouts the ListView only hands getView a recycled view of the same type, which
	 * keeps the tag casts in getView valid.
	 */
	@Override
	public int getViewTypeCount() {
		return 2;

	}

	public int getCount() {
		return mItems.size();
	}

	public Object getItem(int i) {
		return mItems.get(i);
	}

	public long getItemId(int i) {
		return i;
	}

	/**
	 * Appends rather than replaces; call clear first to start a new result list.
	 */
	public void addItems(List<SearchEntity> items) {
		this.mItems.addAll(items);
		notifyDataSetChanged();
	}

	/**
	 * Marks one more id as read for the next bind; no rebind is requested here.
	 */
	public void setNewNid(String nid) {
		arrayNid.add(nid);
	}

	public void clearNewNid() {
		arrayNid.clear();
	}

	public class ViewHolder {
		public TextView news_title;
		public TextView news_time;
		public TextView news_comments;
		public ImageView news_img;
	}

	/**
	 * Applies the base day or night colors to an image row, without the read-state dimming that
	 * getView adds.
	 */
	public void resetViewHolder(ViewHolder viewHolder) {

		if (Util.getIsNightMode(mContext)) {
			viewHolder.news_title.setTextColor(mContext.getResources()
					.getColor(R.color.news_detail_no_read));
			viewHolder.news_time.setTextColor(mContext.getResources().getColor(
					R.color.news_detial_night_read));
			viewHolder.news_comments.setTextColor(mContext.getResources()
					.getColor(R.color.news_detial_night_read));

		} else {
			viewHolder.news_time.setTextColor(mContext.getResources().getColor(
					R.color.day_read_news));
			viewHolder.news_comments.setTextColor(mContext.getResources().getColor(
					R.color.day_read_news));
			viewHolder.news_title.setTextColor(mContext.getResources().getColor(
					R.color.normol));
		}
	}

	public class ViewHolderNoPic {
		public TextView news_title_no_pic;
		public TextView news_time_no_pic;
		public TextView news_comments_no_pic;

	}

	/**
	 * Same base coloring for a row without a picture.
	 */
	public void resetViewHolderNoPic(ViewHolderNoPic viewHolderNoPic) {
		if (Util.getIsNightMode(mContext)) {
			viewHolderNoPic.news_title_no_pic.setTextColor(mContext
					.getResources().getColor(R.color.news_detail_no_read));
			viewHolderNoPic.news_time_no_pic.setTextColor(mContext
					.getResources().getColor(R.color.news_detial_night_read));
			viewHolderNoPic.news_comments_no_pic.setTextColor(mContext
					.getResources().getColor(R.color.news_detial_night_read));

		} else {
			viewHolderNoPic.news_time_no_pic.setTextColor(mContext
					.getResources().getColor(R.color.day_read_news));
			viewHolderNoPic.news_comments_no_pic.setTextColor(mContext
					.getResources().getColor(R.color.day_read_news));
			viewHolderNoPic.news_title_no_pic.setTextColor(mContext
					.getResources().getColor(R.color.normol));
		}
	}

	/**
	 * Builds or reuses the row for its type, then fills it. getItemViewType runs up to three times
	 * per bind and gives the same answer each time as long as the entity's image does not change.
	 */
	public View getView(int i, View view, ViewGroup viewgroup) {

		SearchEntity entity = mItems.get(i);
		ViewHolder viewHolder = null;
		ViewHolderNoPic viewHolderNoPic = null;

		if (view == null) {

			switch (getItemViewType(i)) {
			case IMAGE_SHOW:
				viewHolder = new ViewHolder();
				LayoutInflater inflater1 = LayoutInflater.from(mContext);
				view = inflater1.inflate(R.layout.list_item_search, null);
				viewHolder.news_title = (TextView) view
						.findViewById(R.id.news_title);
				viewHolder.news_comments = (TextView) view
						.findViewById(R.id.news_comments_count);
				viewHolder.news_img = (ImageView) view
						.findViewById(R.id.news_img);
				viewHolder.news_time = (TextView) view
						.findViewById(R.id.news_time);
				view.setTag(viewHolder);

				break;
			case IMAGE_GONE:
				viewHolderNoPic = new ViewHolderNoPic();
				LayoutInflater inflater2 = LayoutInflater.from(mContext);
				view = inflater2.inflate(R.layout.list_item_search_no_pic, null);

				viewHolderNoPic.news_title_no_pic = (TextView) view
						.findViewById(R.id.news_title_no_pic);
				viewHolderNoPic.news_comments_no_pic = (TextView) view
						.findViewById(R.id.news_comments_count_no_pic);
				viewHolderNoPic.news_time_no_pic = (TextView) view
						.findViewById(R.id.news_time_no_pic);
				view.setTag(viewHolderNoPic);
				break;
			}

		} else {

			switch (getItemViewType(i)) {
			case IMAGE_SHOW:
				viewHolder = (ViewHolder) view.getTag();
				break;
			case IMAGE_GONE:
				viewHolderNoPic = (ViewHolderNoPic) view.getTag();
				break;
			}

		}

		switch (getItemViewType(i)) {
		case IMAGE_SHOW:

			if (com.qualeno.utils.Util.getIsNightMode(mContext)) {
				viewHolder.news_title.setTextColor(mContext.getResources()
						.getColor(R.color.news_detail_no_read));
				viewHolder.news_time.setTextColor(mContext.getResources()
						.getColor(R.color.news_detial_night_read));
				viewHolder.news_comments.setTextColor(mContext.getResources()
						.getColor(R.color.news_detial_night_read));

			} else {
				viewHolder.news_title.setTextColor(mContext.getResources()
						.getColor(R.color.normol));
				viewHolder.news_time.setTextColor(mContext.getResources()
						.getColor(R.color.day_read_news));
				viewHolder.news_comments.setTextColor(mContext.getResources()
						.getColor(R.color.day_read_news));
			}

			// Read items override the base colors set just above, so the base colors must be
			// applied first.
			if (arrayNid.contains(entity.getId())) {
				if (Util.getIsNightMode(mContext)) {
					viewHolder.news_comments.setTextColor(mContext
							.getResources().getColor(
									R.color.news_detial_night_read));
					viewHolder.news_title.setTextColor(mContext.getResources()
							.getColor(R.color.news_detial_night_read));
					viewHolder.news_time.setTextColor(mContext.getResources()
							.getColor(R.color.news_detial_night_read));

				} else {

					viewHolder.news_comments.setTextColor(mContext
							.getResources().getColor(R.color.day_read_news));
					viewHolder.news_title.setTextColor(mContext.getResources()
							.getColor(R.color.day_read_news));
					viewHolder.news_time.setTextColor(mContext.getResources()
							.getColor(R.color.day_read_news));
				}
			}

			SpannableStringBuilder styleTitle = new SpannableStringBuilder(
					entity.getTitle());

			// Looks for the term in the title as typed, then in the upper-cased title, then in the
			// lower-cased title; the last two only match when the term itself is all upper or all
			// lower case. For example, with title "Market Open" and term "OPEN" the direct search
			// fails, while "MARKET OPEN" holds it at 7, so characters 7 to 11 turn red. Only the
			// first occurrence is marked.
			int site = entity.getTitle().indexOf(editTextColor);
			if (site == -1) {
				site = entity.getTitle().toUpperCase().indexOf(editTextColor);
				if (site == -1) {
					site = entity.getTitle().toLowerCase().indexOf(
							editTextColor);
				}
			}
			if (site >= 0) {
				styleTitle.setSpan(new ForegroundColorSpan(Color.RED), site,
						site + editTextColor.length(),
						Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			}
			viewHolder.news_title.setText(styleTitle);

			String time = entity.getCreatedAt();
			if (time != null) {
				// createdAt holds seconds as a decimal string and is scaled to milliseconds for
				// Date, e.g. "90" becomes 90000 ms. A non-numeric value makes Long.parseLong
				// throw.
				Date msgTime = new Date(Long.parseLong(time) * 1000);
				viewHolder.news_time.setText(Util
						.compareDate(new Date(), msgTime));
			}

			viewHolder.news_comments.setText(entity.getCommentCount());

			// The thumbnail suffix is appended only to a non-null URL.
			String newsImgUrl = entity.getImage();
			if(newsImgUrl != null){
				newsImgUrl = getImageNewsUrl(newsImgUrl);
			}

			// When Util.getIsNoImage is true, the real URL is loaded only on Wi-Fi; otherwise an
			// empty URI is passed, so ImageLoader shows the empty-URI placeholder. When it is
			// false, the real URL is loaded.
			if (Util.getIsNoImage(mContext)) {
				if (Util.isConnectWIFI(mContext)) {
					if (Util.getIsNightMode(mContext)) {
						ImageLoader.getInstance().displayImage(newsImgUrl,
								viewHolder.news_img, nightOptions);
					} else {
						ImageLoader.getInstance().displayImage(newsImgUrl,
								viewHolder.news_img, mOptions);
					}
				} else {
					if (Util.getIsNightMode(mContext)) {
						ImageLoader.getInstance().displayImage("",
								viewHolder.news_img, nightOptions);
					} else {
						ImageLoader.getInstance().displayImage("",
								viewHolder.news_img, mOptions);
					}
				}
			} else {
				if (Util.getIsNightMode(mContext)) {
					ImageLoader.getInstance().displayImage(newsImgUrl,
							viewHolder.news_img, nightOptions);
				} else {
					ImageLoader.getInstance().displayImage(newsImgUrl,
							viewHolder.news_img, mOptions);
				}
			}

			break;

		case IMAGE_GONE:

			if (com.qualeno.utils.Util.getIsNightMode(mContext)) {
				viewHolderNoPic.news_title_no_pic.setTextColor(mContext
						.getResources().getColor(R.color.news_detail_no_read));
				viewHolderNoPic.news_time_no_pic.setTextColor(mContext
						.getResources().getColor(
								R.color.news_detial_night_read));
				viewHolderNoPic.news_comments_no_pic.setTextColor(mContext
						.getResources().getColor(
								R.color.news_detial_night_read));

			} else {
				viewHolderNoPic.news_title_no_pic.setTextColor(mContext
						.getResources().getColor(R.color.normol));
				viewHolderNoPic.news_time_no_pic.setTextColor(mContext
						.getResources().getColor(R.color.day_read_news));
				viewHolderNoPic.news_comments_no_pic.setTextColor(mContext
						.getResources().getColor(R.color.day_read_news));
			}

			// Same read-state override as for image rows.
			if (arrayNid.contains(entity.getId())) {
				if (Util.getIsNightMode(mContext)) {
					viewHolderNoPic.news_comments_no_pic
							.setTextColor(mContext.getResources().getColor(
									R.color.news_detial_night_read));
					viewHolderNoPic.news_title_no_pic.setTextColor(mContext
							.getResources().getColor(
									R.color.news_detial_night_read));
					viewHolderNoPic.news_time_no_pic.setTextColor(mContext
							.getResources().getColor(
									R.color.news_detial_night_read));

				} else {
					viewHolderNoPic.news_comments_no_pic
							.setTextColor(mContext.getResources().getColor(
									R.color.day_read_news));
					viewHolderNoPic.news_title_no_pic.setTextColor(mContext
							.getResources().getColor(R.color.day_read_news));
					viewHolderNoPic.news_time_no_pic.setTextColor(mContext
							.getResources().getColor(R.color.day_read_news));

				}
			}

			SpannableStringBuilder styleTitle1 = new SpannableStringBuilder(
					entity.getTitle());

			// Same three-step title search and red marking as for image rows.
			int site1 = entity.getTitle().indexOf(editTextColor);
			if (site1 == -1) {
				site1 = entity.getTitle().toUpperCase().indexOf(editTextColor);
				if (site1 == -1) {
					site1 = entity.getTitle().toLowerCase()
							.indexOf(editTextColor);
				}
			}
			if (site1 >= 0) {
				styleTitle1.setSpan(new ForegroundColorSpan(Color.RED), site1,
						site1 + editTextColor.length(),
						Spannable.SPAN_INCLUSIVE_INCLUSIVE);

			}
			viewHolderNoPic.news_title_no_pic.setText(styleTitle1);

			String time1 = entity.getCreatedAt();
			if (time1 != null) {
				Date msgTime1 = new Date(Long.parseLong(time1) * 1000);
				viewHolderNoPic.news_time_no_pic.setText(Util
						.compareDate(new Date(), msgTime1));
			}

			viewHolderNoPic.news_comments_no_pic.setText(entity
					.getCommentCount());
			break;

		}

		return view;
	}

	/**
	 * Empties the list and notifies it at once.
	 */
	public void clear() {
		mItems.clear();
		notifyDataSetChanged();
	}

	/**
	 * Appends the thumbnail suffix, e.g. "a.jpg" becomes "a.jpg!app.list.thumbnail".
	 */
	public String getImageNewsUrl(String image_url) {
		return image_url + "!app.list.thumbnail";
	}

	/**
	 * Returns the live backing list, so changes made through it do not call notifyDataSetChanged.
	 */
	public List<SearchEntity> getmItems() {
		return mItems;
	}

	/**
	 * Stores the term only; visible rows pick it up on their next bind.
	 */
	public void setEditText(String editTextColor) {
		this.editTextColor = editTextColor;
	}

}
