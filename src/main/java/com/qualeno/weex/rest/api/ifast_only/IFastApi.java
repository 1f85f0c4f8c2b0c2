package com.qualeno.weex.rest.api.ifast_only;

import com.qualeno.weex.entity.funds.FeeEntity;
import com.qualeno.weex.entity.funds.FundDetailEntity;
import com.qualeno.weex.entity.home.FundHoldingsSummaryEntity;
import com.qualeno.weex.entity.setting.InvestorBankDetailEntity;
import com.qualeno.weex.entity.setting.InvestorEntity;

import java.util.List;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 仅该服务器使用的api
 */
public interface IFastApi {

    /**
     * 获取基金交易费用
     */
    @POST("rest/transaction/buy/get-fee")
    Observable<FeeEntity> getFee(@Query("productCodeId") String code,
                                 @Query("investmentAmount") String amount,
                                 @Query("referral") String referral);

    /**
     * 根据产品代码获取产品详情
     */
    @POST("rest/product/get-product-by-product-code")
    Observable<FundDetailEntity> getFundsDetail(@Query("productCode") String code);

    /**
     * 获取持仓汇总
     */
    @POST("rest/investor/get-holdings-summary")
    Observable<FundHoldingsSummaryEntity> getHoldingsSummary();

    /**
     * 用户信息
     */
    @POST("rest/investor/get-login-investor")
    Observable<InvestorEntity> getLoginInvestor();

    /**
     * 收益趋势
     *
     * @param period      周期
     * @param productCode 产品代码
     */
    @POST("rest/product/get-performance-by-product-code-and-period")
    Observable<String> getEarningTrend(@Query("period") String period,
                                       @Query("productCode") String productCode);

    /**
     * 净值
     *
     * @param period      周期
     * @param productCode 产品代码
     */
    @POST("rest/product/get-price-by-product-code-and-period")
    Observable<String> getNavTrend(@Query("period") String period,
                                   @Query("productCode") String productCode);

    /**
     * 获取银行卡信息
     */
    @POST("rest/investor/find-investor-bank-details-all")
    Observable<List<InvestorBankDetailEntity>> findAllInvestorBankDetails();

}
