/*
 * Shows up to nine picked images as 100dp square cells and, while fewer than nine are held, one
 * extra add cell after them. Positions below the data count are images and the position past them
 * is the add cell. getItemViewType passes that split to RecyclerView, so each kind gets its own
 * built view. Taps on the add cell go to the listener set by setOnAddClickListener.
 */
package com.qualeno.theme.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualeno.baseui.adapter.BaseRecyclerAdapter;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.theme.entity.DiscussImageEntity;

/**
 * The images of a post in a grid, then an "add" cell while there are fewer than nine; a tap on
 * that cell goes to the add listener.
 */
public class DiscussImageAdapter extends BaseRecyclerAdapter<DiscussImageEntity, RecyclerView.ViewHolder> {

    private static final int MAX = 9;
    private static final int TYPE_ADD = 1;
    private OnItemClickListener<DiscussImageEntity> onAddClickListener;

    public void setOnAddClickListener(OnItemClickListener<DiscussImageEntity> listener) {
        this.onAddClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // For example, three images give four items, the fourth being the add cell; nine images
        // give nine items and no add cell.
        return getDataCount() + (getDataCount() < MAX ? 1 : 0);
    }

    @Override
    public int getItemType(int position) {
        return position >= getDataCount() ? TYPE_ADD : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return getItemType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View cell;
        if (viewType == TYPE_ADD) {
            TextView add = new TextView(parent.getContext());
            add.setText("+");
            add.setTextSize(32);
            add.setGravity(android.view.Gravity.CENTER);
            add.setBackgroundColor(0xFFEEEEEE);
            cell = add;
        } else {
            ImageView image = new ImageView(parent.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell = image;
        }
        int size = DensityUtils.dp2px(100);
        cell.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the cell.
        return new RecyclerView.ViewHolder(cell) {
        };
    }

    @Override
    public void onBindItemViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The cell's own class tells the two kinds apart: an ImageView was built for an image and
        // a TextView for the add cell.
        if (holder.itemView instanceof ImageView) {
            ImageLoader.displayImage(getItem(position).uri, (ImageView) holder.itemView, 0, 0);
        } else {
            holder.itemView.setOnClickListener(v -> {
                if (onAddClickListener != null) {
                    // No item stands behind the add cell, so null is passed. The position is read
                    // at tap time and equals the data count.
                    onAddClickListener.onItemClick(v, null, holder.getAdapterPosition());
                }
            });
        }
    }
}
