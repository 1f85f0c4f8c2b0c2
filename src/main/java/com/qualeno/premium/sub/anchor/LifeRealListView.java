/*
 * List view contract for LifeRealEntity rows; it adds nothing to ListDataView.
 */
package com.qualeno.premium.sub.anchor;

import com.qualeno.baseui.base.ListDataView;
import com.qualeno.premium.sub.model.LifeRealEntity;

public interface LifeRealListView extends ListDataView<LifeRealEntity> {

}
