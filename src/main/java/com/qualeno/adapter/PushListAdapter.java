/*
 * Binds push messages from mDatas to rows showing the content, a relative time and a type label.
 * getItemViewType maps each message's type string to one of five view types. getRealView reads
 * that same type to pick the label's text and background. All types share one layout, reused
 * through a ViewHolder in the view tag, and night mode restyles the background, triangle and text
 * colours on every bind.
 */
package com.qualeno.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualeno.base.BaseListAdapter;
import com.qualeno.bean.PushListEntity;
import com.qualeno.news.R;
import com.qualeno.utils.Util;

import java.util.Date;

public class PushListAdapter extends BaseListAdapter<PushListEntity> {

    /**
     * Must stay greater than every value getItemViewType returns, which run from 0 to 4.
     */
    private final int TYPE_COUNT = 5;

    private final int POST = 0;
    private final int LIVE_NEWS = 1;
    private final int TOPIC = 2;
    private final int BREAKING_NEWS = 3;
    private final int NORMAL = 4;

    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
            // Matching is exact and case-sensitive. "post", "live", "spe" and "brkingnews" get
            // their own types, and any other string falls to NORMAL, so "Post" gives NORMAL.
            PushListEntity pushListEntity = mDatas.get(position);

        if(pushListEntity.getType().equals("post")) {//表示文章
            return POST;
        } else if(pushListEntity.getType().equals("live")) {//表示直播
            return  LIVE_NEWS;
        } else if(pushListEntity.getType().equals("spe")) {//表示专题
            return  TOPIC;
        } else if (pushListEntity.getType().equals("brkingnews")) {//表示突发文章
            return  BREAKING_NEWS;
        } else {//普通消息
            return NORMAL;
        }    
}


    @Override
	public View getRealView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

		// A new row is inflated with attachToRoot false, and its holder is kept as the tag for
		// reuse.
		if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_push_list, null, false);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.push_back = (RelativeLayout) convertView.findViewById(R.id.push_back);
			holder.push_triangle = (ImageView) convertView.findViewById(R.id.push_triangle);
			holder.type = (TextView) convertView.findViewById(R.id.type);
			convertView.setTag(holder);
		}else {
            holder = (ViewHolder) convertView.getTag();
		}
		String time = mDatas.get(position).getCreatedAt();
		if (time != null) {
            // The time is seconds since the epoch as text, scaled by 1000 to milliseconds, so
            // "1600000000" becomes 1600000000000. Util.compareDate turns it, with the current
            // time, into the shown text.
            Date date2 = new Date(Long.parseLong(time) * 1000);
            holder.time.setText(Util.compareDate(new Date(), date2));
		} else {
            // Cleared so a reused row does not show the previous item's time.
            holder.time.setText("");
		}
        holder.title.setText(mDatas.get(position).getContent());

		//日夜间模式设置
		if (Util.getIsNightMode(parent.getContext())) {
            holder.push_back.setBackgroundDrawable(parent.getContext().getResources()
					.getDrawable(R.drawable.push_night));
            holder.push_triangle.setImageDrawable(parent.getContext().getResources()
					.getDrawable(R.drawable.push_triangle_night));
            holder.title.setTextColor(parent.getContext().getResources().getColor(
					R.color.news_detail_no_read));
            holder.time.setTextColor(parent.getContext().getResources().getColor(
					R.color.news_detial_night_read));
		} else {
            holder.push_back.setBackgroundDrawable(parent.getContext().getResources()
					.getDrawable(R.drawable.push));
            holder.push_triangle.setImageDrawable(parent.getContext().getResources()
					.getDrawable(R.drawable.push_triangle));
            holder.title.setTextColor(parent.getContext().getResources().getColor(
					R.color.normol));
            holder.time.setTextColor(parent.getContext().getResources().getColor(
					R.color.day_read_news));
		}
        // POST and BREAKING_NEWS share the article label. NORMAL sets neither text nor background,
        // so the label keeps whatever the row view already holds.
        switch (getItemViewType(position)) {
            case POST:
            case BREAKING_NEWS:
                holder.type.setText("文章");
                holder.type.setBackgroundResource(R.drawable.text_view_push_post);
                break;
            case LIVE_NEWS:
                holder.type.setText("直播");
                holder.type.setBackgroundResource(R.drawable.text_view_push_live);
                break;
            case TOPIC:
                holder.type.setText("专题");
                holder.type.setBackgroundResource(R.drawable.text_view_push_topic);
                break;
            case NORMAL:
                break;
        }
		return convertView;
	}

    public class ViewHolder {
        public TextView title;
        public TextView time;
        public RelativeLayout push_back;
        public ImageView push_triangle;
        public TextView type;
    }
}
