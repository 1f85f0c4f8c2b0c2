/*
 * Feeds a grid of options from two parallel lists, where index i of the label list and of the
 * drawable-id list describe the same cell. For three channel names returned by Util.getChannel,
 * the constructor drops the last entry of both lists. getView rebuilds each cell, switching the
 * night-mode cell to match the current mode and adding an activity-count badge to the activity
 * cell.
 */
package com.qualeno.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.common.primitives.Ints;
import com.qualeno.news.R;
import com.qualeno.utils.Util;
import com.qualeno.view.BadgeView;

import java.util.ArrayList;
import java.util.Arrays;

public class MoreGridAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<String> mOptTxt;
	private ArrayList<Integer> mOptImg;

	// 字符串数组
	private String[] mOptionsArray = { "收藏", "离线", "清理缓存", "夜间", "设置", "推荐给好友", "活动",
			"精品推荐" };
	// 图片ID数组
	private int[] mOptionsImg = { R.drawable.ic_more_fav,
			R.drawable.ic_more_download, R.drawable.ic_more_clean,
			R.drawable.ic_more_moon, R.drawable.ic_more_setting,
			R.drawable.ic_more_recomment_to_friends, R.drawable.ic_more_act,
			R.drawable.ic_more_recommend_app };

	public MoreGridAdapter(Context context) {
		this.mContext = context;
		// 部分渠道不显示"精品推荐"
		String channel = Util.getChannel(mContext);
		// Copies into ArrayLists because Arrays.asList and Ints.asList return fixed-size lists
		// that reject remove.
		mOptTxt = new ArrayList<String>(Arrays.asList(mOptionsArray));
		mOptImg = new ArrayList<Integer>(Ints.asList(mOptionsImg));

		if (channel.equals("anzhi") || channel.equals("huawei")
				|| channel.equals("360cn")) {
			// Removing the last entry of both lists keeps them aligned and leaves positions 0 to 6
			// in place, so the fixed checks on positions 3 and 6 still match.
			mOptTxt.remove(mOptTxt.size() - 1);
			mOptImg.remove(mOptImg.size() - 1);
		}
	}

	@Override
	public int getCount() {
		return mOptTxt.size();
	}

	@Override
	public Object getItem(int position) {
		// No item object is exposed, so callers work from the position alone.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FrameLayout option;
		ImageView option_img;
		TextView option_txt;

		// 将item_*布局转换为view
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.gridview_item_more_options, null);

		option = (FrameLayout) view.findViewById(R.id.option);
		option_img = (ImageView) view.findViewById(R.id.option_img);
		option_txt = (TextView) view.findViewById(R.id.option_txt);

		if (Util.getIsNightMode(mContext)) {
			option.setBackgroundColor(mContext.getResources().getColor(
					R.color.night_color));
		} else {
			option.setBackgroundColor(mContext.getResources().getColor(
					R.color.white));
		}
		
		option_img.setImageResource(mOptImg.get(position));
		
		// 夜间、日间 模式转换
		if (position == 3) {
			// Position 3 shows the mode it would switch to: "夜间" with the moon icon by day, and
			// "日间" with the sun icon at night.
			if (!Util.getIsNightMode(mContext)) {
				option_txt.setText("夜间");
				option_img.setImageResource(mOptImg.get(position));
			} else {
				option_txt.setText("日间");
				option_img.setImageResource(R.drawable.ic_more_sun);
			}
		} else {
			option_txt.setText(mOptTxt.get(position));
			option_img.setImageResource(mOptImg.get(position));
		}

		// Position 6 gets a badge over the layer view, showing the count from Util.getActCount.
		if (position == 6) {
			// 活动提醒
			View layer = view.findViewById(R.id.layer);
			BadgeView badgeAct = new BadgeView(mContext, layer);
			badgeAct.setBadgeMargin(16, 5);
			badgeAct.setBackgroundResource(R.drawable.badge_act);
			badgeAct.setGravity(Gravity.CENTER);
			int count = Util.getActCount(mContext);
			badgeAct.setText("" + count);
			// The badge appears only for a positive count; zero or a negative count sets it GONE.
			if (count > 0) {
				badgeAct.show();
			} else {
				badgeAct.setVisibility(View.GONE);
			}
		}

		return view;
	}

}
