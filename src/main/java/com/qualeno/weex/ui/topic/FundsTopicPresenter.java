package com.qualeno.weex.ui.topic;

import com.qualeno.weex.entity.TopicDetailEntity;
import com.qualeno.weex.rest.ApiUtil;
import com.qualeno.weex.rest.api.wscn_only.WscnApi;
import com.qualeno.weex.ui.mvp.BasePresenter;
import com.qualeno.weex.ui.mvp.BaseView;

import rx.functions.Action1;

/**
 * Loads a topic and its funds; the topic's explanation is what a share of it carries.
 */
public class FundsTopicPresenter extends BasePresenter<FundsTopicPresenter.FundsTopicView> {
    private final WscnApi wscnApi = ApiUtil.createApi(WscnApi.class);
    private String shareContent;

    public interface FundsTopicView extends BaseView {
        /** source names where the topic's funds are shown (the topic), on their cards. */
        void showTopicDetail(TopicDetailEntity topicDetailEntity, String source);
    }

    public FundsTopicPresenter(FundsTopicView view) {
        super(view);
    }

    public void loadTopicDetail(String topicId) {
        subscribe(wscnApi.getTopicDetail(topicId), new Action1<TopicDetailEntity>() {
            @Override
            public void call(TopicDetailEntity entity) {
                shareContent = entity.getTopic().getExplanation();
                getView().showTopicDetail(entity, entity.getTopic().getName());
            }
        });
    }

    public String getShareContent() {
        return shareContent;
    }
}
