/*
 * Each loadData starts four independent requests through BasePresenter.subscribe: the detail, the
 * sold amount and banner, the post list and the star state; only the fee waits, since it needs the
 * detail's default product code id. Each success action pushes its result to the view. The detail
 * and the starred flag are kept so toggleStar knows which request to send and which kind to star.
 */
package com.qualeno.weex.ui.funds;

import android.content.Context;

import com.qualeno.weex.entity.funds.FeeEntity;
import com.qualeno.weex.entity.funds.FundDetailEntity;
import com.qualeno.weex.entity.funds.FundDetailSoldEntity;
import com.qualeno.weex.entity.funds.FundStarEntity;
import com.qualeno.weex.entity.optional.OptionalListEntity;
import com.qualeno.weex.entity.optional.StarFund;
import com.qualeno.weex.entity.optional.UnStarEntity;
import com.qualeno.weex.entity.post.FundsPostEntity;
import com.qualeno.weex.enums.FundType;
import com.qualeno.weex.rest.ApiUtil;
import com.qualeno.weex.rest.api.ifast_only.IFastApi;
import com.qualeno.weex.rest.api.wscn_only.WscnApi;
import com.qualeno.weex.ui.mvp.BasePresenter;
import com.qualeno.weex.ui.mvp.BaseView;

import rx.Observable;
import rx.functions.Action1;

/**
 * Loads a fund's page: its iFast detail (then its chart and its fee for the default amount), its sold
 * amount and banner, its news, and whether the user starred it; toggleStar stars or unstars it.
 */
public class FundsDetailPresenter extends BasePresenter<FundsDetailPresenter.FundsDetailView> {
    /** The amount the shown fee rate is asked for. */
    static final String FEE_AMOUNT = "10000";

    /**
     * Both clients are built once per presenter through ApiUtil.
     */
    private final IFastApi iFastApi = ApiUtil.createApi(IFastApi.class);
    private final WscnApi wscnApi = ApiUtil.createApi(WscnApi.class);
    private String shareDescription;
    /**
     * Null until the detail answer arrives; a star sent before then carries a null kind.
     */
    private FundDetailEntity detail;
    /**
     * The star state as last reported or toggled; false until isFundStar answers, so an early tap
     * sends a star request.
     */
    private boolean starred;

    public interface FundsDetailView extends BaseView {
        void showFundDetail(FundDetailEntity entity);

        void showChart(FundType fundType, String productCode);

        void setStarred(boolean isStarred);

        void showSoldDetail(FundDetailSoldEntity soldEntity);

        void showFee(FeeEntity entity);

        void showPostList(FundsPostEntity entity);

        Context getViewContext();
    }

    public FundsDetailPresenter(FundsDetailView view) {
        super(view);
    }

    public void loadData(final String fundCode, String fundId) {
        subscribe(iFastApi.getFundsDetail(fundCode), new Action1<FundDetailEntity>() {
            @Override
            public void call(FundDetailEntity entity) {
                detail = entity;
                shareDescription = entity.getProductName();
                getView().showFundDetail(entity);
                // The kind comes from the main code's prefix, e.g. "MM_000509" gives MM; the
                // product code passed is the fundCode asked for, not the main code.
                getView().showChart(FundType.fromCode(entity.getMainCode()), fundCode);
                // Nested so the fee is asked only once the detail gives the default product code
                // id, for FEE_AMOUNT, 10000.
                subscribe(iFastApi.getFee(String.valueOf(entity.getDefaultProductCodeId()), FEE_AMOUNT, "app"), new Action1<FeeEntity>() {
                    @Override
                    public void call(FeeEntity fee) {
                        getView().showFee(fee);
                    }
                });
            }
        });
        subscribe(wscnApi.getFundDetailTitle(fundId, fundCode), new Action1<FundDetailSoldEntity>() {
            @Override
            public void call(FundDetailSoldEntity entity) {
                getView().showSoldDetail(entity);
            }
        });
        subscribe(wscnApi.getFundsPostList(fundCode), new Action1<FundsPostEntity>() {
            @Override
            public void call(FundsPostEntity entity) {
                getView().showPostList(entity);
            }
        });
        subscribe(wscnApi.isFundStar(fundCode), new Action1<FundStarEntity>() {
            @Override
            public void call(FundStarEntity entity) {
                // A missing or empty results list means not starred; any entry means starred.
                starred = entity.getResults() != null && !entity.getResults().isEmpty();
                getView().setStarred(starred);
            }
        });
    }

    public void toggleStar(String fundCode) {
        // The flag picks the request: unstar sends only the code, star also sends the kind's name,
        // e.g. "MM".
        Observable<OptionalListEntity> request = starred ? wscnApi.unstarFund(new UnStarEntity(fundCode))
                : wscnApi.starFund(new StarFund(fundCode, detail == null ? null : FundType.fromCode(detail.getMainCode()).name()));
        subscribe(request, new Action1<OptionalListEntity>() {
            @Override
            public void call(OptionalListEntity entity) {
                // Flipped only on success, so a failed request leaves the shown state unchanged.
                starred = !starred;
                getView().setStarred(starred);
            }
        });
    }

    /** The text a share of the fund carries; empty until the detail has loaded. */
    public String getShareDescription() {
        return shareDescription;
    }
}
