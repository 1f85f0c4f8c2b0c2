package com.qualeno.premium.main.view;

import com.qualeno.premium.main.model.NoteEntity;

/**
 * Told how saving a note ended: code 1 when it was saved, else the error code.
 */
public interface NoteEditView {

    void onSaveResult(NoteEntity entity, int code);
}
