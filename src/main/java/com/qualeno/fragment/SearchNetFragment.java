/*
 * Shows paged results of a text search in a list, with a result-count header row, a footer whose
 * text doubles as the load-more prompt, and an optional ad header. The host sets the query, page
 * and callback handler through the public setters. loadData then sends a request, and its reply
 * arrives in the private handler, which appends items, advances currentPage and clears the loading
 * flag. Scrolling to the footer while idle calls loadData for the next page, until a page shorter
 * than 25 items sets only_use_one. On a non-empty first page a separate ad request may insert an
 * image header, and tapping a result records its id in the local _news table before opening the
 * detail screen.
 */
package com.qualeno.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qualeno.adapter.SearchAdapter;
import com.qualeno.api.MedusaApi;
import com.qualeno.apiservice.MEApiService;
import com.qualeno.db.DBHelper;
import com.qualeno.entity.GlobalEntity;
import com.qualeno.entity.SearchEntity;
import com.qualeno.magina.model.MADataResponse;
import com.qualeno.news.NewsDetailActivity;
import com.qualeno.news.R;
import com.qualeno.utils.TLog;
import com.qualeno.utils.UIHelper;
import com.qualeno.utils.Util;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchNetFragment extends Fragment {


    private ImageView searchIcon;
    private RelativeLayout topSearch;
    /**
     * Set once a page comes back with fewer than 25 items; while it is true the scroll listener
     * requests no more pages, and only setOnlyUseOne clears it.
     */
    private boolean only_use_one = false;

    private ListView mListView;
    private RelativeLayout nothingImg;
    private RelativeLayout loadError;
    private TextView searchCount;
    /**
     * Adapter position of the last visible row, counting header and footer rows, kept current by
     * onScroll for the load-more check.
     */
    private int mVisiblefLastIndex = 0;
    /**
     * Page number sent with the next request; it starts at 1, goes up by one after each successful
     * non-empty page and is reset by setCurrentPage.
     */
    private int currentPage = 1;
    private SearchAdapter searchAdapter;
    private SQLiteDatabase dbRead;
    private SQLiteDatabase dbWrite;
    private LinearLayout progress, header;
    private LinearLayout foot;
    private TextView footText;
    private TextView headerText;
    /**
     * True from the moment a request is sent until the reply handler clears it, so calls to
     * loadData in between send nothing.
     */
    private boolean loading;
    private Context mContext;
    /**
     * Passed to the adapter through setEditText before each batch of results is added.
     */
    private String textColor = "";
    private String searchString = "";
    /**
     * Handler supplied by the host through setHandler; it gets an empty message on every
     * scroll-state change, so it must be set before the list can be scrolled.
     */
    private Handler receveHandle;
    private RelativeLayout top_search;
    public static final int LISTVIEW_TO_TOP = 0;
    /**
     * Static so other screens can post LISTVIEW_TO_TOP to scroll this list back to the top; while
     * this fragment's view exists it points at mOwnHandler.
     */
    public static Handler mHandler;
    /**
     * Remembers this fragment's own handler so onDestroyView replaces mHandler only when no newer
     * instance has taken it over.
     */
    private Handler mOwnHandler;


    /**
     * 头部Ad
     */
    private View mHeaderSearchAd;
    private ImageView mHeaderSearchAdImg;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_net, container, false);
    }

    /**
     * Wires up the list: a footer row for the load-more text, a header row for the result count,
     * the adapter, the click listener and the scroll listener, then applies the day or night
     * colours. Footer and header are added before setAdapter is called.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContext = getActivity();
        loading = false;


        mListView = (ListView) view.findViewById(R.id.secarch_result);
        nothingImg = (RelativeLayout) view.findViewById(R.id.nothing_news);
        loadError = (RelativeLayout) view.findViewById(R.id.load_error);
        progress = (LinearLayout) view.findViewById(R.id.search_loading_progress);
        searchAdapter = new SearchAdapter(getActivity());
        foot = (LinearLayout) LayoutInflater.from(getActivity()).inflate(
                R.layout.list_view_footer, null);
        footText = (TextView) foot.findViewById(R.id.list_view_footer);
        mListView.addFooterView(foot);
        // The footer text stays hidden until a successful reply shows it.
        footText.setVisibility(View.GONE);

        header = (LinearLayout) LayoutInflater.from(getActivity()).inflate(
                R.layout.search_list_head, null);
        headerText = (TextView) header.findViewById(R.id.list_view_header);
        mListView.addHeaderView(header);
        mListView.setFooterDividersEnabled(false);
        mListView.setAdapter(searchAdapter);
        mListView.setOnItemClickListener(new onListItemCLick());
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            // With 25 items, one header and one footer, lastIndex is 24 + 1 + 1 = 26, the footer's
            // position, so stopping with the footer as the last visible row calls loadData for the
            // next page; an ad header raises lastIndex to 27. Any scroll also turns the
            // full-screen spinner off, so later pages load without it until setShowProgress is
            // called.
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // Sent before the only_use_one check, so the host hears of scrolling even after
                // the last page has loaded.
                receveHandle.sendEmptyMessage(2);
                if (!only_use_one) {
                    noShowProgress = true;
                    int itemsLastIndex = searchAdapter.getCount() - 1;
                    int lastIndex = itemsLastIndex + mListView.getFooterViewsCount()
                            + mListView.getHeaderViewsCount();
                    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                            && mVisiblefLastIndex == lastIndex) {
                        footText.setText("正在加载...");
                        loadData();
                    } else if (loading == false) {
                        footText.setText("上拉加载");
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                mVisiblefLastIndex = firstVisibleItem + visibleItemCount - 1;
            }
        });


        // top_search must be looked up before changeMode, which colours it.
        getBackgroundId(view);
        changeMode();
    }

    public void getBackgroundId(View view) {

        top_search = (RelativeLayout) view.findViewById(R.id.top_search);
    }


    /**
     * Picks the day or night colour for the top bar and the list divider from the stored mode,
     * then asks the adapter to redraw its rows; runs when the view is made and again in every
     * onResume.
     */
    public void changeMode() {

        if (Util.getIsNightMode(mContext)) {
            top_search.setBackgroundColor(mContext.getResources().getColor(
                    R.color.ui_bottom_color));


            mListView.setDivider(mContext.getResources().getDrawable(
                    R.drawable.listview_divider_night));
            mListView.setDividerHeight(1);
            searchAdapter.notifyDataSetChanged();

        } else {
            top_search.setBackgroundColor(mContext.getResources().getColor(
                    R.color.day_color));

            mListView.setDivider(mContext.getResources().getDrawable(R.drawable.listview_divider));
            mListView.setDividerHeight(1);
            searchAdapter.notifyDataSetChanged();

        }
    }

    /**
     * When true, loadData leaves the spinner hidden; the scroll listener sets it and
     * setShowProgress clears it.
     */
    private boolean noShowProgress = false;

    public void setShowProgress() {
        this.noShowProgress = false;
    }

    /**
     * Only stores the query; nothing is fetched until loadData runs.
     */
    public void passSearchString(String searchString) {
        this.searchString = searchString;
    }

    public void setHandler(Handler handler) {
        this.receveHandle = handler;
    }

    /**
     * Resets paging so the next loadData asks for page 1; items already in the adapter stay until
     * clearAdapter runs.
     */
    public void setCurrentPage() {
        this.currentPage = 1;
    }

    /**
     * Does nothing before the views exist, because progress is null until onViewCreated. The
     * search text is URL-encoded before it is appended to the query.
     */
    public void loadData() {
        if (mListView != null) {
            mListView.setHeaderDividersEnabled(false);
        }
        if (progress != null) {

            if (!noShowProgress) {
                progress.setVisibility(View.VISIBLE);
            }
            loadError.setVisibility(View.INVISIBLE);
            nothingImg.setVisibility(View.INVISIBLE);

            if (!loading) {
                loading = true;
                // The page size of 25 here matches the size check in the reply handler, which
                // treats any shorter page as the last one.
                String url = "http://api.newsapp.example:80/v2/posts/search?limit=25&page=" + currentPage
                        + "&q=" + Uri.encode(searchString);
                TLog.log("搜索API：" + url);
                // The reply comes back as a Message to the private handler field below, which is
                // what clears the loading flag.
                MEApiService.getInstance().getNewsSources(url, handler);
            }
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Fetches the first page as soon as the activity exists, using whatever query and page
        // were set before.
        loadData();
        //列表回到顶部
        mHandler = mOwnHandler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                switch (msg.what) {
                    case LISTVIEW_TO_TOP:
                        mListView.smoothScrollToPosition(0);
                        break;
                    default:
                        break;
                }
            }
        };
    }


    /**
     * Empties the adapter's own item list in place and redraws; currentPage and the header text
     * are left as they are.
     */
    public void clearAdapter() {
        if (searchAdapter != null) {
            searchAdapter.getmItems().clear();
            searchAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Lets the scroll listener request pages again after a short page had stopped it.
     */
    public void setOnlyUseOne() {

        this.only_use_one = false;
    }

    /**
     * Hides the count header and the footer text and removes the ad header; nulling
     * mHeaderSearchAd lets the ad callback insert a fresh header for the next first page, because
     * it adds one only when none exists.
     */
    public void setHeadGone() {
        if (headerText != null) {
            headerText.setVisibility(View.GONE);
        }
        if (footText != null) {
            footText.setVisibility(View.GONE);
        }


        //清除搜索结果，Header需要去掉
        if (mHeaderSearchAd != null && mListView != null) {
            mListView.removeHeaderView(mHeaderSearchAd);
            mHeaderSearchAd = null;
        }
    }

    /**
     * Handles a tap on a result row.
     */
    public class onListItemCLick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

            // Header rows (the text header and any ad header) and the footer are ignored. The ad
            // header also shifts positions, so getHeaderViewsCount is subtracted below.
            if (position >= mListView.getHeaderViewsCount() && position - mListView.getHeaderViewsCount() < searchAdapter.getCount()) {
                SearchEntity searchEntity = (SearchEntity) searchAdapter.getItem(position - mListView.getHeaderViewsCount());
                String nid = searchEntity.getId();
                // Rows without an id do nothing.
                if(nid!=null){
                searchAdapter.setNewNid(nid);
                // Records the id in _news the first time it is opened; a later tap finds the row
                // and skips the insert.
                if ("no".equals(find(nid))) {

                    dbWrite = DBHelper.getInstance(mContext).getWritableDatabase();
                    dbWrite.execSQL("insert into _news(news_id) values(?)", new Object[]{nid});
                    dbWrite.close();
                }
                // Recolours the tapped row's title and time with the read colour for the current
                // mode at once, choosing view ids by row type; rows of any other type are not
                // recoloured.
                if (searchEntity.getSearchType().equals("no_pic")) {
                    TextView newsTitle = (TextView) view.findViewById(R.id.news_title_no_pic);
                    TextView newsTime = (TextView) view.findViewById(R.id.news_time_no_pic);
                    if (Util.getIsNightMode(mContext)) {
                        newsTitle.setTextColor(mContext.getResources().getColor(
                                R.color.news_detial_night_read));
                        newsTime.setTextColor(mContext.getResources().getColor(
                                R.color.news_detial_night_read));
                    } else {

                        newsTitle.setTextColor(mContext.getResources().getColor(
                                R.color.day_read_news));
                        newsTime.setTextColor(mContext.getResources().getColor(
                                R.color.day_read_news));
                    }

                } else if (searchEntity.getSearchType().equals("has_pic")) {
                   TextView newsTitle = (TextView) view.findViewById(R.id.news_title);
                    TextView newsTime = (TextView) view.findViewById(R.id.news_time);
                    if (Util.getIsNightMode(mContext)) {
                        newsTitle.setTextColor(mContext.getResources().getColor(
                                R.color.news_detial_night_read));
                        newsTime.setTextColor(mContext.getResources().getColor(
                                R.color.news_detial_night_read));
                    } else {

                        newsTitle.setTextColor(mContext.getResources().getColor(
                                R.color.day_read_news));
                        newsTime.setTextColor(mContext.getResources().getColor(
                                R.color.day_read_news));
                    }

                }

                // Opens the detail screen for this id.
                intentToDetail(nid, "normal");
                }
            }
        }


    }

    /**
     * Receives replies to the search request on the main thread. Every message first hides the
     * footer text and the header divider, and the success path shows them again.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            mListView.setHeaderDividersEnabled(false);
            footText.setVisibility(View.GONE);
            switch (msg.what) {
                // 返回搜索结果
                case 131:


                    // A missing response hides the spinner and returns with loading still set.
                    MADataResponse mErr_search = (MADataResponse) msg.obj;
                    if (mErr_search == null) {
                        progress.setVisibility(View.GONE);
                        return;
                    }

                    List<SearchEntity> searchEntities = (List<SearchEntity>) mErr_search.getResponseModel();
                    // A non-success status hides the spinner and clears loading without advancing
                    // the page or adding items.
                    if (mErr_search.getHttpStatusCode() == MADataResponse.MAResponseType.RESPONSE_SUCCESS) {
                            progress.setVisibility(View.GONE);
                            headerText.setVisibility(View.VISIBLE);
                            footText.setVisibility(View.VISIBLE);

                            // With a total of 0 the header shows the size of this page instead, so
                            // an empty first page reads as zero results.
                            if (mErr_search.getTotal() == 0) {
                                headerText.setText("约找到" + searchEntities.size() + "个搜索结果");
                                headerText.setVisibility(View.VISIBLE);
                                mListView.setHeaderDividersEnabled(false);
                            } else if (mErr_search.getTotal() != 0) {

                                headerText.setText("约找到" + mErr_search.getTotal() + "个搜索结果");
                            }

                            // The ad header belongs to page 1 only: an empty first page removes an
                            // old one, any other first page asks for one, and later pages leave it
                            // alone.
                            if (searchEntities.size() == 0 && currentPage == 1) {

                                if (mHeaderSearchAd != null && mListView != null) {
                                    mListView.removeHeaderView(mHeaderSearchAd);
                                    mHeaderSearchAd = null;
                                }

                            }else if (currentPage == 1) {
                                TLog.log("加载搜索广告");
                                MedusaApi.getSearchAd("http://api.newsapp.example:80/v2/ads?limit=1&page=1&category=wscnapp&categoryand=android&channel=global-search&version=1&ex=true", mSearchAdsHandler);
                            }

                            // Example: a first page of 25 items takes the last branch, adds them
                            // and reaches the shared tail, making currentPage 2; a second page of
                            // 10 adds them, shows the end-of-data footer, sets only_use_one and
                            // makes currentPage 3 before breaking out, so scrolling loads nothing
                            // more.
                            if (searchEntities.size() < 25 && searchEntities.size() != 0) {
                                mListView.setHeaderDividersEnabled(true);
                                searchAdapter.setEditText(textColor);
                                searchAdapter.addItems(searchEntities);
                                footText.setText("已没有更多数据");
                                loading = false;
                                only_use_one = true;
                                // Incremented here because the break skips the shared increment
                                // below.
                                currentPage++;
                                break;
                            } else if (searchEntities.size() == 0) {

                                nothingImg.setVisibility(View.VISIBLE);
                                footText.setVisibility(View.GONE);
                                headerText.setVisibility(View.GONE);
                                loading = false;

                                break;
                            } else {

                                mListView.setHeaderDividersEnabled(true);
                                searchAdapter.setEditText(textColor);
                                searchAdapter.addItems(searchEntities);

                            }
                    } else {
                        progress.setVisibility(View.GONE);
                        loading = false;
                        break;
                    }
                    // Reached only for a full page of 25, so the next scroll to the footer fetches
                    // the following page.
                    currentPage++;
                    footText.setVisibility(View.VISIBLE);
                    footText.setText("上拉加载");
                    loading = false;
                    break;
                // Only clears the loading flag, so a later loadData can send again.
                case 129:
                    loading = false;
                    break;
                // 请求失败
                case 130:
                    // The error view is shown and made tappable; a tap calls loadData again for
                    // the same page, since currentPage was not advanced.
                    Toast.makeText(getActivity(), "网络异常，请检查网络", Toast.LENGTH_LONG).show();
                    footText.setVisibility(View.GONE);
                    loadError.setVisibility(View.VISIBLE);
                    loadError.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            loadData();
                        }
                    });
                    progress.setVisibility(View.GONE);
                    headerText.setVisibility(View.GONE);
                    loading = false;
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 搜索广告请求回调
     */
    private AsyncHttpResponseHandler mSearchAdsHandler = new AsyncHttpResponseHandler() {
        // Reads the results array of the ad reply as GlobalEntity objects and shows only the first
        // as an image header. Nothing is added when the list is empty, the list view is gone, an
        // ad header already exists or the fragment is detached; malformed JSON is printed and
        // otherwise ignored.
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            String jsonString = new String(responseBody);
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                String subString = jsonObject.getString("results");
                Gson gson = new Gson();
                Type type = new TypeToken<ArrayList<GlobalEntity>>() {
                }.getType();
                final ArrayList<GlobalEntity> entities = (ArrayList<GlobalEntity>) gson.fromJson(subString, type);
                if (entities.size() > 0 && mListView != null && mHeaderSearchAd == null && getActivity() != null) {
                    final GlobalEntity entity = entities.get(0);
                    mHeaderSearchAd = LayoutInflater.from(getActivity()).inflate(R.layout.header_search_ad, null);
                    mHeaderSearchAdImg = (ImageView) mHeaderSearchAd.findViewById(R.id.search_ad_img);
                    mHeaderSearchAdImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // An ex.urlAgent of browser selects the showWebAd call with the extra
                            // true flag; any other or missing value uses the plain call.
                            if (entity.getEx() != null && entity.getEx().getUrlAgent() != null && entity.getEx().getUrlAgent().equals("browser")) {
                                UIHelper.showWebAd(getActivity(), entity.getUrl(), true);
                            } else {
                                UIHelper.showWebAd(getActivity(), entity.getUrl());
                            }
                        }
                    });
                    ImageLoader.getInstance().displayImage(entity.getImg().getUrl(), mHeaderSearchAdImg);
                    // Adding the header shifts every result row down by one, which the click
                    // listener allows for through getHeaderViewsCount.
                    mListView.addHeaderView(mHeaderSearchAd);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        // Ad request failures are ignored, leaving the list without an ad header.
        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

        }
    };


    /**
     * Starts NewsDetailActivity with the tapped id as the nid extra, then plays a slide-in
     * transition.
     */
    public void intentToDetail(String nid, String type) {
        Intent intent = new Intent();

        intent.setClass(getActivity(), NewsDetailActivity.class);
        ArrayList<String> newsNidArray = new ArrayList<String>();
        List<SearchEntity> newsList = searchAdapter.getmItems();
        for (SearchEntity item : newsList) {
            newsNidArray.add(item.getId());
        }
        Bundle bundle = new Bundle();
        bundle.putString("nid", nid);
        intent.putExtras(bundle);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.no_anim);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies colours in case the night-mode setting changed while another screen was in
        // front.
        changeMode();
    }

    public void setTextColor(String textColor) {

        this.textColor = textColor;

    }

    /**
     * Returns yes when _news already holds the id and no otherwise; the cursor is closed on both
     * paths before returning.
     */
    public String find(String id) {
        dbRead = DBHelper.getInstance(mContext).getReadableDatabase();
        String sql = "select news_id from _news where news_id=?";
        String selectionArgs[] = {id};
        Cursor cursor = dbRead.rawQuery(sql, selectionArgs);

        String result = "";
        if (cursor.moveToFirst()) {

            cursor.close();
            result = "yes";
        } else {

            cursor.close();
            result = "no";
        }

        return result;
    }



    @Override
    public void onDestroyView() {
        // Clears pending scroll-to-top messages only while the static handler is still this
        // fragment's, so a newer instance's handler is left in place.
        if (mOwnHandler != null && mHandler == mOwnHandler) {
            mHandler.removeCallbacksAndMessages(null);
            // A plain handler stays for the screens that post to it without a null check.
            mHandler = new Handler();
        }
        super.onDestroyView();
    }
}
