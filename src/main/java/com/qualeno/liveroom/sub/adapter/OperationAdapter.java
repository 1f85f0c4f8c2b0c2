/*
 * Supplies a grid or list widget with one cell per share item, inflating each cell once and
 * reusing it through a holder kept in the view's tag. Each cell shows the item's icon and a white
 * title. A tap runs the item's own action and then the adapter-wide listener set through
 * setOnItemClickListener.
 */
package com.qualeno.liveroom.sub.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualeno.liveroom.R;
import com.qualeno.share.ShareItem;

import java.util.List;

public class OperationAdapter extends BaseAdapter {

    private List<ShareItem> items;

    private View.OnClickListener clickListener;

    public void setOnItemClickListener(View.OnClickListener l) {
        this.clickListener = l;
    }

    public OperationAdapter(List<ShareItem> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the ID, so IDs are not stable when the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        OperationViewHolder holder;
        // A recycled view already carries its holder in its tag, so findViewById runs only when a
        // cell is first inflated.
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.grid_item_operation, viewGroup, false);
            holder = new OperationViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (OperationViewHolder) view.getTag();
        }
        holder.bind(items.get(i));
        // The click handler is rebound on every call because a recycled cell may now show another
        // item. The listener is captured at bind time, so a listener set later reaches only cells
        // bound after it.
        holder.bindClick(clickListener, items.get(i));
        return view;
    }



    static class OperationViewHolder {

        ImageView icon;
        TextView title;
        RelativeLayout itemLayout;


        OperationViewHolder(View itemView) {
            icon = itemView.findViewById(R.id.img_operation);
            title = itemView.findViewById(R.id.tv_operation);
            itemLayout = itemView.findViewById(R.id.operations_item);
        }

        public void bind(final ShareItem item) {
            icon.setImageResource(item.iconRes);
            title.setText(item.titleRes);
            title.setTextColor(title.getResources().getColor(R.color.white));
        }

        public void bindClick(final View.OnClickListener listener, final ShareItem item) {
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The item's own action runs first, then the shared listener, both with the
                    // tapped view.
                    item.getAction().onClick(view);
                    listener.onClick(view);
                }
            });
        }
    }

}
