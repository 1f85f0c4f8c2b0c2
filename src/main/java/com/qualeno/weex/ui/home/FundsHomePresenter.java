/*
 * Drives the funds home screen through BasePresenter's subscribe. loadData asks the wscn api for
 * the home list, turns it into flat rows with toRows and passes them to the view, stopping the
 * refresh spinner on success or failure. It also refreshes the header at once and, when a user is
 * logged in, fetches the holdings summary for it. refresh repeats loadData.
 */
package com.qualeno.weex.ui.home;

import com.qualeno.weex.entity.FundEntity;
import com.qualeno.weex.entity.TopicEntity;
import com.qualeno.weex.entity.home.FundHoldingsSummaryEntity;
import com.qualeno.weex.entity.home.FundsMain;
import com.qualeno.weex.entity.home.FundsMainListEntity;
import com.qualeno.weex.rest.ApiUtil;
import com.qualeno.weex.rest.api.ifast_only.IFastApi;
import com.qualeno.weex.rest.api.wscn_only.WscnApi;
import com.qualeno.weex.ui.mvp.BasePresenter;
import com.qualeno.weex.ui.mvp.BaseView;
import com.qualeno.weex.utils.WeexUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.functions.Action1;

/**
 * Loads the funds home: its topics and funds (as rows: a topics title, one row a topic, a funds title,
 * the funds' grid) and, for a logged-in user, the holdings summary of the header.
 */
public class FundsHomePresenter extends BasePresenter<FundsHomePresenter.View> {
    /**
     * One wscn api instance lasts for the presenter's life; the iFast api is created on each
     * logged-in load.
     */
    private final WscnApi wscnApi = ApiUtil.createApi(WscnApi.class);

    public interface View extends BaseView {
        void showFunds(List<FundsMain> data);

        void showHoldingsSummary(FundHoldingsSummaryEntity data);

        void setRefreshing(boolean refreshing);

        void refreshHeader();
    }

    public FundsHomePresenter(View view) {
        super(view);
    }

    public void loadData() {
        subscribe(wscnApi.getFoundMainList(), new Action1<FundsMainListEntity>() {
            @Override
            public void call(FundsMainListEntity entity) {
                // The spinner is stopped before the rows are shown; the error path stops it too.
                getView().setRefreshing(false);
                getView().showFunds(toRows(entity.getResults()));
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                getView().setRefreshing(false);
            }
        });
        // Runs right after the list request starts, before any answer, so the header follows the
        // current login state.
        getView().refreshHeader();
        if (WeexUtil.isLoggedIn()) {
            // This call passes no error callback, so failures go to BasePresenter's default
            // handler, which only logs them.
            subscribe(ApiUtil.<IFastApi>createApi(IFastApi.class).getHoldingsSummary(), new Action1<FundHoldingsSummaryEntity>() {
                @Override
                public void call(FundHoldingsSummaryEntity entity) {
                    getView().showHoldingsSummary(entity);
                }
            });
        }
    }

    public void refresh() {
        loadData();
    }

    /**
     * Builds rows in a fixed order. For example, 2 topics and 5 funds give TOPICS_PARENT, two
     * TOPICS_CHILD rows, FUNDS_PARENT, then one FUNDS_CHILD holding all 5. A null or empty list
     * adds no title for that group, and results itself must not be null.
     */
    static List<FundsMain> toRows(FundsMainListEntity.ResultsEntity results) {
        List<FundsMain> rows = new ArrayList<>();
        List<TopicEntity> topics = results.getTopics() == null ? Collections.<TopicEntity>emptyList() : results.getTopics();
        List<FundEntity> funds = results.getFunds() == null ? Collections.<FundEntity>emptyList() : results.getFunds();
        if (!topics.isEmpty()) {
            rows.add(row(FundsMain.TOPICS_PARENT));
            for (TopicEntity topic : topics) {
                FundsMain row = row(FundsMain.TOPICS_CHILD);
                row.topicEntity = topic;
                rows.add(row);
            }
        }
        if (!funds.isEmpty()) {
            rows.add(row(FundsMain.FUNDS_PARENT));
            // All funds share one row, which the adapter shows as a single grid.
            FundsMain row = row(FundsMain.FUNDS_CHILD);
            row.fundEntities = funds;
            rows.add(row);
        }
        return rows;
    }

    private static FundsMain row(String type) {
        FundsMain row = new FundsMain();
        row.type = type;
        return row;
    }
}
