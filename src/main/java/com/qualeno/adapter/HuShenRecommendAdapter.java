/*
 * Shows a ranked list of stock quotes, each row with index, symbol, shortened title, price and a
 * coloured cell. That cell holds either the price change or the change rate. mChangeType picks
 * which of the two is shown; tapping that cell on any row flips the mode and redraws every row, so
 * the whole list switches together. Cell colours follow the red/green preference read from Util on
 * each bind, and night mode changes the title and price colours. The entity list is the caller's
 * own, exposed through the public mItems field and grown in place by addItems.
 */
package com.qualeno.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qualeno.entity.AGuInfoEntity;
import com.qualeno.news.R;
import com.qualeno.utils.Util;

import java.util.ArrayList;

public class HuShenRecommendAdapter extends BaseAdapter {

    private Context mContext;
    public ArrayList<AGuInfoEntity> mItems;
    /**
     * Starts as changeRate, which only matters in that it is not change, so rows first show the
     * change rate; setChangeType never sets this value again.
     */
    private String mChangeType = "changeRate";

    /**
     * Keeps the caller's list itself, which must not be null by the first getCount, since getCount
     * calls size() on it.
     */
    public HuShenRecommendAdapter(Context context,ArrayList<AGuInfoEntity> arrayListData){
        mContext = context;
        mItems = arrayListData;
    }

    /**
     * Toggles between change and change_rate. From the start value changeRate, the first call
     * gives change, the second change_rate and the third change again.
     */
    public void setChangeType(){
        if(mChangeType.equals("change"))
            mChangeType = "change_rate";
        else
            mChangeType = "change";
    }

    public void setItems(ArrayList<AGuInfoEntity> items){
        mItems = items;
        notifyDataSetChanged();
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
    public long getItemId(int i) {
        return 0;
    }

    //viewholder模式
    public class ViewHolder{
        public  TextView item_index;
        public  TextView item_left;
        public  TextView item_middle;
        public  TextView item_right;
        public  TextView item_symbol;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        ViewHolder viewHolder = null;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.list_item_market,null);
            viewHolder.item_left = (TextView) view.findViewById(R.id.item_left);
            viewHolder.item_middle = (TextView) view.findViewById(R.id.item_middle);
            viewHolder.item_right = (TextView) view.findViewById(R.id.item_right);
            viewHolder.item_symbol = (TextView) view.findViewById(R.id.item_symbol);
            viewHolder.item_index = (TextView) view.findViewById(R.id.item_index);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        AGuInfoEntity entity = mItems.get(i);

        viewHolder.item_symbol.setText(entity.getSymbol());
        // Shows the zero-based position, so the first row reads 0.
        viewHolder.item_index.setText(String.valueOf(i));
        // Titles longer than nine characters are cut to nine plus two dots. A twelve-character
        // title shows its first nine characters followed by .., while a nine-character title shows
        // in full.
        if(entity.getTitle().length() > 9)
            viewHolder.item_left.setText(entity.getTitle().substring(0,9) + "..");
        else
            viewHolder.item_left.setText(entity.getTitle());
        // Price text is parsed as a float and printed with two decimals in the default locale, so
        // 12.3 becomes 12.30; a non-numeric or null price throws here.
        viewHolder.item_middle.setText(String.format("%.2f",Float.parseFloat(entity.getPrice())));
        // Only the exact value change shows the absolute change; both changeRate and change_rate
        // show the rate.
        if(mChangeType.equals("change"))
        {
            // The preference swaps colours. When it is true, a value containing a minus sign
            // anywhere gets the red block and any other value green; when false, the reverse.
            // Values without a minus get a plus prefix, so 0.5 shows as +0.5 and 0 as +0.
            if(Util.getRedGreen(mContext))
            {
                //red
                if(entity.getChange().contains("-")){
                    viewHolder.item_right.setBackgroundResource(R.color.market_block_red);
                    viewHolder.item_right.setText(entity.getChange());
                }
                else{
                    viewHolder.item_right.setBackgroundResource(R.color.market_block_green);
                    viewHolder.item_right.setText("+" + entity.getChange());
                }
            }else{
                if(entity.getChange().contains("-")){
                    viewHolder.item_right.setBackgroundResource(R.color.market_block_green);
                    viewHolder.item_right.setText(entity.getChange());
                }
                else{
                    viewHolder.item_right.setBackgroundResource(R.color.market_block_red);
                    viewHolder.item_right.setText("+" + entity.getChange());
                }
            }
        }else{
            // The same colour and sign rule, applied to the change rate: -1.2 shows unchanged and
            // 1.2 as +1.2.
            if(Util.getRedGreen(mContext))
            {
                //red
                if(entity.getChangeRate().contains("-")){
                    viewHolder.item_right.setBackgroundResource(R.color.market_block_red);
                    viewHolder.item_right.setText(entity.getChangeRate());
                }
                else{
                    viewHolder.item_right.setBackgroundResource(R.color.market_block_green);
                    viewHolder.item_right.setText("+" + entity.getChangeRate());
                }
            }else{
                if(entity.getChangeRate().contains("-")){
                    viewHolder.item_right.setBackgroundResource(R.color.market_block_green);
                    viewHolder.item_right.setText(entity.getChangeRate());
                }
                else{
                    viewHolder.item_right.setBackgroundResource(R.color.market_block_red);
                    viewHolder.item_right.setText("+" + entity.getChangeRate());
                }
            }
        }
        changeMode(Util.getIsNightMode(mContext),viewHolder);
        viewHolder.item_right.setOnClickListener(new changeClickListener());

        return view;
    }
    /**
     * Appends into mItems, which is the list given to the constructor or to setItems, so that
     * caller's list grows too; dataList must not be null.
     */
    public void addItems(ArrayList<AGuInfoEntity> dataList){
        int num = dataList.size();
        for (int i = 0 ; i < num; i++) {
            mItems.add(dataList.get(i));
        }
        notifyDataSetChanged();
    }
    /**
     * Sets the title and price text of one row to the night-mode colour or to the normal colour.
     */
    public void changeMode(boolean isNightMode,ViewHolder holder){
        if(isNightMode){
            holder.item_left.setTextColor(mContext.getResources().getColor(R.color.news_detail_no_read));
            holder.item_middle.setTextColor(mContext.getResources().getColor(R.color.news_detail_no_read));
        }
        else {
            holder.item_left.setTextColor(mContext.getResources().getColor(R.color.normol));
            holder.item_middle.setTextColor(mContext.getResources().getColor(R.color.normol));
        }
        notifyDataSetChanged();
    }

    /**
     * A tap on the cell of any row toggles the shown value for the whole list, not one row, and
     * redraws every row.
     */
    class changeClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            setChangeType();
           notifyDataSetChanged();
        }
    }
}
