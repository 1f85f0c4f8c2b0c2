/*
 * Binds a list of HSStockEntity quotes to rows that show the name, the symbol, the last price to
 * two decimals and a colored change cell. The change cell shows either the absolute price change
 * or the percentage change, chosen by mChangeType. Tapping that cell on any row flips the mode
 * through setChangeType and rebinds every row with notifyDataSetChanged. The cell color depends on
 * the sign of the change and on Util.getRedGreen, and the title and price text colors depend on
 * Util.getIsNightMode.
 */
package com.qualeno.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaltenia.marketlibrary.data.model.HSStockEntity;
import com.qualeno.news.R;
import com.qualeno.utils.Util;

import java.util.ArrayList;

/**
 * 首页 - 行情 涨跌排行榜 adapter
 */
public class RiseAndDropAdapter extends BaseAdapter {

    /**
     * Row data, replaced by reference in setItems, so the caller's list is what gets rendered; it
     * must not be null when getCount runs.
     */
    ArrayList<HSStockEntity> mList = new ArrayList<HSStockEntity>();

    private Context mContext;

    /**
     * Only the exact value "change" selects absolute change in getView; any other value, including
     * this initial one, renders the percentage.
     */
    private String mChangeType = "changeRate"; //change 绝对涨跌，changeRate 涨跌幅度
    public RiseAndDropAdapter(Context context){
        mContext = context;
    }

    /**
     * Swaps in the caller's list and triggers a rebind of the visible rows.
     */
    public void setItems(ArrayList<HSStockEntity> list) {
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * Toggles between absolute and percent mode: the initial "changeRate" becomes "change" on the
     * first call, then "change_rate" and "change" alternate. The click listener calls it and
     * rebinds afterwards.
     */
    public void setChangeType(){
        if (mChangeType.equals("change")){
            mChangeType = "change_rate";

        } else {
            mChangeType = "change";

        }
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated once and its holder stored as the view tag; recycled rows reuse
        // the holder from the tag.
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(R.layout.list_item_rise_and_drop, null);

            holder.item_title = (TextView) convertView.findViewById(R.id.item_title);
            holder.item_middle = (TextView) convertView.findViewById(R.id.item_middle);
            holder.item_right = (TextView) convertView.findViewById(R.id.item_right);
            holder.item_symbol = (TextView) convertView.findViewById(R.id.item_symbol);
            holder.item_index = (TextView) convertView.findViewById(R.id.item_index);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HSStockEntity entity = mList.get(position);
        
        holder.item_title.setText(entity.getProd_name());
        holder.item_symbol.setText(entity.getSymbol());
        // Two decimals in the default locale, e.g. 12.5 shows as "12.50".
        holder.item_middle.setText(String.format("%.2f", entity.getLast_px()));

        // Absolute mode. A change of exactly zero is not negative, so it shows with a plus sign as
        // "+0.00" and gets the non-negative color.
        if (mChangeType.equals("change")){
            // Util.getRedGreen decides which color marks a fall: when it returns true a negative
            // change gets market_block_red, otherwise market_block_green, and non-negative values
            // get the other color.
            if (Util.getRedGreen(mContext)) {
                if (entity.getPx_change() < 0 ) {
                    holder.item_right.setText(String.format("%.2f", entity.getPx_change()));
                    holder.item_right.setBackgroundResource(R.color.market_block_red);

                } else {
                    holder.item_right.setBackgroundResource(R.color.market_block_green);
                    holder.item_right.setText("+"+String.format("%.2f", entity.getPx_change()));

                }
                
            } else {
                if (entity.getPx_change() < 0 ) {
                    holder.item_right.setBackgroundResource(R.color.market_block_green);
                    holder.item_right.setText(String.format("%.2f", entity.getPx_change()));

                } else {
                    holder.item_right.setText("+"+String.format("%.2f", entity.getPx_change()));
                    holder.item_right.setBackgroundResource(R.color.market_block_red);

                }
                
            }

        } else {
            // Percent mode follows the same sign and color rules and appends "%": a rate of -1.5
            // shows "-1.50%", a rate of 2 shows "+2.00%".
            if (Util.getRedGreen(mContext)) {
                if (entity.getPx_change_rate() < 0 ) {
                    holder.item_right.setText(String.format("%.2f", entity.getPx_change_rate())+"%");
                    holder.item_right.setBackgroundResource(R.color.market_block_red);

                } else {
                    holder.item_right.setBackgroundResource(R.color.market_block_green);
                    holder.item_right.setText("+" + String.format("%.2f", entity.getPx_change_rate()) + "%");

                }

            } else {
                if (entity.getPx_change_rate() < 0 ) {
                    holder.item_right.setBackgroundResource(R.color.market_block_green);
                    holder.item_right.setText(String.format("%.2f", entity.getPx_change_rate())+"%");

                } else {
                    holder.item_right.setText("+"+String.format("%.2f", entity.getPx_change_rate()) + "%");
                    holder.item_right.setBackgroundResource(R.color.market_block_red);

                }

            }

        }

        // Text colors are set again on every bind because a recycled row may carry the colors of
        // the other mode.
        if (Util.getIsNightMode(mContext)){
            holder.item_title.setTextColor(mContext.getResources().getColor(R.color.news_detail_no_read));
            holder.item_middle.setTextColor(mContext.getResources().getColor(R.color.news_detail_no_read));

        } else {
            holder.item_title.setTextColor(mContext.getResources().getColor(R.color.normol));
            holder.item_middle.setTextColor(mContext.getResources().getColor(R.color.normol));

        }

        // A new listener is set on each bind; tapping the change cell of any row toggles the mode
        // for the whole list.
        holder.item_right.setOnClickListener(new changeClickListener());

        return convertView;
    }

    /**
     * Recolors one holder's title and price, then requests a rebind. The rebind goes through
     * getView, which picks the colors again from Util.getIsNightMode rather than from the night
     * argument.
     */
    public void changeMode(boolean night, ViewHolder viewHolder){
        if(night){
            viewHolder.item_title.setTextColor(mContext.getResources().getColor(R.color.news_detail_no_read));
            viewHolder.item_middle.setTextColor(mContext.getResources().getColor(R.color.news_detail_no_read));
        } else {
            viewHolder.item_title.setTextColor(mContext.getResources().getColor(R.color.normol));
            viewHolder.item_middle.setTextColor(mContext.getResources().getColor(R.color.normol));
        }
        notifyDataSetChanged();
    }

    /**
     * Caches the row's TextViews, so findViewById runs only when a row is inflated.
     */
    class ViewHolder {
        public TextView item_title;
        public TextView item_middle;
        public TextView item_right;
        public TextView item_symbol;
        public TextView item_index;
    }

    class changeClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {

            // The mode flips before notifying so that the rebind reads the new mChangeType.
            setChangeType();
            notifyDataSetChanged();
        }
    }


}
