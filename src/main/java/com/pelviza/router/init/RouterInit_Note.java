/*
 * Maps four note-related URL patterns through Router when init is called.
 */
package com.pelviza.router.init;

import com.pelviza.router.Router;
import com.qualeno.news.note.activity.NoteDetailActivity;
import com.qualeno.news.note.activity.NoteTopicListActivity;
import com.qualeno.news.note.activity.NotebookActivity;
import com.qualeno.news.note.TopicNotebookRouter;

/**
 * 笔记相关
 */
public final class RouterInit_Note {
    public static final void init() {
        Router.map("wscn://qualeno.com/notebook/:nid", NotebookActivity.class);
        // Unlike its neighbours, the topic notebook path goes to a TopicNotebookRouter instance
        // built here, not to an Activity class.
        Router.map("wscn://qualeno.com/topic/notebook/:nid", new TopicNotebookRouter());
        Router.map("wscn://qualeno.com/article/note/:nid", NoteDetailActivity.class);
        Router.map("wscn://qualeno.com/premium/notes", NoteTopicListActivity.class);
    }
}
