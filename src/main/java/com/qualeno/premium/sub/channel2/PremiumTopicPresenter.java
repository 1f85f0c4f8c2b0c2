/*
 * Loads pages of premium topics into one list entity. The source is either the recommended list,
 * when period is "new", or a sales ranking for the given period. Every request copies the
 * arguments bundle and adds the entity's next cursor. A ListResponseCallback built around the
 * entity and the weakly held view appends each response and updates the view. Both loaders share a
 * single disposable, so only one request runs at a time, and a reload cancels it before clearing
 * the list.
 */
package com.qualeno.premium.sub.channel2;

import android.os.Bundle;
import android.text.TextUtils;

import com.qualeno.baseui.base.ListDataView;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.global.api.ListResponseCallback;
import com.qualeno.helper.utils.executor.SchedulerProvider;
import com.qualeno.premium.main.request.PremiumRecommendTopicsRequest;
import com.qualeno.premium.main.request.PremiumSaleRankingRequest;
import com.qualeno.premium.sub.model.paytab.PremiumTopicEntity;
import com.qualeno.premium.sub.model.paytab.PremiumTopicListEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class PremiumTopicPresenter extends WeakHolder<ListDataView<PremiumTopicEntity>> {

    private Bundle args;
    /**
     * Shared by both request paths; a disposable that is not yet disposed means a page load is
     * still running.
     */
    private Disposable disposable;
    private PremiumTopicListEntity topicList= new PremiumTopicListEntity();

    private String period;

    public PremiumTopicPresenter(Bundle args){
        this.args=args;
        // args is read directly here, so it must be non-null at construction.
        period=this.args.getString("period");
    }

    public void showCachedOrLoad() {
        // Any non-null results, even an empty list, count as loaded and are shown without a
        // request, together with whether the end was reached; the view must be attached.
        if (topicList.getResults()!=null){
            getReference().setData(topicList.getResults(),false);
            getReference().isListFinish(topicList.isTouchEnd());
        }else {
            loadPremiumTopics(true);
        }
    }

    public void loadPremiumTopics(boolean isReload){
        // Only exactly "new" selects the recommendation request; any other value, including null,
        // loads the ranking.
        if(TextUtils.equals(period,"new")){
            loadNewTopics(isReload);
        }else {
            loadPeriodTopics(isReload);
        }
    }


    private void loadPeriodTopics(boolean isReload) {
        Bundle bundle = new Bundle();
        if(args!=null){
            bundle.putAll(args);
        }
        if (isReload){
            if (disposable != null) disposable.dispose();
            topicList.clear();
        }
        // Read after the optional clear, so a reload sends the cursor of the emptied list.
        bundle.putString("cursor",topicList.getNextCursor());
        PremiumSaleRankingRequest periodTopicListRequest = new PremiumSaleRankingRequest(bundle);
        // Built, with the view current at this moment, before the in-flight check, so it goes
        // unused when the load is skipped.
        ListResponseCallback<PremiumTopicListEntity> listResponseCallback = new ListResponseCallback(topicList, getReference());
        // While a request is still running, further page loads are dropped instead of queued, so rapid
        // calls cannot append the same page twice; a reload cancels the running request first.
        if (disposable == null || disposable.isDisposed()) {
            // The request runs on io and the result is delivered on the main thread. Errors are
            // only printed, so the view gets no failure call; the terminated subscription reports
            // disposed, which lets the next load start.
            disposable = periodTopicListRequest.asObservable()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(SchedulerProvider.io())
                    .subscribe(premiumTopicListEntity -> {
                        appendPeriodTopics(listResponseCallback, premiumTopicListEntity);
            }, Throwable::printStackTrace);
        }
    }

    /**
     * Passes false as the cache flag, so every page is handled as a fresh response.
     */
    private static void appendPeriodTopics(ListResponseCallback listResponseCallback, PremiumTopicListEntity premiumTopicListEntity) throws Exception {
        listResponseCallback.onSuccess(premiumTopicListEntity, false);
    }




    /**
     * Same flow as loadPeriodTopics, using the recommendation request and the same shared
     * disposable and list.
     */
    private void loadNewTopics(boolean isReload) {
        Bundle bundle = new Bundle();
        if(args!=null){
            bundle.putAll(args);
        }
        if (isReload){
            if (disposable != null) disposable.dispose();
            topicList.clear();
        }
        bundle.putString("cursor",topicList.getNextCursor());
        PremiumRecommendTopicsRequest newTopicListRequest = new PremiumRecommendTopicsRequest(bundle);
        ListResponseCallback<PremiumTopicListEntity> listResponseCallback = new ListResponseCallback(topicList, getReference());
        if (disposable == null || disposable.isDisposed()) {
            disposable = newTopicListRequest.asObservable()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(SchedulerProvider.io())
                    .subscribe(premiumTopicListEntity -> {
                        appendNewTopics(listResponseCallback, premiumTopicListEntity);
            }, Throwable::printStackTrace);
        }
    }

    private static void appendNewTopics(ListResponseCallback listResponseCallback, PremiumTopicListEntity premiumTopicListEntity) throws Exception {
        listResponseCallback.onSuccess(premiumTopicListEntity, false);
    }

}
