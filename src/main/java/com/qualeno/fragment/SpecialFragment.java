/*
 * Shows the list of special topics from the specials endpoint through the shared base list
 * fragment, which this class supplies with its adapter, JSON parsing and divider choice. A tap on
 * a row logs an analytics event and opens the detail list for that topic's id.
 */
package com.qualeno.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.qualeno.adapter.SpecialListAdapter;
import com.qualeno.base.BaseListAdapter;
import com.qualeno.base.BaseListFragment;
import com.qualeno.bean.SpecialEntity;
import com.qualeno.utils.UIHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class SpecialFragment extends BaseListFragment<SpecialEntity> {

    /**
     * Every instance gets the special news type and the specials URL, whatever argument
     * newInstance later stores.
     */
    public SpecialFragment() {
        super();
        super.setNewsType("special");
        setURL("http://api.newsapp.example:80/v2/posts/specials");
    }

    /**
     * Only stores newsType in the arguments; the type set by the constructor is not changed here.
     */
    public static SpecialFragment newInstance(String newsType) {
        SpecialFragment fragment = new SpecialFragment();
        Bundle args = new Bundle();
        args.putString("newsType", newsType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected BaseListAdapter<SpecialEntity> getListAdapter() {
        return new SpecialListAdapter();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The header count is subtracted first, so header and footer rows are skipped. With one header,
        // position 1 maps to item 0.
        int index = position - mListView.getHeaderViewsCount();
        if (index >= 0 && index < mAdapter.getCount()) {
            MobclickAgent.onEvent(getApplication(), "news_special_list");
            SpecialEntity spec = (SpecialEntity) mAdapter.getItem(index);
            UIHelper.showSpecialDetailList(view.getContext(), spec.getId());
        }
    }

    @Override
    protected ArrayList<SpecialEntity> getArrayList(String jsonString) {
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<SpecialEntity>>() {
        }.getType();
        ArrayList<SpecialEntity> list = (ArrayList<SpecialEntity>) gson.fromJson(jsonString, type);
        return list;
    }

    @Override
    protected boolean needDivider() {
        return false;
    }

}
