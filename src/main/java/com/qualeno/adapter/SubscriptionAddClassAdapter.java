/*
 * Shows a list of strings with one highlighted row whose index is held in mSelectedIndex, starting
 * at 0, so the first row is highlighted until setSelectedIndex is called.
 */
package com.qualeno.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualeno.news.R;
import com.qualeno.utils.Util;

import java.util.ArrayList;

public class SubscriptionAddClassAdapter extends BaseAdapter {

    private ArrayList<String> mList;
    private Context mContext;
    private int mSelectedIndex;

    public SubscriptionAddClassAdapter(Context context, ArrayList<String> list) {
        mContext = context;
        mList = list;
        mSelectedIndex = 0;
    }

    /**
     * Only stores the index; the caller must refresh the list for the highlight to move.
     */
    public void setSelectedIndex(int index) {
        mSelectedIndex = index;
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
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated with a null root, so the layout parameters of the item layout's root are
            // not applied.
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.list_item_add_subscription_class, null);
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.bg = (RelativeLayout) convertView
                    .findViewById(R.id.bg);
            viewHolder.blue_line = convertView.findViewById(R.id.blue_line);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Every branch below sets the background, title colour and line visibility, so a recycled
        // row carries nothing over from its previous position and needs no reset.
        viewHolder.title.setText(mList.get(position));
        // The selected row gets a mode-dependent background, a fixed title colour and a visible
        // line; other rows get mode-dependent background and title colours and an invisible line,
        // which still keeps its space in the layout.
        if (mSelectedIndex == position) {
            if (Util.getIsNightMode(mContext) == true) {
                viewHolder.bg.setBackgroundColor(Color.parseColor("#242424"));
            } else {
                viewHolder.bg.setBackgroundColor(Color.parseColor("#F6F6F6"));
            }
            viewHolder.title.setTextColor(Color.parseColor("#287CF2"));
            viewHolder.blue_line.setVisibility(View.VISIBLE);
        } else {
            if (Util.getIsNightMode(mContext) == true) {
                viewHolder.bg.setBackgroundColor(mContext.getResources().getColor(R.color.ui_actionbar));
                viewHolder.title.setTextColor(mContext.getResources().getColor(R.color.news_detail_no_read));
            } else {
                viewHolder.bg.setBackgroundColor(Color.parseColor("#ffffff"));
                viewHolder.title.setTextColor(Color.parseColor("#666666"));
            }
            viewHolder.blue_line.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * Cached views of one row, kept in the row view's tag.
     */
    public class ViewHolder {
        public TextView title;
        public RelativeLayout bg;
        public View blue_line;
    }
}
