/*
 * Shows recommended apps as rows with a title, a description and an icon, read from the list
 * passed to the constructor. Rows are reused through a ViewHolder kept in the view tag. Icons load
 * through the Universal Image Loader with caching, a placeholder and rounded corners.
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
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.qualeno.model.RecommendBean;
import com.qualeno.news.R;

import java.util.ArrayList;

public class RecommendListViewAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<RecommendBean> mItems;
	private DisplayImageOptions mOptions;

	public RecommendListViewAdapter(Context context,
			ArrayList<RecommendBean> arrayListData) {
		super();
		mContext = context;
		// The caller's list is held by reference, so changes to it appear after
		// notifyDataSetChanged.
		mItems = arrayListData;
		// RoundedBitmapDisplayer is given a corner radius of 10. The placeholder covers loading,
		// failure and an empty URI.
		mOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.showStubImage(R.drawable.holder_image)
				.showImageOnFail(R.drawable.holder_image)
				.showImageForEmptyUri(R.drawable.holder_image)
				.displayer(new RoundedBitmapDisplayer(10)).build();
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
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// A new row looks up its three views once and caches them in the holder; a reused row
		// skips these lookups.
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.list_item_recommend, null);
			holder.icon_title = (TextView) convertView
					.findViewById(R.id.icon_title);
			holder.icon_img = (ImageView) convertView
					.findViewById(R.id.icon_img);
			holder.icon_desc = (TextView) convertView
					.findViewById(R.id.icon_desc);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// 加载列表
		RecommendBean recommendBean = mItems.get(position);
		holder.icon_title.setText(recommendBean.getAppTitle());
		holder.icon_desc.setText(recommendBean.getAppDesc());

		// Every bind requests the current bean's icon, so a reused ImageView shows the new image
		// or the placeholder.
		ImageLoader.getInstance().displayImage(recommendBean.getIconUrl(),
				holder.icon_img, mOptions);
		return convertView;
	}

	class ViewHolder {
		TextView icon_title;
		ImageView icon_img;
		TextView icon_desc;
	}
}
