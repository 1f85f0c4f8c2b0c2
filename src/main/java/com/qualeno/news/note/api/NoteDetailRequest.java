/*
 * Fetches one note by id and parses the reply into a NoteEntity.
 */
package com.qualeno.news.note.api;

import android.os.Bundle;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.news.note.model.NoteEntity;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

public class NoteDetailRequest extends ParamRequest<NoteEntity> {

    public NoteDetailRequest(RequestCallback<NoteEntity> callback, Bundle params) {
        super(callback, params);
    }

    @Override
    public String getUrl() {
        // The id comes from the params bundle under "id"; if that key is missing, the path becomes
        // apiv1/note/null.
        return "apiv1/note/" + bundle.getString("id");
    }
    @Override
    public BulletinParserResult getParser() {
        return new JsonModelParser(NoteEntity.class);
    }
}
