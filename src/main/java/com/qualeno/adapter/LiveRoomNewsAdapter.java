/*
 * Binds live-room news items to rows holding HTML-derived text, a relative time and an expand
 * control. It works like the chat adapter: text longer than EXPAND_NUM characters after htmlToText
 * starts cut to EXPAND_NUM-1 characters plus "...". isClickExpand keeps one expanded flag per
 * position, filled by setData and addData and read by getRealView. ExpandOnClickListener flips the
 * flag and updates the row views directly.
 */
package com.qualeno.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualeno.base.BaseListAdapter;
import com.qualeno.bean.NewsListEntity;
import com.qualeno.news.R;
import com.qualeno.utils.Util;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class LiveRoomNewsAdapter extends BaseListAdapter<NewsListEntity> {

    public static final int EXPAND_NUM=150;
    public static final String EXPAND_COMMENTS="展开";
    public static final String PACK_UP_COMMENTS="收起";

    /**
     * Position-to-expanded map. Entries come only from setData and addData here, and the flag is
     * unboxed when read.
     */
    HashMap<Integer,Boolean> isClickExpand =new HashMap<Integer,Boolean>();

    @Override
    public void setData(ArrayList<NewsListEntity> data) {
        // Marks each position of the new list as collapsed before the superclass takes the data.
        for ( int i = 0 ; i < data.size() ; i++ ) {
            isClickExpand.put( i , false );
        }
        super.setData(data);
    }

    @Override
    public void addData(List<NewsListEntity> data) {
        if( mDatas != null && data != null && !data.isEmpty() ) {
            // The mDatas size is still the old one while this loop runs, so the new items get keys
            // from size to size+count-1.
            for ( int i = mDatas.size() ; i < mDatas.size() + data.size() ; i++ ) {
                isClickExpand.put( i , false );
            }
        }
        super.addData(data);
    }

    @Override

    protected View getRealView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if( convertView == null ){

            holder = new ViewHolder();
            convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_live_room_news, null,false);
            holder.content = (TextView) convertView.findViewById(R.id.content);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.expand_layout = (RelativeLayout)convertView.findViewById(R.id.expand_layout);
            holder.expand_layout_text = (TextView)convertView.findViewById(R.id.expand_layout_text);
            holder.expand_layout_img = (ImageView)convertView.findViewById(R.id.expand_layout_img);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        NewsListEntity entity = mDatas.get(position);
        String createAt = mDatas.get(position).getCreatedAt();
        if (createAt != null){
            // createdAt is in seconds and is scaled to milliseconds. A null value clears the time,
            // so a recycled view does not keep the text of the row before.
            Date date = new Date(Long.parseLong(createAt) * 1000);
            Date now = new Date();
            holder.time.setText(Util.compareDate(now, date));
        }else{
            holder.time.setText("");
        }

        // Night colors are only set in night mode; day mode leaves the colors as they are.
        if( Util.getIsNightMode(viewGroup.getContext()) ){
            holder.time.setTextColor(Color.parseColor("#666666"));
            holder.content.setTextColor(Color.parseColor("#AAAAAA"));
        }

        // 超过150字时，展开缩起按钮/文字/箭头全部显示
        if ( Util.htmlToText(entity.getContentHtml()).length()>EXPAND_NUM ) {
            holder.expand_layout.setVisibility(View.VISIBLE);
        } else {
            holder.expand_layout.setVisibility(View.GONE);
        }

        // The expanded flag decides the text, so a recycled view shows the state stored for this
        // row.
        if ( isClickExpand.get(position) ) {
            if ( !TextUtils.isEmpty( entity.getContentHtml() ) ){
                holder.content.setText(Util.htmlToText(entity.getContentHtml()));
            }
            holder.expand_layout_text.setText(PACK_UP_COMMENTS);
            holder.expand_layout_img.setImageResource(R.drawable.live_room_comment_pack_up);
        } else {
            if ( !TextUtils.isEmpty( entity.getContentHtml() ) ){
                if (Util.htmlToText(entity.getContentHtml()).length()>EXPAND_NUM){
                    // EXPAND_NUM-1 is 149, so 160 characters of text show as 149 characters and
                    // then "...".
                    holder.content.setText( Util.htmlToText( entity.getContentHtml() ).substring(0, EXPAND_NUM-1) + "..." );
                } else {
                    holder.content.setText(Util.htmlToText(entity.getContentHtml()));
                }
            }
            holder.expand_layout_text.setText(EXPAND_COMMENTS);
            holder.expand_layout_img.setImageResource(R.drawable.live_room_comment_expand);

        }

        // A new listener is made on each bind so it captures this row's holder, position and
        // entity.
        holder.expand_layout.setOnClickListener( new ExpandOnClickListener( holder , position , entity ) );

        return convertView;
    }

    // 直播新闻ViewHolder
    public class ViewHolder {
        public TextView content, time;
        public RelativeLayout expand_layout;
        public TextView expand_layout_text;
        public ImageView expand_layout_img;
    }

    class ExpandOnClickListener implements View.OnClickListener {

        private ViewHolder holder;
        private NewsListEntity entity;
        private int position;

        public ExpandOnClickListener( ViewHolder holder , int position , NewsListEntity entity) {
            this.holder = holder;
            this.entity = entity;
            this.position = position;
        }

        @Override
        public void onClick(View view) {

            // A collapse by tap uses the same 149-character cut as getRealView; an expand sets the
            // full text.
            if( isClickExpand.get(position) ) {
                holder.content.setText( Util.htmlToText(entity.getContentHtml()).substring(0,EXPAND_NUM-1) + "..." );
                holder.expand_layout_text.setText(EXPAND_COMMENTS);
                holder.expand_layout_img.setImageResource(R.drawable.live_room_comment_expand);
                isClickExpand.put( position, false );
            } else {
                holder.content.setText(Util.htmlToText(entity.getContentHtml()));
                holder.expand_layout_text.setText(PACK_UP_COMMENTS);
                holder.expand_layout_img.setImageResource(R.drawable.live_room_comment_pack_up);
                isClickExpand.put( position, true );
            }
        }
    }
}
