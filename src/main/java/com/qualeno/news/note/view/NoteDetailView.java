/*
 * Callback that NoteDetailPresenter uses once a note has loaded.
 */
package com.qualeno.news.note.view;

import com.qualeno.news.note.model.NoteEntity;

public interface NoteDetailView {
    void onNoteLoaded(NoteEntity note);
}
