/*
 * Adds no members of its own and binds ListDataView's element type to AuthorEntity.
 */
package com.qualeno.follow.view;

import com.qualeno.baseui.base.ListDataView;
import com.qualeno.global.model.follow.child.AuthorEntity;

public interface FollowListView extends ListDataView<AuthorEntity> {
}
