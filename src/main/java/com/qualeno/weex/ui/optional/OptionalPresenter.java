/*
 * Fetches and edits the starred list through BasePresenter. loadData shows the spinner and
 * requests the list with the stored access token; unstar sends the fund code, and its answer is
 * the list that remains. Both answers go through show, which stops the spinner and hands the list
 * to the view, or on failure only stops the spinner.
 */
package com.qualeno.weex.ui.optional;

import com.qualeno.weex.entity.optional.OptionalListEntity;
import com.qualeno.weex.entity.optional.UnStarEntity;
import com.qualeno.weex.rest.ApiUtil;
import com.qualeno.weex.rest.api.wscn_only.WscnApi;
import com.qualeno.weex.ui.mvp.BasePresenter;
import com.qualeno.weex.ui.mvp.BaseView;
import com.qualeno.weex.utils.RotateStateManager;

import rx.functions.Action1;

/**
 * Loads the user's starred funds; unstarring one answers with the list left.
 */
public class OptionalPresenter extends BasePresenter<OptionalPresenter.View> {
    private final WscnApi wscnApi = ApiUtil.createApi(WscnApi.class);

    public interface View extends BaseView {
        void showOptionalList(OptionalListEntity data);

        void setRefreshing(boolean refreshing);

        void rotateArrow(boolean isUp);

        void updateEmptyState();
    }

    public OptionalPresenter(View view) {
        super(view);
    }

    public void loadData() {
        // The spinner is turned on before the request; show turns it off on either outcome.
        getView().setRefreshing(true);
        show(wscnApi.getOptional(RotateStateManager.getInstance().getAccessToken()));
    }

    public void unstar(String code) {
        // Unstarring does not turn the spinner on, but show still turns it off when the answer
        // comes.
        show(wscnApi.unstarFund(new UnStarEntity(code)));
    }

    private void show(rx.Observable<OptionalListEntity> request) {
        subscribe(request, new Action1<OptionalListEntity>() {
            @Override
            public void call(OptionalListEntity entity) {
                getView().setRefreshing(false);
                getView().showOptionalList(entity);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                getView().setRefreshing(false);
            }
        });
    }
}
