/*
 * A ListDataView for CommentEntity rows, adding no methods.
 */
package com.qualeno.messagecenter.sub.list;

import com.qualeno.baseui.base.ListDataView;
import com.qualeno.messagecenter.sub.model.comment.CommentEntity;

public interface CommentListView extends ListDataView<CommentEntity> {
}
