package com.qualeno.weex.entity.funds;

import com.qualeno.weex.entity.BaseEntity;

/**
 * The answer of ifast/funds/details: the title, banner and sold amount shown on a fund's page.
 */
public class FundDetailSoldEntity extends BaseEntity {
    private ResultsEntity results;

    public ResultsEntity getResults() {
        return results;
    }

    public static class ResultsEntity extends BaseEntity {
        private String detailTitle;
        private String detailBanner;
        private String soldMoneyAmount;

        public String getDetailTitle() {
            return detailTitle;
        }

        public String getDetailBanner() {
            return detailBanner;
        }

        public String getSoldMoneyAmount() {
            return soldMoneyAmount;
        }
    }
}
