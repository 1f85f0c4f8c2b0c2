/*
 * Backs a list of previously viewed stocks read from the local market store. Each row shows symbol
 * and title, with a button for adding that stock to the user's watch list. setItems must run
 * before rows show anything, since the list starts empty; it loads the stored rows and marks which
 * are already saved. Tapping a row's button sends the stock to the server through MedusaApi. On
 * success the row is flagged, written to the local store and the list redrawn, which turns the
 * button into a disabled picked icon.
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
import com.qualeno.db.DBHelper;
import com.qualeno.entity.AGuSearchEntity;
import com.qualeno.global.GlobalContext;
import com.qualeno.news.R;
import com.qualeno.utils.TLog;
import com.qualeno.utils.UIHelper;

import java.util.ArrayList;

import org.apache.http.Header;

public class HuShenHistoryAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<AGuSearchEntity> mItems = new ArrayList<AGuSearchEntity>();

    private DBHelper dbHelper;

    public  HuShenHistoryAdapter(Context context){
        mContext = context;
        dbHelper = DBHelper.getInstance(mContext);
    }
    //设置数据,通知界面刷新
    public void setItems(){
        // Replaces the list with the one MarketDao returns rather than filling the old one, so a
        // list handed out earlier by getItems keeps its old contents.
        mItems = MarketDao.getInstance(mContext).getMarketHistoryDb();
        // For each stored row, looks up by symbol whether the stock is already saved, which
        // decides the button state in getView, and which country it was recorded under.
        for(int i=0;i<mItems.size();i++)
        {
            mItems.get(i).setAdd(MarketDao.getInstance(mContext).isStockExist(mItems.get(i).getSymbol()));
            mItems.get(i).setCountry(MarketDao.getInstance(mContext).getHistoryCountry(mItems.get(i).getSymbol()));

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

    //viewholder模式
    public class ViewHolder{
        private TextView symbol;
        private TextView title;
        private String type="";
        private ImageView custom_choose;
    }

    /****添加按钮监听器****/
    public class CustomChooseListener implements View.OnClickListener {

        /**
         * Bound to one row position at bind time; getView makes a fresh listener on each bind, so
         * a recycled button carries the position of the row it now shows.
         */
        private ViewHolder holder;
        private int   position;
        public CustomChooseListener(ViewHolder holder,int _position) {
            this.holder = holder;
            position = _position;
        }

        @Override
        public void onClick(View view) {
            // Without a login nothing is sent; the login screen opens instead and the row stays
            // unchanged.
            if(!GlobalContext.getInstance().isLogin()) {
                UIHelper.showLoginActivity(mContext,4);
                return;
            }
            // The symbol and type sent come from the row at this position; the success handler
            // looks the row up again in mItems by the same position.
            MedusaApi.addSingleStock(mContext,mItems.get(position).getSymbol(),mItems.get(position).getType(),null, new MarketResponseHandler(){
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    TLog.log("添加股票到自选成功：" + new String(responseBody));
                    //change the view
                    mItems.get(position).setAdd(true);
                    // Saves the stock locally too, so a later setItems finds it through
                    // isStockExist and keeps the button in the picked state.
                    MarketDao.getInstance(mContext).insertMarketDB(mItems.get(position).getType(),mItems.get(position).getSymbol(), mItems.get(position).getTitle());
                    // Redraws all rows so getView swaps this row's icon to the disabled picked
                    // state.
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public View getView(final int position, View view, final ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // No recycled row, so a new one is inflated and its child views cached; the symbol goes
        // into the view with id count and the title into the one with id text.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.list_item_hushen_histoty_adapter,null);
            viewHolder.symbol = (TextView) view.findViewById(R.id.count);
            viewHolder.title = (TextView) view.findViewById(R.id.text);
            viewHolder.custom_choose = (ImageView) view.findViewById(R.id.custom_chose_history);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Saved stocks get a disabled picked icon and the rest an enabled add icon. Each branch
        // sets both icon and enabled state, so a recycled row never keeps the previous row's
        // state.
        if(mItems.get(position).isAdd())
        {
            viewHolder.custom_choose.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.picked));
            viewHolder.custom_choose.setEnabled(false);
        }else if(mItems.get(position).isAdd()){
            viewHolder.custom_choose.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.picked));
            viewHolder.custom_choose.setEnabled(false);
        }else{
            viewHolder.custom_choose.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.add_search));
            viewHolder.custom_choose.setEnabled(true);
        }

        viewHolder.custom_choose.setOnClickListener(new CustomChooseListener(viewHolder,position));

        viewHolder.title.setText(mItems.get(position).getTitle());
        viewHolder.symbol.setText(mItems.get(position).getSymbol());

        viewHolder.type = mItems.get(position).getType();
        return view;
    }
    /**
     * Sets the title and symbol text of one row's holder to the night-mode colour or to the normal
     * colour.
     */
    public void changeMode(boolean isNightMode,ViewHolder holder){
        if(isNightMode){
            holder.title.setTextColor(mContext.getResources().getColor(R.color.hushen_text_color));
            holder.symbol.setTextColor(mContext.getResources().getColor(R.color.hushen_text_color));
        }
        else {
            holder.title.setTextColor(mContext.getResources().getColor(R.color.normol));
            holder.symbol.setTextColor(mContext.getResources().getColor(R.color.normol));
        }
    }

}
