/*
 * Pages the locally stored reading history from Realm, newest first, ten records at a time, into
 * historyList. Each page starts strictly below the timestamp of the last loaded entry. The first
 * page replaces the view's data and later pages only notify a range change. Deleting one entry,
 * clearing everything and moving an entry to the top all change historyList and update the view.
 */
package com.qualeno.find.Main.subscription;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.data.entity.NewsReadEntity;
import com.qualeno.data.table.ArticleHistoryRealmEntity;
import com.qualeno.find.Main.widget.NewsReadCallback;
import com.qualeno.helper.utils.executor.SchedulerProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述：浏览记录(用户本地记录)
 */

public class ReadHistoryPresenter extends WeakHolder<NewsReadCallback> {
    /**
     * Page size for each history query.
     */
    private final int pageSize = 10;

    /**
     * Set true when at most pageSize records remain and passed to isListFinish. For example, with
     * 25 records the first two loads set false and the third, with 5 left, sets true.
     */
    private boolean hasMore;
    private List<NewsReadEntity> historyList;

    public ReadHistoryPresenter() {
        historyList = new ArrayList<>();
    }

    public void refresh(boolean refresh) {
        if (refresh) {
            // Clearing makes queryHistory start again from the newest record.
            historyList.clear();
        }
        // The query runs in the map step on the stream's scheduler; results are delivered on the
        // main thread.
        SchedulerProvider.queryStream()
                .map(s -> mapQueryToList(s))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(histories -> onHistoryLoaded(histories), Throwable::printStackTrace);
    }

    private List mapQueryToList(String s) throws Exception {
        return queryHistory();
    }

    private void onHistoryLoaded(List histories) throws Exception {
        getReference().isListFinish(hasMore);
        // An empty list means a first page, so the view gets the whole list; otherwise the new
        // page is appended and only a range change is signalled.
        if (historyList.isEmpty()) {
            historyList.addAll(histories);
            getReference().setData(historyList, true);
        } else {
            historyList.addAll(histories);
            getReference().notifyDataRangeChange();
        }
    }

    //查询本地历史记录数据
    private List<NewsReadEntity> queryHistory() {
        ArrayList<NewsReadEntity> news = new ArrayList<>();
        Realm realm = Realm.getDefaultInstance();
        try {
            RealmResults<ArticleHistoryRealmEntity> sortedResult = realm.where(ArticleHistoryRealmEntity.class).findAll().sort("timestamp", Sort.DESCENDING);
            String lastKey = "";
            if (historyList.size() > 0) {
                // The id of the last loaded entry marks where the next page starts.
                lastKey = historyList.get(historyList.size() - 1).getId();
            }
            if (!TextUtils.isEmpty(lastKey)) {
                // If that id is no longer stored, the null entity throws, the catch prints it and
                // an empty page is returned.
                ArticleHistoryRealmEntity lastEntity = sortedResult.where().equalTo("id", lastKey).findFirst();
                sortedResult = sortedResult.where().lessThan("timestamp", lastEntity.getTimestamp()).findAll();
            }
            // Takes at most pageSize rows from the remaining results, which are still sorted
            // newest first.
            int range = sortedResult.size() > pageSize ? pageSize : sortedResult.size() - 0;
            hasMore = sortedResult.size() > pageSize ? false : true;
            for (int i = 0; i < range; i++) {
                ArticleHistoryRealmEntity history = sortedResult.get(i);
                // Each row stores its entity as JSON; the row's timestamp is copied onto the
                // parsed entity.
                NewsReadEntity newsEntity = JSON.parseObject(history.getJson(), NewsReadEntity.class);
                newsEntity.setHistoryTime(history.getTimestamp());
                news.add(newsEntity);
            }

        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            // The Realm is closed only after the rows have been turned into plain entities, so the
            // returned list does not depend on it.
            realm.close();
        }
        return news;
    }

    //删除单个记录
    public void deleteItem(final int position) {
        // The stored row and the list entry at position are removed inside one transaction;
        // position must be a valid index into historyList.
        Realm instance = Realm.getDefaultInstance();
        try {
            instance.executeTransaction(realm ->
                    ReadHistoryPresenter.this.deleteAt(position, realm)
            );
        } finally {
            instance.close();
        }
    }

    private void deleteAt(int position, Realm realm) {
        realm.where(ArticleHistoryRealmEntity.class).equalTo("id",
                historyList.get(position).getId()).findFirst().deleteFromRealm();
        historyList.remove(position);
        getReference().notifyDataRangeChange();
    }

    //删除所有历史记录
    public void clearHistory() {
        Realm instance = Realm.getDefaultInstance();
        try {
            instance.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(@NonNull Realm realm) {
                    ReadHistoryPresenter.this.clearAll(realm);
                }
            });
        } finally {
            instance.close();
        }
    }

    private void clearAll(Realm realm) {
        // Deletes every history row; the in-memory list and view are cleared in the same
        // transaction.
        realm.where(ArticleHistoryRealmEntity.class).findAll().deleteAllFromRealm();
        historyList.clear();
        getReference().notifyDataRangeChange();
    }

    /**
     * Reorders only the in-memory list; stored timestamps are unchanged, and the view is told the
     * entry moved from position to 0.
     */
    public void moveToTop(int position) {
        NewsReadEntity newsReadEntity = historyList.get(position);
        historyList.remove(newsReadEntity);
        historyList.add(0, newsReadEntity);
        getReference().onCountsUpdated(position, 0);
    }
}
