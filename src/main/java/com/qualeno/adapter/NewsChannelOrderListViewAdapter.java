/*
 * Backs a reorderable channel list whose data is a map from row position to channel. getItem and
 * getView look rows up by integer key, and getCount relies on the keys running from 0 to size-1.
 * exchangeItem swaps two entries, changeChecked writes "1" or "0" into a channel's flag, and
 * setInvisiblePosition marks one row to draw blank. None of these request a redraw, and callers
 * read the result back through getItems.
 */
package com.qualeno.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualeno.model.NewsChannel;
import com.qualeno.news.R;

import java.util.HashMap;

public class NewsChannelOrderListViewAdapter extends CustomAdapter {

	private Context mContext;
	/**
	 * 数据
	 */
	private HashMap<Integer, NewsChannel> mItems;

	/**
	 * 隐藏的View 位置
	 */
	private int invisilePosition = -1;
	
	public NewsChannelOrderListViewAdapter(Context context,
			HashMap<Integer, NewsChannel> mHashMap) {
		this.mContext = context;
		this.mItems = mHashMap;
	}

	/**
	 * 记录当前的 隐藏的View 位置
	 */
	public void setInvisiblePosition(int position){
		// The initial -1 matches no row, so nothing is blanked until a real position is set.
		invisilePosition = position;
	}
	
	/**
	 * 获取数据内容
	 */
	public HashMap<Integer, NewsChannel> getItems(){
		return mItems;
	}
	
	/**
	 * 交换item
	 * @param startPosition
	 * @param endPosition
	 */
	public void exchangeItem(int startPosition, int endPosition) {
		// Both values are read before either put, so the swap never reads its own write. Swapping
		// 2 and 5 puts channel B at 2 and channel A at 5. A missing key yields null, which is then
		// stored under the other key.
		NewsChannel startBean = mItems.get(startPosition);
		NewsChannel endBean = mItems.get(endPosition);
		mItems.put(endPosition, startBean);
		mItems.put(startPosition, endBean);
	}


    public void initList(){

    }

	/**
	 * 改变check
	 * @param position
	 * @param bln
	 */
	public void changeChecked(int position, boolean bln){
		// The same object is changed in place and put back under its own key.
		NewsChannel tempBean = mItems.get(position);
		if(bln)
			tempBean.setChannelCheck("1");
		else
			tempBean.setChannelCheck("0");
		mItems.put(position, tempBean);
	}

	// 获取item的数量
	@Override
	public int getCount() {
		return mItems.size();
	}

	// 获取item数据
	@Override
	public Object getItem(int position) {
		return mItems.get(position);
	}

	// 获取item的id
	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {

		LayoutInflater mInflater = LayoutInflater.from(mContext); //将layout转化为View
		convertView = mInflater.inflate(R.layout.list_item_channel_order , null);

		RelativeLayout channel = (RelativeLayout) convertView.findViewById(R.id.channel);
		ImageView drag_img =(ImageView) convertView.findViewById(R.id.drag_img);
		TextView title =(TextView) convertView.findViewById(R.id.title);
		CheckBox checkbox =(CheckBox) convertView.findViewById(R.id.checkbox);

	//设置隐藏
		if (position == invisilePosition) {
			// INVISIBLE, unlike GONE, keeps the row's height, so an empty slot remains.
			drag_img.setVisibility(View.INVISIBLE);
			title.setVisibility(View.INVISIBLE);
			checkbox.setVisibility(View.INVISIBLE);
		}

		//global 类型的频道隐藏
		if (mItems.get(position).getChannelType().equals("global")) {
			RelativeLayout rr =  (RelativeLayout) convertView.findViewById(R.id.channel);
			// A "global" channel's layout is set GONE, but the row is still counted by getCount.
			rr.setVisibility(View.GONE);
		}

		title.setText(mItems.get(position).getChannelName());
		
		//默认读取返回数据，设置是否check
		if(mItems.get(position).getChannelCheck().equals("1")){
			// Only the flag "1" counts as checked; any other value leaves the box unchecked.
			checkbox.setChecked(true);
		}else{
			checkbox.setChecked(false);
		}
		
		return convertView;
	}

	class ViewHolder{
		ImageView drag_img;
		TextView title;
		CheckBox checkbox;
	}

}
