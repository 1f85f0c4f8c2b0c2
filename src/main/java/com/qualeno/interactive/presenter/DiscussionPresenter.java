/*
 * Loads the discussion list for one interactive into a single shared DiscussionListEntity that
 * refresh, loadMore, reload and addDiscussion all change. refresh clears it, then runs the detail
 * request alongside two list requests: 5 chosen items and 15 regular ones. Each request writes its
 * result into the shared entity as it arrives. Completion or error then pushes the combined result
 * to the view. loadMore continues from the stored cursor, and reload starts the list again using
 * the current sort.
 */
package com.qualeno.interactive.presenter;

import android.os.Bundle;

import com.qualeno.baseui.base.ListDataView;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.global.api.ListResponseCallback;
import com.qualeno.helper.utils.executor.SchedulerProvider;
import com.qualeno.interactive.adapter.DiscussionAdapter;
import com.qualeno.interactive.api.DiscussionListRequest;
import com.qualeno.interactive.api.InteractiveDetailRequest;
import com.qualeno.interactive.contract.DiscussionView;
import com.qualeno.interactive.model.DiscussionEntity;
import com.qualeno.interactive.model.DiscussionListEntity;
import com.qualeno.interactive.model.InteractiveEntity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;

public class DiscussionPresenter extends WeakHolder<DiscussionView> {

    private Bundle args;
    private String interactiveId;
    /**
     * Public and sent with every list request, so a change takes effect on the next refresh,
     * loadMore or reload.
     */
    public String sort= DiscussionAdapter.SORT_BY_TIME;

    private DiscussionListEntity listEntity;

    public DiscussionPresenter(Bundle args) {
        this.args = args;
        listEntity = new DiscussionListEntity();

        interactiveId = args.getString("nid");
    }

    public void refresh() {
        listEntity.clear();
        listEntity.setTouchEnd(false);
        // mergeArrayDelayError lets every source finish before an error is delivered, so a failed
        // request does not discard data the others already stored.
        Observable.<Object>mergeArrayDelayError(fetchInteractive(), SchedulerProvider.combine(fetchDiscussions(true), fetchDiscussions(false)))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(SchedulerProvider.background())
                .doOnError(this::onRefreshError)
                .doOnComplete(this::onRefreshSuccess)
                .subscribe(o -> { }, throwable -> { });
    }

    /**
     * Even on failure the view gets whatever interactive and items did arrive, and the list is
     * marked finished so paging stops.
     */
    private void onRefreshError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        listEntity.updateCounter();
        getReference().onInteractiveLoaded(listEntity.getEntity());
        // With no items, the entity is reset to an empty list, a zero count and an empty cursor,
        // so the view shows an empty state.
        if (listEntity.items == null || listEntity.items.isEmpty()) {
            listEntity.comment_count = 0;
            listEntity.addToHead(new ArrayList<>());
            listEntity.setResults(new ArrayList<>());
            listEntity.next_cursor="";
        }
        getReference().setData(listEntity.getResults(),false);
        getReference().isListFinish(true);
    }

    private void onRefreshSuccess() throws Exception {
        listEntity.updateCounter();
        getReference().onInteractiveLoaded(listEntity.getEntity());
        getReference().setData(listEntity.getResults(),false);
        getReference().isListFinish(listEntity.isTouchEnd());
    }


    private Observable<?> fetchInteractive() {
        Bundle bundle = new Bundle();
        // Args are copied first, and then "nid" is written over any value they carry.
        if (args != null) bundle.putAll(args);
        bundle.putString("nid", interactiveId);
        return new InteractiveDetailRequest(bundle).toObservable().doOnNext(this::storeInteractive);
    }

    private void storeInteractive(InteractiveEntity entity) throws Exception {
        listEntity.setEntity(entity);
    }


    public void loadMore() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_chosen", false);
        bundle.putString("nid", interactiveId);
        bundle.putString("sort", sort);
        // putAll runs after nid and sort are set, so matching keys in args override them; the
        // cursor is written afterwards and always wins.
        if (args != null){
            bundle.putAll(args);
        }
        bundle.putString("cursor", listEntity.getNextCursor());
        DiscussionListRequest request = new DiscussionListRequest(bundle);
        // The callback writes the page into the shared listEntity and updates the view.
        ListResponseCallback callback = new ListResponseCallback<>(listEntity, (ListDataView) getReference());
        request.toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> appendLoaded(callback, entity), DiscussionPresenter::logLoadMoreError);
    }

    private static void appendLoaded(ListResponseCallback callback, DiscussionListEntity discussionListEntity) throws Exception {
        callback.onResponse(discussionListEntity, false);
    }

    private static void logLoadMoreError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
    }

    private Observable<?> fetchDiscussions(boolean chosen) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_chosen", chosen);
        // Chosen items are capped at 5 and regular ones at 15.
        bundle.putInt("limit", chosen ? 5 : 15);
        bundle.putString("nid", interactiveId);
        bundle.putString("sort", sort);
        if (args != null){
            bundle.putAll(args);
        }
        // Runs when the observable is built, not when it is subscribed, so the shared list is
        // cleared before any response arrives.
        listEntity.clear();
        return new DiscussionListRequest(bundle).toObservable().doOnNext(entity -> mergeDiscussions(chosen, entity));
    }

    /**
     * Regular results replace the list, count and cursor; chosen items are put at the head.
     */
    private void mergeDiscussions(boolean chosen, DiscussionListEntity listEntity) throws Exception {
        if (!chosen) {
            this.listEntity.comment_count = listEntity.comment_count;
            this.listEntity.setResults(listEntity.getResults());
            this.listEntity.next_cursor=listEntity.next_cursor;
        } else {
            this.listEntity.addToHead(listEntity.items);
        }
    }

    public void addDiscussion(DiscussionEntity discussionEntity) {
        // A list with rows only needs a range update; an empty list needs a full setData so the
        // view gets its first data and end state.
        if (!listEntity.isListEmpty()) {
            listEntity.addDiscussionToHead(discussionEntity);
            getReference().notifyDataRangeChange();
        } else {
            listEntity.addDiscussionToHead(discussionEntity);
            getReference().setData(listEntity.getResults(),false);
            getReference().isListFinish(listEntity.isTouchEnd());
        }


    }

    public void reload() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_chosen", false);
        bundle.putString("nid", interactiveId);
        bundle.putString("sort", sort);
        if (args != null){
            bundle.putAll(args);
        }
        // Cleared before the cursor is read, so the request starts from the emptied list's cursor
        // instead of the last loaded page.
        listEntity.clear();
        bundle.putString("cursor", listEntity.getNextCursor());
        DiscussionListRequest request = new DiscussionListRequest(bundle);
        ListResponseCallback callback = new ListResponseCallback<>(listEntity, (ListDataView) getReference());
        request.toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> handleReloaded(callback, entity), DiscussionPresenter::logReloadError);
    }

    private static void handleReloaded(ListResponseCallback callback, DiscussionListEntity discussionListEntity) throws Exception {
        callback.onResponse(discussionListEntity, false);
    }

    private static void logReloadError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
    }
}
