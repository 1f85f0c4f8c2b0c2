/*
 * List view for a notebook's notes, which is also told the ids of removed notes and the notebook a
 * loaded page belongs to.
 */
package com.qualeno.news.note.view;

import com.qualeno.baseui.base.ListDataView;
import com.qualeno.news.note.model.NoteEntity;
import com.qualeno.news.note.model.NotebookEntity;

import java.util.List;

public interface NoteListView extends ListDataView<NoteEntity>{

    void onNotesRemoved(List<String> ids);

    void onNotebookAdded(NotebookEntity book);

}
