/*
 * Bundles a fund's overview, its company detail and its list of share changes. getResults and
 * setResults read and replace only fund_shares_changes; the other two fields are plain data.
 */
package com.qualeno.fund2.model;

import com.qualeno.baseui.model.BaseListEntity;

import java.util.List;

public class FundOverViewListEntity extends BaseListEntity<FundOverViewChangeEntity>{

    public FundOverViewEntity overview;
    public FundOverViewCompanyEntity fund_company_detail;
    public List<FundOverViewChangeEntity> fund_shares_changes;

    @Override
    public List<FundOverViewChangeEntity> getResults() {
        return fund_shares_changes;
    }

    @Override
    public void setResults(List<FundOverViewChangeEntity> results) {
        fund_shares_changes=results;
    }
}
