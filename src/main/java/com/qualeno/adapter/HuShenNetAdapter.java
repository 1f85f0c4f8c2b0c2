/*
 * Backs a list of stock search results supplied by the caller, each row showing title and symbol
 * with a button that adds the stock to the user's watch list. setItems takes the caller's list as
 * its own and marks each entry already present in the local market store. getView turns that mark
 * into a disabled picked icon or an enabled add icon. A tap sends the stock to the server through
 * MedusaApi; on success the entity is flagged and saved locally. The row's icon is changed
 * directly when its holder still shows that stock.
 */
package com.qualeno.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualeno.api.MedusaApi;
import com.qualeno.api.ResponseHandler.MarketResponseHandler;
import com.qualeno.dao.MarketDao;
import com.qualeno.entity.AGuSearchEntity;
import com.qualeno.global.GlobalContext;
import com.qualeno.news.R;
import com.qualeno.utils.TLog;
import com.qualeno.utils.UIHelper;
import com.qualeno.utils.Util;

import java.util.ArrayList;

import org.apache.http.Header;

public class HuShenNetAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<AGuSearchEntity> mItems = new ArrayList<AGuSearchEntity>();

    public HuShenNetAdapter(Context context){
        this.mContext = context;
    }

    /**
     * The caller's list itself becomes the adapter's list, so later changes by the caller show up
     * here; items must not be null, as size() is called on it.
     */
    public void setItems(ArrayList<AGuSearchEntity> items){
        // Clears the old list before dropping it, so a list handed in by an earlier call is
        // emptied too, unless that same list is handed in again.
        if (mItems != items) {
            mItems.clear();
        }
        mItems = items;
        // Marks each entry by whether its symbol is already saved in the local store, which
        // getView reads to pick the button icon.
        for(int j=0;j<items.size();j++){
            mItems.get(j).setAdd(MarketDao.getInstance(mContext).isStockExist(items.get(j).getSymbol()));
        }
        notifyDataSetChanged();
    }
    public  ArrayList<AGuSearchEntity> getItems(){
        return mItems;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int i) {
        return mItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }
    /**
     * Cached child views of one row, kept in the row's tag; type and the symbol text let the add
     * callback check which stock the holder shows when the response arrives.
     */
    public class ViewHolder{
        private String type="";
        private TextView text;
        private TextView symbol;
        private ImageView custom_choose;
    }

    public class CustomChooseListener implements View.OnClickListener{

        /**
         * Holds the holder and position from the bind that created it; getView makes a new
         * listener on each bind.
         */
        private ViewHolder holder;
        private int   position;
        public CustomChooseListener(ViewHolder holder,int _position) {
            this.holder = holder;
            position = _position;
        }
        @Override
        public void onClick(View v) {
            if(!GlobalContext.getInstance().isLogin()) {
                UIHelper.showLoginActivity(mContext,4);
                return;
            }
            // Captures the entity now, so the callback updates the stock that was tapped even if
            // the row at this position changes before the response arrives.
            final AGuSearchEntity item = mItems.get(position);
            MedusaApi.addSingleStock(mContext,item.getSymbol(),item.getType(),null, new MarketResponseHandler(){
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    TLog.log("添加股票到自选成功：" + new String(responseBody));
                    // Saves locally so a later setItems marks this stock as added.
                    MarketDao.getInstance(mContext).insertMarketDB(item.getType(),item.getSymbol(),item.getTitle());

                    //change the view
                    ViewHolder h = CustomChooseListener.this.holder;
                    // Rows are recycled while the request runs, so the icon is changed only if the
                    // holder still shows this stock, matched by symbol and type. Example: tap
                    // symbol A, then scroll so the holder now shows B. The check fails and B's
                    // icon is left alone. A's entity is still flagged, so its row draws as picked
                    // the next time getView binds it.
                    if (item.getSymbol() != null && item.getSymbol().equals(h.symbol.getText().toString())
                            && item.getType() != null && item.getType().equals(h.type)) {
                        h.custom_choose.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.picked));
                        h.custom_choose.setEnabled(false);
                    }
                    // No notifyDataSetChanged follows, so the flag takes effect the next time the
                    // row is bound.
                    item.setAdd(true);

                }
            });
        }
    }
    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.list_item_hushen_net_adapter,null);
            viewHolder.text = (TextView) view.findViewById(R.id.text);
            viewHolder.symbol = (TextView) view.findViewById(R.id.symbol);
            viewHolder.custom_choose = (ImageView) view.findViewById(R.id.custom_choose);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Each branch sets both icon and enabled state, so a recycled row never keeps the state of
        // the stock it showed before.
        if(mItems.get(i).isAdd())
        {
            viewHolder.custom_choose.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.picked));
            viewHolder.custom_choose.setEnabled(false);
        }else{
            viewHolder.custom_choose.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.add_search));
            viewHolder.custom_choose.setEnabled(true);
        }
        viewHolder.text.setText(mItems.get(i).getTitle());
        viewHolder.symbol.setText(mItems.get(i).getSymbol());
        viewHolder.type = mItems.get(i).getType();
        // A new listener on each bind ties the button to the row now shown.
        viewHolder.custom_choose.setOnClickListener(new CustomChooseListener(viewHolder,i));
        // Night mode is read on every bind, so a mode change shows once rows are redrawn.
        changeMode(Util.getIsNightMode(mContext),viewHolder);
        return view;

    }
    /**
     * Switches the title and symbol text of one row between the night-mode colour and the normal
     * colour.
     */
    public void changeMode(boolean isNightMode,ViewHolder holder){
        if(isNightMode){
            holder.text.setTextColor(mContext.getResources().getColor(R.color.hushen_text_color));
            holder.symbol.setTextColor(mContext.getResources().getColor(R.color.hushen_text_color));
        }
        else {
            holder.text.setTextColor(mContext.getResources().getColor(R.color.normol));
            holder.symbol.setTextColor(mContext.getResources().getColor(R.color.normol));
        }
    }

}
