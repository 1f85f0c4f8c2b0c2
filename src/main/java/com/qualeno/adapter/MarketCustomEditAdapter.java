/*
 * Backs an editable list of saved market items where each row shows a drag handle, a title and a
 * checkbox. The check state lives on each AGuSearchEntity as "1" or "0": changeChecked writes it,
 * getView reads it, and getDeleteSymbols collects the symbols of checked items. exchangeItem swaps
 * two entries in place, setInvisiblePosition hides one row's contents, and setItemsSyncDB replaces
 * the list with MarketDao's data.
 */
package com.qualeno.adapter;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualeno.dao.MarketDao;
import com.qualeno.entity.AGuSearchEntity;
import com.qualeno.news.R;

import java.util.ArrayList;

public class MarketCustomEditAdapter extends BaseAdapter {

    private Context mContext;

    private ArrayList<AGuSearchEntity> mItems;

    /**
     * Position whose drag image, title and checkbox are drawn invisible; -1 matches no row.
     */
    private int invisilePosition = -1;

    private SQLiteDatabase mDb;

    public MarketCustomEditAdapter(Context context, ArrayList<AGuSearchEntity> items, SQLiteDatabase db) {
        mContext = context;
        mItems = items;
        mDb = db;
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
    public long getItemId(int position) {
        return 0;
    }


    public ArrayList<AGuSearchEntity> getItems() {
        return mItems;
    }


    public void setInvisiblePosition(int position) {
        invisilePosition = position;
    }

    /**
     * Swaps the two items in mItems and logs every title with its index. No notifyDataSetChanged
     * is issued here.
     */
    public void exchangeItem(int startPosition, int endPosition) {
        AGuSearchEntity bean = mItems.get(startPosition);
        AGuSearchEntity bean2 = mItems.get(endPosition);
        mItems.set(endPosition, bean);
        mItems.set(startPosition, bean2);
        for (int i = 0; i < mItems.size(); i++) {
            Log.d("@@@@mItems", mItems.get(i).getTitle() + "    @@@@@@@  " + i);
        }
    }


    // 从DB中重新取得数据
    public void setItemsSyncDB() {
        // Replaces the list with the one returned by MarketDao and redraws, so check marks not
        // saved there are dropped.
        mItems = MarketDao.getInstance(mContext).getMarketDb();
        notifyDataSetChanged();
    }

    // 更新CheckBox的选择状态
    public void changeChecked(final int position, final boolean isChecked) {
        // Stores "1" for checked and "0" otherwise on the entity itself; the set keeps the same
        // object at the same position.
        AGuSearchEntity bean = mItems.get(position);
        if (isChecked) {
            bean.setCheck("1");
        } else {
            bean.setCheck("0");
        }
        mItems.set(position, bean);
    }

    // 获取用户选择的待删除的股票ID
    public ArrayList<String> getDeleteSymbols() {
        ArrayList<String> deleteSymbols = new ArrayList<String>();
        for (int i = 0; i < mItems.size(); i++) {
            // Only the exact value "1" counts as checked; null and any other value are skipped.
            if (this.mItems.get(i).getCheck() != null && this.mItems.get(i).getCheck().equals("1")) {
                deleteSymbols.add(this.mItems.get(i).getSymbol());
            }
        }
        return deleteSymbols;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a fresh view and ignores convertView, so rows other than the
        // invisible one are always fully visible.
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_market_custom_edit, null);
        RelativeLayout channel = (RelativeLayout) view.findViewById(R.id.channel);
        ImageView dragImg = (ImageView) view.findViewById(R.id.drag_img);
        TextView title = (TextView) view.findViewById(R.id.title);
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox);
        if (position == invisilePosition) {
            dragImg.setVisibility(View.INVISIBLE);
            title.setVisibility(View.INVISIBLE);
            checkBox.setVisibility(View.INVISIBLE);
        }
        // A null or non-"1" check value shows an unchecked box.
        if (mItems.get(position).getCheck() != null) {
            if (mItems.get(position).getCheck().equals("1")) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }

        } else {
            checkBox.setChecked(false);
        }
        title.setText(mItems.get(position).getTitle());
        return view;
    }
}
