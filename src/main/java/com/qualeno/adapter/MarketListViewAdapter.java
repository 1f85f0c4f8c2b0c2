/*
 * Backs a market quote list. Each row shows a bean's symbol, its list position, a shortened title,
 * the price and a coloured change cell. The shared mChangeType decides whether every row's change
 * cell shows the absolute change or the change rate. Tapping any change cell flips that mode
 * through setChangeType and redraws all rows together.
 */
package com.qualeno.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qualeno.model.MarketBean;
import com.qualeno.news.R;
import com.qualeno.utils.Util;

import java.util.ArrayList;

public class MarketListViewAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<MarketBean> mItems = new ArrayList<MarketBean>();
	/**
	 * Starts as "changeRate", which is not "change", so rows first show the rate. The first toggle
	 * moves it to "change" and the next to "change_rate".
	 */
	private String mChangeType = "changeRate";
	
	public MarketListViewAdapter(Context context) {
		mContext = context;
	}
	/**
	 * Keeps the caller's list itself, so later setItem and addItems calls modify that same list.
	 */
	public void setItems(ArrayList<MarketBean> items){
		mItems = items;
		notifyDataSetChanged();
	}
	public void setItem(int position, MarketBean item){
		mItems.set(position, item);
		notifyDataSetChanged();
	}
	/**
	 * Any value other than "change" switches to "change", so the toggle also works from the
	 * initial value.
	 */
	public void setChangeType(){
		if(mChangeType.equals("change"))
			mChangeType = "change_rate";
		else
			mChangeType = "change";
	}
	public String getChangeType(){
		return mChangeType;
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

	// 为列表控件添加数据
	public void addItems(ArrayList<MarketBean> dataList) {
		// Appends in the given order after the current items, then requests a single redraw.
		int num = dataList.size();
		for (int i = 0; i < num; i++) {
			mItems.add(dataList.get(i));
		}
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView item_left;
		TextView item_middle;
		TextView item_right;
		TextView item_symbol;
		TextView item_index;
		
		// 将item_* 布局转换为view
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.list_item_market, null);
		
		// A fresh row is inflated on every call and convertView is not read, so each widget below
		// starts from the layout's defaults.
		item_left = (TextView) view.findViewById(R.id.item_left);
		item_middle = (TextView)view.findViewById(R.id.item_middle);
		item_right = (TextView)view.findViewById(R.id.item_right);
		item_symbol = (TextView)view.findViewById(R.id.item_symbol);
		item_index = (TextView)view.findViewById(R.id.item_index);
		
		changeMode(Util.getIsNightMode(mContext), item_left, item_middle);
		
		MarketBean item = mItems.get(position);
		item_symbol.setText(item.getSymbol());
		// The index cell shows the zero-based position, not a field of the bean.
		item_index.setText(String.valueOf(position));
		
		// Example: a twelve-character title keeps its first nine characters followed by "..".
		if(item.getTitle().length()>9)
			item_left.setText(item.getTitle().substring(0, 9) + "..");
		else
			item_left.setText(item.getTitle());
		
		// Without a price, the change cell gets no text, no colour and no click listener.
		if(item.getPrice() != null){
			item_middle.setText(item.getPrice());
			
			// In both modes the cell is filled only when the change rate is non-null and
			// non-empty. The sign is detected by a "-" anywhere in the shown string.
			if(mChangeType.equals("change")){
				
				//红绿盘设置：具体判断
				if(Util.getRedGreen(mContext)){
					//有返回数据时
					if(item.getChangeRate() != null && !item.getChangeRate().isEmpty()){
						if(item.getChange().contains("-")){
							item_right.setBackgroundResource(R.color.market_block_red);
							item_right.setText(item.getChange());
						}
						else{
							item_right.setBackgroundResource(R.color.market_block_green);
							item_right.setText("+" + item.getChange());
						}
					}
					
				}else{
					if(item.getChangeRate() != null && !item.getChangeRate().isEmpty()){
						if(item.getChange().contains("-")){
							item_right.setBackgroundResource(R.color.market_block_green);
							item_right.setText(item.getChange());
						}
						else{
							item_right.setBackgroundResource(R.color.market_block_red);
							item_right.setText("+" + item.getChange());
						}
					}
				}
				
			}
			else{
				//红绿盘设置：具体判断
				if(Util.getRedGreen(mContext)){
					
					if(item.getChangeRate() != null && !item.getChangeRate().isEmpty()){
						if(item.getChangeRate().contains("-")){
							item_right.setBackgroundResource(R.color.market_block_red);
							item_right.setText(item.getChangeRate());
						}
						else{
							item_right.setBackgroundResource(R.color.market_block_green);
							item_right.setText("+" + item.getChangeRate());
						}
					}
					
				}else{
					
					if(item.getChangeRate() != null && !item.getChangeRate().isEmpty()){
						if(item.getChangeRate().contains("-")){
							item_right.setBackgroundResource(R.color.market_block_green);
							item_right.setText(item.getChangeRate());
						}
						else{
							item_right.setBackgroundResource(R.color.market_block_red);
							item_right.setText("+" + item.getChangeRate());
						}
					}
				}
			}
			// Each row gets its own listener, but all of them toggle the same adapter-wide mode.
			item_right.setOnClickListener(new changeClickListener());
		}
		
		return view;
	}
	
	class changeClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			setChangeType();
			notifyDataSetChanged();
			
		}
	}
	/**
	 * Only the title and price colours follow night mode; the change cell keeps its red or green
	 * block.
	 */
	public void changeMode(boolean flag_night_mode, TextView item_left, TextView item_middle){
		if (flag_night_mode) {
			item_left.setTextColor(mContext.getResources().getColor(R.color.news_detail_no_read));
			item_middle.setTextColor(mContext.getResources().getColor(R.color.news_detail_no_read));
		} else {
			item_left.setTextColor(mContext.getResources().getColor(R.color.normol));
			item_middle.setTextColor(mContext.getResources().getColor(R.color.normol));
		}
	}
	public class ViewHolder {
		public TextView item_left;
		public TextView item_middle;
		public TextView item_right;
		public TextView item_symbol;
		public TextView item_index;
	}

	
}
