/*
 * Creates or updates a note, then reports the outcome straight to the view passed in rather than
 * to a held reference.
 */
package com.qualeno.news.note.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.news.note.api.NoteSaveRequest;
import com.qualeno.news.note.model.NoteEntity;
import com.qualeno.news.note.view.NoteSaveView;
import com.qualeno.rpc.RequestCallback;

public class NoteSavePresenter extends WeakHolder {
    public void saveNote(final NoteEntity note, final NoteSaveView view){
        // An id of "0" selects "note/create", and any other id, such as "42", selects
        // "note/42/update".
        String uri= !TextUtils.equals("0",note.id)?String.format("note/%s/update",note.id):"note/create";
        Bundle parameters = new Bundle();
        parameters.putString("content", note.content);
        // article_id must parse as a long, or NumberFormatException is thrown before any request
        // is made.
        parameters.putLong("article_id", Long.parseLong(note.article_id));
        parameters.putString("notebook_ids", note.notebook_Ids);
        NoteSaveRequest request=new NoteSaveRequest(new RequestCallback<NoteEntity>() {
            @Override
            public void onFailure(int statusCode, String rawData) {
                view.onNoteSaved(null, NoteSaveView.RESULT_FAILED);
            }
            @Override
            public void onSuccess(NoteEntity data, boolean isRefreshRequest) {
                view.onNoteSaved(data,NoteSaveView.ACTION_CREATE);
            }
        },parameters,uri);
        request.start();
    }

}
