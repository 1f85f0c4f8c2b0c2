/*
 * List view callback whose list items are PurchasedEntity objects, with no extra methods.
 */
package com.qualeno.find.Main.callbacks;

import com.qualeno.baseui.base.ListDataView;
import com.qualeno.global.model.purchased.PurchasedEntity;

public interface PurchasedListener extends ListDataView<PurchasedEntity> {
}
