package com.qualeno.premium.main.presenter;

import android.os.Bundle;

import com.qualeno.news.note.api.NoteSaveRequest;
import com.qualeno.premium.main.model.NoteEntity;
import com.qualeno.premium.main.view.NoteEditView;
import com.qualeno.rpc.RequestCallback;

/**
 * Saves a note written on a premium article as a new note of the user (apiv1/note/create) and
 * reports to the dialog: 1 once saved, with the note's new id, else the error code.
 */
public class NotePresenter {

    public void saveNote(final NoteEntity note, final NoteEditView view) {
        Bundle params = new Bundle();
        params.putString("content", note.content);
        params.putString("article_id", note.article_id);
        params.putString("topic_id", note.topic_id);
        new NoteSaveRequest(new RequestCallback<com.qualeno.news.note.model.NoteEntity>() {
            @Override
            public void onSuccess(com.qualeno.news.note.model.NoteEntity saved, boolean isCache) {
                if (saved != null) {
                    note.id = saved.id;
                }
                view.onSaveResult(note, 1);
            }

            @Override
            public void onFailure(int code, String message) {
                view.onSaveResult(note, code);
            }
        }, params, "note/create").start();
    }
}
