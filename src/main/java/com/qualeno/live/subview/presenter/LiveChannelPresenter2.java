/*
 * Loads live news for one channel and keeps it up to date with entries pushed over the socket
 * feed. Channel type 2 loads a theme list; every other type loads a paged news list. A news page
 * first gets finance data for entries that carry a calendar key, then is cached by id and sorted
 * newest first, and only then is handed to the view on the main thread. The constructor registers
 * this presenter as a feed observer, so unsubscribe must be called to unregister it and drop the
 * request and push streams. Pushed entries are filtered by channel and applied to the shared list
 * and cache; when a batch completes, the view gets the last change.
 */
package com.qualeno.live.subview.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.qualeno.baseui.base.ListDataView;
import com.qualeno.global.api.ListResponseCallback;
import com.qualeno.helper.utils.executor.SchedulerProvider;
import com.qualeno.live.subview.callback.LiveListView;
import com.qualeno.live.subview.model.LiveChannelEntity;
import com.qualeno.live.subview.model.LiveEntity;
import com.qualeno.live.subview.model.LiveFinanceEntity;
import com.qualeno.live.subview.model.LiveThemeEntity;
import com.qualeno.live.subview.model.LiveThemeListEntity;
import com.qualeno.live.subview.model.NewsLiveListEntity;
import com.qualeno.live.subview.requests.LiveCalendarProbRequest;
import com.qualeno.live.subview.requests.LiveThemeRequest;
import com.qualeno.live.subview.requests.NewsLiveListRequest;
import com.qualeno.live.subview.stream.LiveFeedCallback;
import com.qualeno.live.subview.stream.LiveWebSocketManager;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class LiveChannelPresenter2 extends CalendarPresenter<LiveListView> implements LiveFeedCallback {

    /**
     * Its type picks the load path, and its comma-separated channel string is used both as a
     * request parameter and as the push filter.
     */
    private LiveChannelEntity channel;

    /**
     * The in-flight news list request. A new load disposes the previous one first, so an older
     * response can't arrive after a newer one.
     */
    private Disposable disposable;
    private final CompositeDisposable pushDisposables = new CompositeDisposable();
    /**
     * Net count of pushed entries: each addition adds one and each deletion subtracts one.
     * Replacements leave it unchanged. Forced loads and resetCount set it back to zero.
     */
    private int count = 0;
    /**
     * Kind of the most recent pushed change. applyEntityUpdate writes it and notifyDataChange
     * reads it.
     */
    private int updateType = LiveListView.TYPE_ADD;
    /**
     * Position the replaced or deleted entry had before it was removed. Additions leave it
     * unchanged.
     */
    private int changedIndex;
    /**
     * Maps entry id to the entry instance currently in the list. It holds entries from loaded
     * pages and from pushes, and decides whether a pushed entry is new or replaces an existing
     * one.
     */
    private HashMap<String, LiveEntity> entityCache = new HashMap<>();
    /**
     * Paging state and results, shared by page loads, refresh and push handling.
     */
    private NewsLiveListEntity newsList = new NewsLiveListEntity();
    /**
     * Created on the first theme load.
     */
    private LiveThemeListEntity themeList;

    /**
     * Registers with the feed at construction, so pushes can arrive before any page has loaded;
     * they are ignored until results exist.
     */
    public LiveChannelPresenter2(LiveChannelEntity liveChannelEntity) {
        this.channel = liveChannelEntity;
        LiveWebSocketManager.getInstance().registerObserver(this);
    }

    @Override
    public void onDataLoaded(boolean isForce) {
        if (channel != null && channel.type == 2) {
            loadThemeList(isForce);
        } else {
            loadLiveList(isForce);
        }
    }

    /**
     * A forced load starts over: it clears the results and cursor and zeroes count, then requests
     * from newsList's cursor with its limit.
     */
    private void loadLiveList(boolean isForce) {
        if (isForce) {
            count = 0;
            newsList.clear();
        }
        Bundle bundle = new Bundle();
        bundle.putString("channel", channel.channel);
        bundle.putInt("limit", newsList.getLimit());
        bundle.putString("cursor", newsList.getNextCursor());
        // The callback is bound to newsList and the view. Successful pages reach it through
        // notifyResult, and failures through the subscribe error handler.
        ListResponseCallback listResponseCallback = new ListResponseCallback<>(newsList, (ListDataView) getView());
        NewsLiveListRequest newsLiveListRequest = new NewsLiveListRequest(bundle);
        if (disposable != null && !disposable.isDisposed()) {
            SchedulerProvider.dispose(disposable);
        }
        // Finance data is attached before caching and sorting, so entries are complete before the
        // view sees them. The onNext in subscribe is empty because every step runs in doOnNext. An
        // error is printed, then parsed by the request and reported to the callback.
        disposable = newsLiveListRequest.asObservable()
                .flatMap(this::attachFinanceData)
                .doOnNext(this::cacheResults)
                .doOnNext(LiveChannelPresenter2::sortByTime)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(entities -> notifyResult(listResponseCallback, entities))
                .doOnError(LiveChannelPresenter2::logError)
                .subscribe(entities -> { }, throwable -> listResponseCallback.onError(newsLiveListRequest.parseError(throwable), null));
    }

    private void cacheResults(NewsLiveListEntity newsLiveListEntity) throws Exception {
        // A non-empty op_cursor from the page becomes the socket manager's cursor.
        if (!TextUtils.isEmpty(newsLiveListEntity.op_cursor)) {
            LiveWebSocketManager.getInstance().setCursor(newsLiveListEntity.op_cursor);
        }
        for (LiveEntity liveEntity : newsLiveListEntity.getResults()) {
            // An id that is already cached keeps its first instance; a later copy with the same id
            // does not replace it.
            if (!entityCache.containsKey(liveEntity.id)) {
                entityCache.put(liveEntity.id, liveEntity);
            }
        }
    }

    private static void sortByTime(NewsLiveListEntity newsLiveListEntity) throws Exception {
        // Newest first: t1 is compared against entity, which reverses the natural order. For
        // example, times 100 and 200 sort as 200, 100.
        Collections.sort(newsLiveListEntity.getResults(), (entity, t1) -> Long.valueOf(t1.display_time)
                .compareTo(Long.valueOf(entity.display_time)));
    }

    private static void notifyResult(ListResponseCallback listResponseCallback, NewsLiveListEntity entities) throws Exception {
        listResponseCallback.onSuccess(entities, false);
    }

    private static void logError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
    }

    private void loadThemeList(boolean flag) {
        // With no theme id, the view gets an empty list with false and no request is made.
        if (channel == null || TextUtils.isEmpty(channel.theme_id)) {
            getView().setData(new ArrayList<>(), false);
            return;
        }
        if (disposable != null && !disposable.isDisposed()) {
            SchedulerProvider.dispose(disposable);
        }
        if (themeList == null) {
            themeList = new LiveThemeListEntity();
        }
        if (flag) {
            themeList.clear();
        }
        Bundle bundle = new Bundle();
        bundle.putInt("limit", themeList.getLimit());
        // Unlike the news path, the cursor is sent only when it is non-empty.
        if (!TextUtils.isEmpty(themeList.getNextCursor())) {
            bundle.putString("cursor", themeList.getNextCursor());
        }
        bundle.putString("theme_id", channel.theme_id);
        bundle.putString("type", "newest");
        bundle.putString("accept", "live,vip-live");
        LiveThemeRequest liveThemeRequest = new LiveThemeRequest(new ListResponseCallback<LiveThemeListEntity>(themeList, getView()) {

            @Override
            public void onSuccess(LiveThemeListEntity liveThemeListEntity, boolean flag) {
                handleResponse(liveThemeListEntity);
                List<LiveEntity> list = new ArrayList<>();
                // With no next cursor, or a zero counter, the page replaces the results (the first
                // page); otherwise it is appended.
                if (TextUtils.isEmpty(themeList.next_cursor) || themeList.getCounter() == 0) {
                    themeList.setResults(liveThemeListEntity.getResults());
                } else {
                    themeList.addList(liveThemeListEntity.getResults());
                }
                if (themeList != null && themeList.getResults() != null && !themeList.getResults().isEmpty()) {
                    // Each theme entry is unwrapped to its resource, so the view receives plain
                    // live entries.
                    for (LiveThemeEntity liveThemeListEntity1 : themeList.getResults()) {
                        list.add(liveThemeListEntity1.resource);
                    }
                }
                if (LiveChannelPresenter2.this.getView() != null) {
                    LiveChannelPresenter2.this.getView().setData(list, flag);
                }
                // The cursor moves to the response's next_cursor only when the callback's flag is
                // false.
                if (!flag) {
                    themeList.next_cursor = liveThemeListEntity.next_cursor;
                }
                themeList.updateCounter();
            }
        }, bundle);
        liveThemeRequest.start();
    }

    @Override
    public void onRefresh() {
        if (hasNoResults()) {
            onDataLoaded(true);
            return;
        }
        resetCount();
        getView().setData(newsList.getResults(), true);
        getView().isListFinish(newsList.isTouchEnd());
    }

    public boolean hasNoResults() {
        // Only a null result list counts as no results; an empty list does not.
        if (newsList.getResults() == null) {
            return true;
        }
        return false;
    }

    public void unsubscribe() {
        // Exceptions are caught and printed, never rethrown; any steps after the failing one are
        // skipped.
        try {
            LiveWebSocketManager.getInstance().unregisterObserver(this);
            if (disposable != null && !disposable.isDisposed()) {
                SchedulerProvider.dispose(disposable);
            }
            pushDisposables.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onEntities(List<LiveEntity> newList) {
        // Each pushed batch is its own stream, held in pushDisposables. Every entry goes through
        // bindData, is kept only if it matches this channel, and is applied on the main thread.
        // Completion of the batch then calls notifyDataChange once.
        pushDisposables.add(SchedulerProvider.fromList(newList)
                .flatMap(LiveEntity::bindData)
                .filter(entity -> {
                    boolean flag = false;
                    // An entry is kept if its channels contain any of the comma-separated values.
                    // For example, channel "a,b" keeps an entry whose channels contain "b".
                    String[] channels = channel.channel.split(",");
                    for (String channelStr : channels) {
                        flag = entity.channels.contains(channelStr);
                        if (flag) {
                            break;
                        }
                    }
                    return flag;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(this::applyEntityUpdate)
                .subscribe(LiveChannelPresenter2::onEntityIgnored, Throwable::printStackTrace, this::notifyDataChange));
    }

    @Override
    public void onFinished() {

    }

    /**
     * Runs once per batch, so the view receives only the last change's type and index. The list is
     * sorted again before the view is told.
     */
    private void notifyDataChange() throws Exception {
        try {
            if (newsList.getResults() == null) {
                return;
            }
            Collections.sort(newsList.getResults(), (item1, item2) ->
                    Long.valueOf(item2.display_time).compareTo(Long.valueOf(item1.display_time)));
            if (getView() != null) {
                getView().onLiveDataChange(updateType, changedIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Loads finance data for entries that carry a calendar key and attaches it to them.
    private Observable<NewsLiveListEntity> attachFinanceData(NewsLiveListEntity newsLiveListEntity) {
        // Keyed by calendar key. If two entries share a key, the later one replaces the earlier,
        // and only that one receives finance data.
        HashMap<String, LiveEntity> calendarMap = new HashMap<>();
        for (LiveEntity item : newsLiveListEntity.items) {
            if (!TextUtils.isEmpty(item.calendar_key)) {
                calendarMap.put(item.calendar_key, item);
            }
        }
        // With no keys, the page passes through unchanged. Otherwise a finance failure is printed
        // and the same page is still emitted through onErrorReturnItem, so a failed lookup doesn't
        // fail the page.
        return calendarMap.isEmpty() ? SchedulerProvider.just(newsLiveListEntity)
                : SchedulerProvider.just(calendarMap).flatMap(new Function<HashMap<String, LiveEntity>, ObservableSource<HashMap<String, LiveFinanceEntity>>>() {
                    @Override
                    public ObservableSource<HashMap<String, LiveFinanceEntity>> apply(HashMap<String, LiveEntity> stringLiveEntityHashMap) throws Exception {
                        Bundle bundle = new Bundle();
                        StringBuilder sb = new StringBuilder();
                        // The keys are joined with commas and the trailing comma is cut off. For
                        // example, keys k1 and k2 become "k1,k2".
                        for (String sr : stringLiveEntityHashMap.keySet()) {
                            sb.append(sr).append(",");
                        }
                        if (!TextUtils.isEmpty(sb)) {
                            bundle.putString("calendar_key", sb.subSequence(0, sb.length() - 1).toString());
                        }
                        LiveCalendarProbRequest calendarProbRequest = new LiveCalendarProbRequest(bundle);
                        return calendarProbRequest.asObservable();
                    }
                }).doOnNext(new Consumer<HashMap<String, LiveFinanceEntity>>() {
                    @Override
                    public void accept(HashMap<String, LiveFinanceEntity> stringLiveFinanceEntityHashMap) {
                        for (java.util.Map.Entry<String, LiveEntity> stringLiveEntityEntry : calendarMap.entrySet()) {
                            // Entries whose key is missing from the response keep their current
                            // finance data.
                            if (stringLiveFinanceEntityHashMap.containsKey(stringLiveEntityEntry.getKey())) {
                                stringLiveEntityEntry.getValue().setFinanceEntity(stringLiveFinanceEntityHashMap.get(stringLiveEntityEntry.getKey()));
                            }
                        }
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                })
                .map(stringLiveFinanceEntityHashMap -> newsLiveListEntity).onErrorReturnItem(newsLiveListEntity);
    }


    // Adds, replaces or removes a pushed entry and records the kind of change for the view.
    private void applyEntityUpdate(LiveEntity liveEntity) {
        List<LiveEntity> list = newsList.getResults();
        // Nothing is applied until a loaded page has results.
        if (list == null || list.isEmpty()) {
            return;
        }
        // An unknown id is appended, cached and counted as an addition.
        if (!entityCache.containsKey(liveEntity.id)) {
            list.add(liveEntity);
            updateType = LiveListView.TYPE_ADD;
            count++;
            entityCache.put(liveEntity.id, liveEntity);
        } else {
            LiveEntity liveEntity2 = entityCache.get(liveEntity.id);
            // The index is taken before removal, so it is the old position the view should change.
            int index = list.indexOf(liveEntity2);
            list.remove(liveEntity2);
            // op_name "delete" drops the entry from the list and cache. Any other op_name puts the
            // new instance in the old one's place in the cache and appends it to the list.
            if (!TextUtils.equals(liveEntity.op_name, "delete")) {
                updateType = LiveListView.TYPE_UPDATE;
                list.add(liveEntity);
                entityCache.put(liveEntity.id, liveEntity);
                changedIndex = index;
            } else {
                entityCache.remove(liveEntity.id);
                updateType = LiveListView.TYPE_DELETE;
                changedIndex = index;
                count--;
            }
        }
        // The sort moves an appended entry to its time slot. For example, times 300 and 100 plus a
        // pushed 200 end up as 300, 200, 100.
        java.util.Collections.sort(list, (lhs, rhs) -> Long.valueOf(rhs.display_time).compareTo(Long.valueOf(lhs.display_time)));
    }

    public void resetCount() {
        count = 0;
    }

    public int getCount() {
        return count;
    }

    /**
     * Empty because each entity is already applied in doOnNext; the subscriber only needs
     * completion.
     */
    private static void onEntityIgnored(LiveEntity liveEntity) throws Exception {

    }

}
