/*
 * Fetches a post through the API on an IO thread and handles the result on the main thread with
 * PostSuccessAction and PostErrorAction, which are both given this presenter. clickArticleBtn
 * builds a popup card from the first entry in resultList. The running subscription is kept so
 * detachView can cancel it.
 */
package com.qualeno.weex.ui.news;

import android.content.Context;
import android.view.View;

import com.qualeno.weex.Analytics;
import com.qualeno.weex.entity.FundEntity;
import com.qualeno.weex.entity.TopicEntity;
import com.qualeno.weex.entity.post.PostResultEntity;
import com.qualeno.weex.rest.ApiUtil;
import com.qualeno.weex.rest.api.wscn_only.WscnApi;
import com.qualeno.weex.ui.mvp.BasePresenter;
import com.qualeno.weex.ui.home.ArticlePopup;
import com.qualeno.weex.ui.view.FundCardBuilder;
import com.qualeno.weex.ui.view.TopicCardBuilder;
import com.qualeno.weex.utils.DeviceUtil;
import com.qualeno.weex.utils.RotateStateManager;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WeexNewsDetailPresenter extends BasePresenter<WeexNewsDetailView> {

    private Subscription subscription;

    private WscnApi api = ApiUtil.createApi(WscnApi.class);

    /**
     * Package-private so other code in this package can fill it. While it is empty,
     * clickArticleBtn does nothing.
     */
    List<PostResultEntity.ResultsEntity> resultList = new ArrayList<>();

    public WeexNewsDetailPresenter(WeexNewsDetailView view) {
        super(view);
    }

    /**
     * Each call replaces the stored subscription, so detachView can cancel only the most recent
     * request.
     */
    public void getPost(final Context context, int postId) {
        subscription = api.getPost(postId, "android", DeviceUtil.getDeviceId(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PostSuccessAction(this, postId), new PostErrorAction(this));
    }

    public void clickArticleBtn(Context context, String currentCode, View anchorView) {
        if(resultList.size() > 0){
            Analytics.logEvent("fund_relatedarticle_icon", currentCode);
            ArticlePopup articlePopup = new ArticlePopup(context);
            // Only the first result, and only the first element of its info list, are used. The
            // type string must match the class of that element, or the cast fails.
            switch (resultList.get(0).getType()){
                case "fund":
                    FundEntity fundEntity = (FundEntity) resultList.get(0).getInfo().get(0);
                    FundCardBuilder cardBuilder = new FundCardBuilder(context, currentCode);
                    articlePopup.setContentView(cardBuilder.setFund(fundEntity).build());
                    // Records the id of the shown item under its type in the shared
                    // RotateStateManager.
                    RotateStateManager.getInstance().record("fund", fundEntity.getFundId());
                    break;
                case "topic":
                    TopicEntity topicEntity = (TopicEntity) resultList.get(0).getInfo().get(0);
                    TopicCardBuilder topicCardBuilder = new TopicCardBuilder(context, currentCode);
                    articlePopup.setContentView(topicCardBuilder.setTopic(topicEntity).build());
                    RotateStateManager.getInstance().record("topic", topicEntity.getId());
                    break;
            }
            articlePopup.showAt(anchorView);
        }
    }

    @Override
    public void detachView() {
        // The null check covers a presenter that is detached before getPost was ever called.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.detachView();
    }
}
