/*
 * List view for notebooks that is also told when a notebook has been deleted.
 */
package com.qualeno.news.note.view;

import com.qualeno.baseui.base.ListDataView;
import com.qualeno.news.note.model.NotebookEntity;

public interface NotebookListView extends ListDataView<NotebookEntity>{

    void onNotebookDeleted(NotebookEntity notebook);
}
