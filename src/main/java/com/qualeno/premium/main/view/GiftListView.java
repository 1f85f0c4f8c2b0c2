/*
 * Gift list contract: the ListDataView of GiftEntity rows plus a call that takes the whole
 * GiftListEntity.
 */
package com.qualeno.premium.main.view;

import com.qualeno.baseui.base.ListDataView;
import com.qualeno.premium.main.model.gift.GiftEntity;
import com.qualeno.premium.main.model.gift.GiftListEntity;

public interface GiftListView extends ListDataView<GiftEntity> {
    void showGiftList(GiftListEntity giftListEntity);
}
