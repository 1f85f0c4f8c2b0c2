/*
 * Another ListDataView over CommentEntity rows, kept as a type separate from CommentListView.
 */
package com.qualeno.messagecenter.sub.list;

import com.qualeno.baseui.base.ListDataView;
import com.qualeno.messagecenter.sub.model.comment.CommentEntity;

public interface CommentPagedView extends ListDataView<CommentEntity> {
}
