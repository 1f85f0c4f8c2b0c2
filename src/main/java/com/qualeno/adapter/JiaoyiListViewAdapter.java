/*
 * Shows a list of stock positions, each row with name, code, profit amount and percentage, held
 * and usable counts, cost and last price. Rows come from the layout list_item_jiaoyi. ButterKnife
 * fills the holder's fields through the generated ViewInjector. Profit text turns red when the
 * income has no minus sign and green otherwise, and night mode recolours the remaining text on
 * each bind.
 */
package com.qualeno.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.qualeno.entity.JiaoyiPositionEntity;
import com.qualeno.news.R;
import com.qualeno.utils.Util;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;

public class JiaoyiListViewAdapter extends BaseAdapter {
    /**
     * Replaced by the constructor and by setmItems; it may be null, which getCount treats as an
     * empty list.
     */
    public ArrayList<JiaoyiPositionEntity> mItems = new ArrayList<JiaoyiPositionEntity>();
    Context mContext;

    public  JiaoyiListViewAdapter(Context _context,ArrayList<JiaoyiPositionEntity> listArray){
        this.mContext = _context;
        this.mItems = listArray;
    }
    /**
     * Swaps in a new list without notifyDataSetChanged, so callers must call that themselves
     * before the list shows the change.
     */
    public  void setmItems(ArrayList<JiaoyiPositionEntity> listArray){
        this.mItems = listArray;
    }
    @Override
    public int getCount() {
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public Object getItem(int i) {
        return mItems.get(i);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null){
            // Inflates without a parent and lets the holder bind its views once; recycled rows
            // reuse the holder kept in the tag.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_jiaoyi,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The percent format multiplies the ratio by 100 and keeps at least two fraction digits,
        // following the default locale.
        NumberFormat nt = NumberFormat.getPercentInstance();
        nt.setMinimumFractionDigits(2);
        new DecimalFormat("#.00");

        holder.stockName.setText(mItems.get(position).getStockName());
        holder.stockCode.setText(mItems.get(position).getStockCode());
        // The sign is read from the text. Any minus sign gives both the amount and the percentage
        // the green colour, otherwise red.
        if(!mItems.get(position).getStockIncome().contains("-")){
            holder.profitNum.setTextColor(mContext.getResources().getColor(R.color.jiaoyi_profit_red));
            holder.profitPercent.setTextColor(mContext.getResources().getColor(R.color.jiaoyi_profit_red));
        }
        else{
            holder.profitNum.setTextColor(mContext.getResources().getColor(R.color.jiaoyi_profit_green));
            holder.profitPercent.setTextColor(mContext.getResources().getColor(R.color.jiaoyi_profit_green));
        }
        holder.profitNum.setText(mItems.get(position).getStockIncome());
        // A cost below 0.001, including zero or a negative cost, shows 0.00% instead of dividing.
        // Example: income 50 over cost 1000 gives 0.05, printed as 5.00%.
        if(Float.parseFloat(mItems.get(position).getStockBuyCost()) - 0.0 < 0.001)
        {
            holder.profitPercent.setText("0.00%");
        }
        else
        {
            holder.profitPercent.setText(nt.format(Float.parseFloat(mItems.get(position).getStockIncome()) / Float.parseFloat(mItems.get(position).getStockBuyCost())));
        }
        holder.haveCounts.setText(mItems.get(position).getStockTotalNum() );
        holder.canUseCount.setText(mItems.get(position).getStockUsableNum());
        // Cost and last price are parsed as floats and printed with two decimals, so 9.5 shows as
        // 9.50; non-numeric text throws NumberFormatException.
        holder.cost.setText(String.format("%.2f",Float.parseFloat(mItems.get(position).getStockCostPrice())));
        holder.price.setText(String.format("%.2f",Float.parseFloat(mItems.get(position).getStockLastPrice())));

        // Applied on every bind so recycled rows pick up the current night-mode setting.
        changeMode(Util.getIsNightMode(mContext),holder);
        return convertView;
    }
    /**
     * Night and day each use two colours that alternate across columns. Name, held count and cost
     * take the first; code, usable count and price take the second. The profit fields keep the
     * colours set by the sign check.
     */
    public void changeMode(boolean isNightModel,ViewHolder holder)
    {
        if(isNightModel){
            holder.stockName.setTextColor(mContext.getResources().getColor(R.color.business_text_color));
            holder.stockCode.setTextColor(mContext.getResources().getColor(R.color.business_text_color1));
            holder.haveCounts.setTextColor(mContext.getResources().getColor(R.color.business_text_color));
            holder.canUseCount.setTextColor(mContext.getResources().getColor(R.color.business_text_color1));
            holder.cost.setTextColor(mContext.getResources().getColor(R.color.business_text_color));
            holder.price.setTextColor(mContext.getResources().getColor(R.color.business_text_color1));
        }
        else
        {
            holder.stockName.setTextColor(mContext.getResources().getColor(R.color.money_list_item_up_text_color));
            holder.stockCode.setTextColor(mContext.getResources().getColor(R.color.money_list_item_down_text_color));
            holder.haveCounts.setTextColor(mContext.getResources().getColor(R.color.money_list_item_up_text_color));
            holder.canUseCount.setTextColor(mContext.getResources().getColor(R.color.money_list_item_down_text_color));
            holder.cost.setTextColor(mContext.getResources().getColor(R.color.money_list_item_up_text_color));
            holder.price.setTextColor(mContext.getResources().getColor(R.color.money_list_item_down_text_color));
        }

    }
    /**
     * Its constructor binds the eight annotated fields from the row view through ButterKnife, so
     * each id must exist in list_item_jiaoyi.
     */
    class ViewHolder{
        @InjectView(R.id.jiaoyi_list_item_stock_name)
        TextView stockName ;

        @InjectView(R.id.jiaoyi_list_item_stock_code)
        TextView stockCode ;

        @InjectView(R.id.jiaoyi_list_item_profit_num)
        TextView profitNum ;

        @InjectView(R.id.jiaoyi_list_item_profit_percent)
        TextView profitPercent ;

        @InjectView(R.id.jiaoyi_list_item_have_counts)
        TextView haveCounts ;

        @InjectView(R.id.jiaoyi_list_item_can_use_counts)
        TextView canUseCount ;

        @InjectView(R.id.jiaoyi_list_item_cost)
        TextView cost ;

        @InjectView(R.id.jiaoyi_list_item_price)
        TextView price ;
        public  ViewHolder(View view){
            ButterKnife.inject(this, view);
        }

    }
}
