/*
 * Binds live-room chat messages to rows showing avatar, name, relative time, content and an expand
 * control. Content longer than 150 characters starts cut to 149 characters plus "...".
 * isClickExpand holds an expanded flag for each list position, and the setData, addData and
 * addDataFront overrides keep it aligned with the inherited mDatas before they call the
 * superclass. getRealView reads the flag to choose the text, and ExpandOnClickListener flips the
 * flag and updates one bound row directly. Night mode and the excellent flag choose colors and the
 * bubble background.
 */
package com.qualeno.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qualeno.base.BaseListAdapter;
import com.qualeno.bean.LiveRoomChatEntity;
import com.qualeno.news.R;
import com.qualeno.utils.Util;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class LiveRoomAdapter extends BaseListAdapter<LiveRoomChatEntity> {

    public static final int EXPAND_NUM = 150;
    public static final String EXPAND_COMMENTS = "展开";
    public static final String PACK_UP_COMMENTS = "收起";

    /**
     * Maps list position to whether that message is expanded. getRealView and onClick unbox the
     * value, so every position shown needs an entry.
     */
    HashMap<Integer, Boolean> isClickExpand = new HashMap<Integer, Boolean>();
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
            .showStubImage(R.drawable.avatar_comment).showImageOnFail(R.drawable.avatar_comment)
            .showImageForEmptyUri(R.drawable.avatar_comment).
                    build();


    @Override
    public void setData(ArrayList<LiveRoomChatEntity> data) {
        for (int i = 0; i < data.size(); i++) {
            // Marks positions 0 to size-1 as collapsed for the new list.
            isClickExpand.put(i, false);
        }
        super.setData(data);
    }

    @Override
    public void addData(List<LiveRoomChatEntity> data) {
        if( mDatas != null && data != null && !data.isEmpty()) {
            // mDatas still has its old size here, because super.addData runs afterwards. With 10
            // old and 5 new items, keys 10..14 are set to false.
            for (int i = mDatas.size(); i < mDatas.size() + data.size(); i++) {
                isClickExpand.put(i, false);
            }
        }
        super.addData(data);
    }

    @Override
    public void addDataFront(List<LiveRoomChatEntity> data)
    {
        if( mDatas != null && data != null && !data.isEmpty()) {

            // Front insertion shifts every old position by the number of new items, so the flags
            // are rebuilt in a temporary map.
            HashMap<Integer, Boolean> tempMap = new HashMap<Integer, Boolean>();

            for ( int i = 0 ; i < data.size() ; i++ )
            {
                tempMap.put(i,false);
            }

            for ( int i = 0 ; i < isClickExpand.size() ; i++ )
            {
                // An old entry at position i moves to data.size()+i. With 3 new items, the flag of
                // old row 0 moves to key 3.
                tempMap.put(data.size()+i,isClickExpand.get(i));
            }

            // Clearing before the copy leaves keys 0..n-1 exactly matching the tempMap entries.
            isClickExpand.clear();

            for ( int i = 0 ; i < tempMap.size() ; i++ )
            {
                isClickExpand.put(i, tempMap.get(i));
            }

        }

        super.addDataFront(data);
    }

    @Override
    protected View getRealView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if( convertView == null ){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_live_room, null);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.content = (TextView) convertView.findViewById(R.id.content);
            holder.bg_box = (LinearLayout) convertView.findViewById(R.id.bg_box);
            holder.expand_layout = (RelativeLayout) convertView.findViewById(R.id.expand_layout);
            holder.expand_layout_text = (TextView) convertView.findViewById(R.id.expand_layout_text);
            holder.expand_layout_img = (ImageView) convertView.findViewById(R.id.expand_layout_img);
            holder.excellent_logo = (TextView) convertView.findViewById(R.id.excellent_logo);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        LiveRoomChatEntity entity = mDatas.get(position);
        // createdAt is parsed as seconds and multiplied by 1000 to get milliseconds;
        // Util.compareDate gives the text shown relative to the current time.
        Long data = Long.parseLong(entity.getCreatedAt());
        Date date = new Date(data * 1000);
        Date now = new Date();
        holder.time.setText(Util.compareDate(now, date));

        // An empty URI makes the loader show the showImageForEmptyUri avatar set in mOptions. That
        // happens when the no-image setting is on without a Wi-Fi connection, or when the message
        // has no user.
        if (Util.getIsNoImage(viewGroup.getContext()) && !Util.isConnectWIFI(viewGroup.getContext())) {
            ImageLoader.getInstance().displayImage("", holder.avatar, mOptions);
        } else {
            if (entity.getUser() == null) {
                ImageLoader.getInstance().displayImage("", holder.avatar, mOptions);
            } else {
                // The avatar URL is the user's avatar with "!app.avatar" appended.
                ImageLoader.getInstance().displayImage(entity.getUser().getAvatar() + "!app.avatar", holder.avatar, mOptions);
            }
        }

        // The name is cleared when missing, so a recycled view does not keep the previous
        // user's name.
        if( entity.getUser() != null && !TextUtils.isEmpty(entity.getUser().getName())) {
            holder.name.setText(entity.getUser().getName());
        } else {
            holder.name.setText("");
        }

        // Null content is treated as short here, matching the isEmpty checks below.
        if (entity.getContent() != null && entity.getContent().length() > 150) {
            // The 150 here is the same limit as EXPAND_NUM.
            holder.expand_layout.setVisibility(View.VISIBLE);
        } else {
            holder.expand_layout.setVisibility(View.GONE);
        }

        // The stored flag, not the view, decides the text, so a recycled view shows this row's own
        // expanded or collapsed state.
        if (isClickExpand.get(position)) {
            if (!TextUtils.isEmpty(entity.getContent())) {
                holder.content.setText(entity.getContent());
            } else {
                holder.content.setText("");
            }
            holder.expand_layout_text.setText(PACK_UP_COMMENTS);
            holder.expand_layout_img.setImageResource(R.drawable.live_room_comment_pack_up);
        } else {
            if (!TextUtils.isEmpty(entity.getContent())) {
                if (entity.getContent().length() > 150) {
                    // substring(0, 149) keeps 149 characters, so a 200-character message shows 149
                    // characters and then "...".
                    holder.content.setText(entity.getContent().substring(0, 149) + "...");
                } else {
                    holder.content.setText(entity.getContent());
                }
            } else {
                holder.content.setText("");
            }
            holder.expand_layout_text.setText(EXPAND_COMMENTS);
            holder.expand_layout_img.setImageResource(R.drawable.live_room_comment_expand);

        }



        // A new listener is made on each bind so it holds this row's holder, position and entity.
        holder.expand_layout.setOnClickListener(new ExpandOnClickListener(holder, position, entity));

        // Colors are changed here only in night mode; in day mode the content and time colors are
        // not set by this method.
        if (Util.getIsNightMode(viewGroup.getContext())) {
            holder.content.setTextColor(Color.parseColor("#AAAAAA"));
            holder.time.setTextColor(Color.parseColor("#666666"));
        }

        if (entity.getIsExcellent() != 0) {
            holder.excellent_logo.setVisibility(View.VISIBLE);
            if (Util.getIsNightMode(viewGroup.getContext())) {
                holder.bg_box.setBackgroundResource(R.drawable.live_room_chat_box_best_night);
                // Padding is reset after each background change because setBackgroundResource can
                // replace the view's padding with the drawable's own.
                holder.bg_box.setPadding(0, 0, 0, 0);
            } else {
                holder.bg_box.setBackgroundResource(R.drawable.live_room_chat_box_best);
                holder.bg_box.setPadding(0, 0, 0, 0);
            }

        } else {
            holder.excellent_logo.setVisibility(View.GONE);
            if (Util.getIsNightMode(viewGroup.getContext())) {
                holder.bg_box.setBackgroundResource(R.drawable.live_room_chat_box_night);
                holder.bg_box.setPadding(0, 0, 0, 0);
            } else {
                holder.bg_box.setBackgroundResource(R.drawable.live_room_chat_box);
                holder.bg_box.setPadding(0, 0, 0, 0);
            }

        }

        return convertView;
    }

    public class ViewHolder {
        public ImageView avatar, expand_layout_img;
        public TextView name, time, content, excellent_logo, expand_layout_text;
        public LinearLayout bg_box;
        public RelativeLayout expand_layout;
    }

    /**
     * Handles a tap on the expand control of one row by flipping its flag in isClickExpand and
     * updating that row's content, label and arrow at once, with no data-set notification.
     */
    public class ExpandOnClickListener implements View.OnClickListener {
        private ViewHolder holder;
        private LiveRoomChatEntity entity;
        private int position;

        public ExpandOnClickListener(ViewHolder holder, int position, LiveRoomChatEntity entity) {
            this.holder = holder;
            this.entity = entity;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // The tap reads the current flag, so a collapsed row expands to the full content and
            // an expanded one collapses.
            if (isClickExpand.get(position)) {
                // Collapsing through a click cuts to 149 characters followed by "...", like the
                // collapsed text set in getRealView.
                holder.content.setText(entity.getContent().substring(0, 149) + "...");
                holder.expand_layout_text.setText("展开");
                holder.expand_layout_img.setImageResource(R.drawable.live_room_comment_expand);
                isClickExpand.put(position, false);
            } else {
                // Expanding shows the full content and sets the flag, so a redraw through
                // getRealView keeps the row expanded.
                holder.content.setText(entity.getContent());
                holder.expand_layout_text.setText("收起");
                holder.expand_layout_img.setImageResource(R.drawable.live_room_comment_pack_up);
                isClickExpand.put(position, true);
            }
        }
    }


}
