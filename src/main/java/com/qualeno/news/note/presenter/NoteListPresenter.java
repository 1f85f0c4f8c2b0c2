/*
 * Pages through the notes of one notebook, whose id comes from the bundle's "nid" entry, and
 * removes notes from it. loadNotes keeps the loaded pages, cursor and end state in dataList and
 * pushes them to the NoteListView. Each successful load also records the notebook id in topicId.
 * removeNotes sends that topicId with the delete, so it holds "" until a load has succeeded.
 */
package com.qualeno.news.note.presenter;

import android.os.Bundle;

import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.news.note.api.NoteDeleteRequest;
import com.qualeno.news.note.api.NotebookNotesRequest;
import com.qualeno.news.note.model.NoteDataListEntity;
import com.qualeno.news.note.model.NoteEntity;
import com.qualeno.news.note.view.NoteListView;
import com.qualeno.rpc.RequestCallback;

import java.util.ArrayList;
import java.util.List;

public class NoteListPresenter extends WeakHolder<NoteListView> {
    String nid;
    private String topicId ="";

    /**
     * Collects every loaded page and supplies the cursor and limit for the next request.
     */
    private NoteDataListEntity dataList=new NoteDataListEntity();

    public NoteListPresenter(Bundle bundle){
        nid=bundle.getString("nid");
    }

    /**
     * On refresh the list is cleared before the parameters are built, so the request takes the
     * cursor and limit of an empty list.
     */
    public void loadNotes(final boolean refresh, String cursor){
        if(refresh){
            dataList.clear();
        }
        Bundle parameters = new Bundle();
        parameters.putString("cursor", dataList.getNextCursor());
        parameters.putString("limit", String.valueOf(dataList.getLimit()));
        parameters.putString("nid", nid);
        NotebookNotesRequest request=new NotebookNotesRequest(new RequestCallback<NoteDataListEntity>() {
            @Override
            public void onFailure(int statusCode, String rawData) {
                getReference().onResponseError(statusCode);
            }

            @Override
            public void onSuccess(NoteDataListEntity data, boolean isRefreshRequest) {
                topicId = data.topic.id;
                // A refresh, or a first page with no list yet, replaces the results; otherwise the
                // new page is appended. For example, 20 shown notes plus 20 loaded gives 40 passed
                // to setData.
                if (dataList.getResults() == null || refresh) {
                    dataList.setResults(data.getResults());
                } else {
                    dataList.getResults().addAll(data.getResults());
                }
                // checkIsEnd and the copied next_cursor set up the following call. The view then
                // gets the notebook, the full list and the end flag, in that order.
                dataList.checkIsEnd(data);
                dataList.next_cursor = data.next_cursor;
                getReference().onNotebookAdded(data.getTopic());
                getReference().setData(dataList.getResults(),isRefreshRequest);
                getReference().isListFinish(dataList.isTouchEnd());
            }
        },parameters);
        request.start();
    }

    public void removeNote(NoteEntity note){
        List<String> ids=new ArrayList<>();
        ids.add(note.id);
        removeNotes(ids);
    }

    /**
     * Each id must parse as a long, or Long.parseLong throws before the request starts; ["5","8"]
     * becomes {5, 8}. On success the view gets the same string ids back so it can drop those rows.
     * A failure gives no callback.
     */
    public void removeNotes(final List<String> ids){
        long[] noteIds = new long[ids.size()];
        for (int i = 0; i < ids.size(); i++) {
            noteIds[i] = Long.parseLong(ids.get(i));
        }
        new NoteDeleteRequest(new RequestCallback() {
            @Override
            public void onSuccess(Object data, boolean isRefreshRequest) {
                getReference().onNotesRemoved(ids);
            }

            @Override
            public void onFailure(int statusCode, String rawData) {

            }
        }, noteIds, topicId).start();
    }

}
