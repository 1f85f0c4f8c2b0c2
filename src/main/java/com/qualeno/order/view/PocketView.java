/*
 * List view of pocket record pages that also shows the pocket rule, a charge result and a deposit
 * result; showDistributionRule reuses showPocketRule.
 */
package com.qualeno.order.view;

import com.qualeno.baseui.base.ListDataView;
import com.qualeno.order.model.ChargeResultEntity;
import com.qualeno.order.model.DepositResultEntity;
import com.qualeno.order.model.PocketRecordListEntity;
import com.qualeno.order.model.PocketRuleEntity;

public interface PocketView extends ListDataView<PocketRecordListEntity> {


    void showPocketRule(PocketRuleEntity rule);

    /** The name the presenter shows the distribution rule by. */
    default void showDistributionRule(PocketRuleEntity rule) {
        // An implementer that overrides only showPocketRule handles both calls the same way.
        showPocketRule(rule);
    }

    void showChargeResult(ChargeResultEntity result);

    void showDepositResult(DepositResultEntity result);

}
