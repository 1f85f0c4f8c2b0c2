/*
 * Feeds a GridView from a list of ShareItem owned by the caller, inflating grid_item_operation and
 * reusing cells through a ViewHolder kept in the view tag. The list is held by reference, not
 * copied. A tap on a cell runs the item's own listener and then the adapter-wide listener.
 */
package com.qualeno.share.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualeno.share.R;
import com.qualeno.share.ShareItem;

import java.util.List;

public class OperationGridAdapter extends BaseAdapter {

    /**
     * Shared by every cell and read when a cell is bound. bindClick calls it without a null check,
     * so it has to be set before the grid binds its cells.
     */
    private View.OnClickListener clickListener;

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private List<ShareItem> items;

    public OperationGridAdapter(List<ShareItem> data) {
        this.items = data;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new cell is inflated only when the grid has none to recycle. Otherwise the holder
        // stored in the tag skips the findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item_operation, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.bind(items.get(position));

        // The click listener is re-attached on every bind, so a recycled cell always acts on the
        // item now at this position.
        holder.bindClick(clickListener, items.get(position));

        return convertView;
    }

    static class ViewHolder {
        RelativeLayout container;
        ImageView icon;
        TextView label;

        ViewHolder(View view) {
            icon = (ImageView) view.findViewById(R.id.img_operation);
            label = (TextView) view.findViewById(R.id.tv_operation);
            container=(RelativeLayout) view.findViewById(R.id.operations_item);
        }

        public void bind(ShareItem item) {
            icon.setImageResource(item.iconRes);
            label.setText(item.title);
        }

        public void bindClick(final View.OnClickListener clickListener, final ShareItem item) {
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item's action runs before the shared listener, for example the share
                    // starts and then the dialog closes.
                    item.getClickListener().onClick(v);
                    clickListener.onClick(v);

                }
            });
        }
    }
}
