/*
 * Receives the result of saving, updating or moving a note. RESULT_FAILED comes with a null note,
 * and each other code names the action that succeeded.
 */
package com.qualeno.news.note.view;

import com.qualeno.news.note.model.NoteEntity;

public interface NoteSaveView {
    void onNoteSaved(NoteEntity note,int action);

    int RESULT_FAILED=-1;
    int ACTION_CREATE=1;
    int ACTION_UPDATE=2;
    int ACTION_MOVE=3;
}
