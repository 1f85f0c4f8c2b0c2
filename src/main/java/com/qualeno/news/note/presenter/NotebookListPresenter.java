/*
 * Loads the user's notebooks page by page into topicList and deletes notebooks, reporting to the
 * attached NotebookListView. Each page is filtered before the base ListResponseCallback receives
 * it; that callback is built with topicList and the view. setLimit changes the page size used by
 * the next loadTopics call.
 */
package com.qualeno.news.note.presenter;

import android.os.Bundle;

import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.global.api.ListResponseCallback;
import com.qualeno.news.note.api.NotebookListRequest;
import com.qualeno.news.note.api.NoteRequests;
import com.qualeno.news.note.model.NoteTopicListEntity;
import com.qualeno.news.note.model.NotebookEntity;
import com.qualeno.news.note.view.NotebookListView;
import com.qualeno.rpc.RequestCallback;

import java.util.ArrayList;

public class NotebookListPresenter extends WeakHolder<NotebookListView>{
    private NoteTopicListEntity topicList =new NoteTopicListEntity();
    /**
     * A refresh clears topicList first, so the limit and cursor are taken from a fresh list.
     */
    public void loadTopics(boolean isRefresh){
        if(isRefresh){
            topicList.clear();
        }
        Bundle parameters = new Bundle();
        parameters.putString("limit", String.valueOf(topicList.getLimit()));
        parameters.putString("cursor", topicList.getNextCursor());
        NotebookListRequest request=new NotebookListRequest(new ListResponseCallback<NoteTopicListEntity>(topicList,getReference()){
            @Override
            public void onSuccess(NoteTopicListEntity data, boolean isCachedData) {
                // Drops topic-type notebooks with no notes and keeps all others. For example, a
                // normal book with 0 notes, a topic with 0 and a topic with 2 leave the first and
                // the third. Null or empty data skips the filter and is passed on unchanged.
                if(data!=null&&data.items!=null&&!data.items.isEmpty()){
                    ArrayList<NotebookEntity> list=new ArrayList<>();
                    for (NotebookEntity item:data.items){
                        if(item.note_count==0&&item.isTopic()){
                            continue;
                        }
                        list.add(item);
                    }
                    data.setResults(list);
                }
                super.onSuccess(data, isCachedData);
            }
        },parameters);
        request.start();
    }

    public void setLimit(int limit){
        topicList.setLimit(limit);
    }

    /**
     * On success the view is given the notebook object passed in, not the response. A failure
     * leaves the view without a callback.
     */
    public void deleteNotebook(final NotebookEntity notebook){
        NoteRequests.INSTANCE.deleteNotebook(notebook.id, new RequestCallback<NotebookEntity>() {
            @Override
            public void onSuccess(NotebookEntity data, boolean isRefreshRequest) {
                getReference().onNotebookDeleted(notebook);
            }

            @Override
            public void onFailure(int statusCode, String rawData) {

            }
        });
    }

}
