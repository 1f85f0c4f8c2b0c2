/*
 * Shows one news category as a list, chosen by the "newsType" argument. initView maps that
 * category to a request URL and passes both the type and the URL to the base class before calling
 * the base initView. getArrayList turns a JSON array into entities. A tap on an item logs a
 * category-specific analytics event, records the item id as read, and opens the detail screen.
 */
package com.qualeno.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.qualeno.adapter.NewsViewListAdapter;
import com.qualeno.base.BaseListAdapter;
import com.qualeno.base.BaseListFragment;
import com.qualeno.bean.NewsListEntity;
import com.qualeno.utils.UIHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class NewsFragment extends BaseListFragment<NewsListEntity> {

	public String mNewsType;
	public String mURL;

	/**
	 * The type is stored in the arguments bundle, so it is read back in initView even when the
	 * fragment is recreated by the system.
	 */
	public static NewsFragment newInstance(String newsType) {
		NewsFragment fragment = new NewsFragment();
		Bundle b = new Bundle();
		b.putString("newsType", newsType);
		fragment.setArguments(b);
		return fragment;
	}

	public NewsFragment() {
	}

	@Override
	public void initView(View view) {

		Bundle bundle = this.getArguments();
		mNewsType = bundle.getString("newsType");
		super.setNewsType(mNewsType);
		// A type not listed here leaves mURL null when it is passed to setURL.
		if (mNewsType.equals("america")) {
			mURL = "http://api.marketnews.example:80/v2/posts?cid=16";
		} else if (mNewsType.equals("china")) {
			mURL = "http://api.marketnews.example:80/v2/posts?cid=17";
		} else if (mNewsType.equals("recommend")) {
			mURL = "http://api.marketnews.example:80/v2/posts?cid=11";
		} else if (mNewsType.equals("ranktwodays")) {
			mURL = "http://api.marketnews.example:80/v2/posts?alias=hotNews";
		} else if (mNewsType.equals("europe")) {
			mURL = "http://api.marketnews.example:80/v2/posts?cid=15";
		} else if (mNewsType.equals("economy")) {
			mURL = "http://api.marketnews.example:80/v2/posts?cid=19";
		} else if (mNewsType.equals("market")) {
			mURL = "http://api.marketnews.example:80/v2/posts?cid=21";
		} else if (mNewsType.equals("centralbank")) {
			mURL = "http://api.marketnews.example:80/v2/posts?cid=20";
		} else if (mNewsType.equals("company")) {
			mURL = "http://api.marketnews.example:80/v2/posts?cid=22";
		}

		// The URL and type must be set before the base initView runs.
		super.setURL(mURL);

		super.initView(view);

	}

	@Override
	protected BaseListAdapter<NewsListEntity> getListAdapter() {
		return new NewsViewListAdapter();
	}

	@Override
	protected boolean needMorePages() {
		return !mNewsType.equals("ranktwodays");
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

		// The list position counts header rows, so they are subtracted; with one header, position
		// 3 is adapter index 2, and taps on the header give a negative index and are ignored.
		int index = position - mListView.getHeaderViewsCount();
		if (index >= 0 && index < mAdapter.getCount()) {

			if (mNewsType.equals("ranktwodays")) {
				MobclickAgent.onEvent(getApplication(), "news_hot_detail");
			} else if (mNewsType.equals("recommend")) {
				MobclickAgent.onEvent(getApplication(), "news_recommend_detail");
			} else if (mNewsType.equals("america")) {
				MobclickAgent.onEvent(getApplication(), "news_usa_detail");
			} else if (mNewsType.equals("china")) {
				MobclickAgent.onEvent(getApplication(), "news_china_detail");
			} else if (mNewsType.equals("europe")) {
				MobclickAgent.onEvent(getApplication(), "news_europe_detail");
			} else if (mNewsType.equals("economy")) {
				MobclickAgent.onEvent(getApplication(), "news_economy_detail");
			} else if (mNewsType.equals("market")) {
				MobclickAgent.onEvent(getApplication(), "news_market_detail");
			} else if (mNewsType.equals("centralbank")) {
				MobclickAgent.onEvent(getApplication(), "news_centralbank_detail");
			} else if (mNewsType.equals("company")) {
				MobclickAgent.onEvent(getApplication(), "news_firm_detail");
			}

			NewsListEntity info = (NewsListEntity) mAdapter.getItem(position - mListView.getHeaderViewsCount());
			// The tapped item's id is saved under the "readed_news_list.pref" preference name.
			this.saveToReadedList(view, "readed_news_list.pref", info.getId());

			UIHelper.showNewsDetail(view.getContext(), info.getId(), mNewsType, info.getImageUrl());

		}
	}

	@Override
	protected ArrayList<NewsListEntity> getArrayList(String jsonString) {

		Gson gson = new Gson();
		// An anonymous TypeToken subclass keeps the generic element type, which a plain class
		// literal loses through erasure.
		Type listType = new TypeToken<ArrayList<NewsListEntity>>() {
		}.getType();
		ArrayList<NewsListEntity> pageBeans = gson.fromJson(jsonString, listType);
		return pageBeans;

	}
}
