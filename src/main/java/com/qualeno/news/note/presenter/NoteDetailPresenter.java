/*
 * Loads a single note by id and hands it to the attached NoteDetailView. loadNote sends the id as
 * the "id" parameter, and on success calls onNoteLoaded with the parsed note. A failure reaches
 * the empty onFailure, so the view gets no callback in that case.
 */
package com.qualeno.news.note.presenter;

import android.os.Bundle;

import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.news.note.api.NoteDetailRequest;
import com.qualeno.news.note.model.NoteEntity;
import com.qualeno.news.note.view.NoteDetailView;
import com.qualeno.rpc.RequestCallback;

public class NoteDetailPresenter extends WeakHolder<NoteDetailView> {
    public void loadNote(String nid){
        Bundle parameters = new Bundle();
        parameters.putString("id", nid);
        NoteDetailRequest request=new NoteDetailRequest(new RequestCallback<NoteEntity>() {
            @Override
            public void onFailure(int statusCode, String rawData) {

            }

            @Override
            public void onSuccess(NoteEntity data, boolean isRefreshRequest) {
                getReference().onNoteLoaded(data);
            }
        },parameters);
        request.start();
    }
}
