/*
 * Sends edits of an existing note and notebook changes for it, then reports each outcome to the
 * attached NoteSaveView through onNoteSaved with an action code. Both methods report failure as a
 * null note with RESULT_FAILED, so the view tells success from failure by the code.
 */
package com.qualeno.news.note.presenter;

import android.os.Bundle;

import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.news.note.api.NoteDeleteRequest;
import com.qualeno.news.note.api.NoteSaveRequest;
import com.qualeno.news.note.model.NoteEntity;
import com.qualeno.news.note.view.NoteSaveView;
import com.qualeno.rpc.RequestCallback;

public class NoteEditPresenter extends WeakHolder<NoteSaveView> {
    /**
     * Posts to "note/{id}/update", so id "12" gives "note/12/update", along with the content and
     * the comma-joined ids from getBookIds. Success is reported as ACTION_UPDATE.
     */
    public void updateNote(final NoteEntity note){
        String uri=String.format("note/%s/update",note.id);
        Bundle parameters = new Bundle();
        parameters.putString("content", note.content);
        parameters.putString("notebook_ids", note.getBookIds());
        NoteSaveRequest request=new NoteSaveRequest(new RequestCallback<NoteEntity>() {
            @Override
            public void onFailure(int statusCode, String rawData) {
                getReference().onNoteSaved(null, NoteSaveView.RESULT_FAILED);
            }
            @Override
            public void onSuccess(NoteEntity data, boolean isRefreshRequest) {
                getReference().onNoteSaved(data,NoteSaveView.ACTION_UPDATE);
            }
        },parameters,uri);
        request.start();
    }

    /**
     * noteId must be a decimal long, or Long.parseLong throws NumberFormatException before any
     * request starts. The one-element array and notebookId go to NoteDeleteRequest, and success is
     * reported as ACTION_MOVE.
     */
    public void collectArticle(String noteId,String notebookId){
        long[] noteIds = {Long.parseLong(noteId)};
        new NoteDeleteRequest(new RequestCallback<NoteEntity>() {
            @Override
            public void onSuccess(NoteEntity data, boolean isRefreshRequest) {
                getReference().onNoteSaved(data, NoteSaveView.ACTION_MOVE);
            }

            @Override
            public void onFailure(int statusCode, String rawData) {
                getReference().onNoteSaved(null, NoteSaveView.RESULT_FAILED);
            }
        }, noteIds, notebookId).start();

    }
}
