/*
 * List view contract for PaidSubscriptionEntity rows; it adds no methods.
 */
package com.qualeno.premium.sub.anchor;

import com.qualeno.baseui.base.ListDataView;
import com.qualeno.premium.sub.model.PaidSubscriptionEntity;

public interface TopicDetailView extends ListDataView<PaidSubscriptionEntity> {

}
