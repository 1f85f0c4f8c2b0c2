package com.qualeno.weex.rest.api.ifast_only;

import com.qualeno.weex.entity.funds.FeeEntity;
import com.qualeno.weex.entity.funds.FundDetailEntity;
import com.qualeno.weex.entity.home.FundHoldingsSummaryEntity;
import com.qualeno.weex.entity.setting.InvestorBankDetailEntity;
import com.qualeno.weex.entity.setting.InvestorEntity;

import d.c.n;
import d.c.s;

import java.util.List;

import rx.Observable;

/**
 * 仅该服务器使用的api
 */
public interface IFastApi {

    /**
     * 获取基金交易费用
     */
    @n(a = "rest/transaction/buy/get-fee")
    Observable<FeeEntity> getFee(@s(a = "productCodeId") String code,
                                 @s(a = "investmentAmount") String amount,
                                 @s(a = "referral") String referral);

    /**
     * 根据产品代码获取产品详情
     */
    @n(a = "rest/product/get-product-by-product-code")
    Observable<FundDetailEntity> getFundsDetail(@s(a = "productCode") String code);

    /**
     * 获取持仓汇总
     */
    @n(a = "rest/investor/get-holdings-summary")
    Observable<FundHoldingsSummaryEntity> getHoldingsSummary();

    /**
     * 用户信息
     */
    @n(a = "rest/investor/get-login-investor")
    Observable<InvestorEntity> getLoginInvestor();

    /**
     * 收益趋势
     *
     * @param period      周期
     * @param productCode 产品代码
     */
    @n(a = "rest/product/get-performance-by-product-code-and-period")
    Observable<String> getEarningTrend(@s(a = "period") String period,
                                       @s(a = "productCode") String productCode);

    /**
     * 净值
     *
     * @param period      周期
     * @param productCode 产品代码
     */
    @n(a = "rest/product/get-price-by-product-code-and-period")
    Observable<String> getNavTrend(@s(a = "period") String period,
                                   @s(a = "productCode") String productCode);

    /**
     * 获取银行卡信息
     */
    @n(a = "rest/investor/find-investor-bank-details-all")
    Observable<List<InvestorBankDetailEntity>> findAllInvestorBankDetails();

}
