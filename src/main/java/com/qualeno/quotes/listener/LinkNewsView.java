/*
 * ListDataView fixed to LinkNewsEntity items, with no members of its own.
 */
package com.qualeno.quotes.listener;

import com.qualeno.baseui.base.ListDataView;
import com.qualeno.quotes.model.LinkNewsEntity;

public interface LinkNewsView extends ListDataView<LinkNewsEntity> {
}
