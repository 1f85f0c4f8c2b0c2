/*
 * Shows the push notification list as a BaseListFragment of PushListEntity. The constructor fixes
 * the "push" news type and the endpoint, getArrayList turns the fetched JSON array into entities
 * with Gson, and PushListAdapter renders them without dividers. A tap opens the live detail,
 * article detail or special list screen, chosen by the entity's type.
 */
package com.qualeno.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.qualeno.adapter.PushListAdapter;
import com.qualeno.base.BaseListFragment;
import com.qualeno.bean.PushListEntity;
import com.qualeno.entity.NewsEntity;
import com.qualeno.news.LiveDetailActivity;
import com.qualeno.news.R;
import com.qualeno.utils.UIHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class PushListFragment extends BaseListFragment<PushListEntity> {

    /**
     * Type and URL are set in the constructor, so instances made by newInstance or by the
     * no-argument constructor both get them.
     */
    public PushListFragment() {
        super.setNewsType("push");
        super.setURL("http://api.news.example:80/v2/notification");
    }

    public static PushListFragment newInstance(String newsType) {
        PushListFragment fragment = new PushListFragment();
        Bundle args = new Bundle();
        args.putString("newsType", newsType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected PushListAdapter getListAdapter() {
        return new PushListAdapter();
    }

    @Override
    protected boolean needDivider() {
        return false;
    }

    /*
     * 点击的三种情况：
     * 1.直播类型的点击，跳转到LiveDetailActivity，nid为该文章的id
     * 2.post类型的点击
     * 3.spe类型的点击
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Header rows shift list positions; for example, with one header, position 1 maps to item
        // 0. Taps on headers or past the last item fall outside the range and are ignored.
        int index = position - mListView.getHeaderViewsCount();
        if (index >= 0 && index < mAdapter.getCount()) {
            // The event is sent before the type check, so taps on types with no branch below are
            // still counted.
            MobclickAgent.onEvent(getApplication(), "news_push_list");
            final PushListEntity entity = (PushListEntity) mAdapter
                    .getItem(index);
            // In every branch an entity with a null post does nothing; unknown types also do
            // nothing.
            if (entity.getType().equals("live")) {
                if (entity.getPost() != null) {
                    Intent intent = new Intent(view.getContext(),
                            LiveDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("nid", entity.getPost().getId());
                    // The live screen receives the id both as "nid" and as a one-item list whose
                    // entity has only its id set.
                    ArrayList<NewsEntity> livenewsList = new ArrayList<NewsEntity>();
                    NewsEntity news = new NewsEntity();
                    news.setId(entity.getPost().getId());
                    livenewsList.add(news);
                    bundle.putSerializable("list", livenewsList);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    ((Activity) view.getContext()).overridePendingTransition(R.anim.push_left_in,
                            R.anim.no_anim);
                }

            } else if (entity.getType().equals("post")
                    || entity.getType().equals("brkingnews")) {
                if (entity.getPost() != null) {

                    // Both "post" and "brkingnews" open the article detail, passed this fragment's
                    // news type.
                    UIHelper.showNewsDetail(view.getContext(), entity.getPost().getId(),
                            getNewsType());
                }
            } else if (entity.getType().equals("spe")) {
                if (entity.getPost() != null) {

                    UIHelper.showSpecialDetailList(view.getContext(), entity.getPost().getId());
                }
            }

        }
    }

    @Override
    protected ArrayList<PushListEntity> getArrayList(String jsonStr) {
        Gson gson = new Gson();

        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // PushListEntity items. Gson returns null for null input and throws JsonSyntaxException on
        // malformed JSON.
        Type listType = new TypeToken<ArrayList<PushListEntity>>() {
        }.getType();
        ArrayList<PushListEntity> list = (ArrayList<PushListEntity>) gson.fromJson(jsonStr,
                listType);
        return list;
    }
}
