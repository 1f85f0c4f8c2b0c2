/*
 * Fixes the list view contract to AuthorDynamicEntity items for the presenter's callbacks.
 */
package com.qualeno.author.sub.view;

import com.qualeno.author.sub.model.AuthorDynamicEntity;
import com.qualeno.baseui.base.ListDataView;

public interface AuthorDynamicView extends ListDataView<AuthorDynamicEntity> {
}
