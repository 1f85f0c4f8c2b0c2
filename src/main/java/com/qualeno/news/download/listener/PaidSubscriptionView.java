/*
 * List view contract for paid subscription entries, adding a callback that receives a list of id
 * strings.
 */
package com.qualeno.news.download.listener;

import com.qualeno.baseui.base.ListDataView;
import com.qualeno.news.download.model.PaidSubscriptionEntity;

import java.util.List;

public interface PaidSubscriptionView extends ListDataView<PaidSubscriptionEntity> {


    void onIdsLoaded(List<String> content);


}
