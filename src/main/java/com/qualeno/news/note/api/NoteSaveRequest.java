/*
 * Creates or updates a note by converting the params bundle to JSON and posting it to a path
 * chosen by the caller; the reply is parsed as a NoteEntity.
 */
package com.qualeno.news.note.api;

import android.os.Bundle;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.news.note.model.NoteEntity;
import com.qualeno.rpc.BaseRequest;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.RequestCallback;

import org.json.JSONObject;

public class NoteSaveRequest extends BaseRequest {
    public static final String CREATE_PATH = "note/create";
    /**
     * The %s placeholder is never filled here, so callers must format it with the note id first;
     * id 42 gives the URL apiv1/note/42/update.
     */
    public static final String UPDATE_PATH = "note/%s/update";
    private String path;

    public NoteSaveRequest(RequestCallback callback, Bundle params, String path) {
        super(callback, params);
        this.path = path;
    }

    @Override
    public String getUrl() {
        return "apiv1/" + path;
    }

    @Override
    public JSONObject getRequestBody() {
        return bundleToJson(bundle);
    }

    @Override
    public BulletinParserResult getParser() {
        return new JsonModelParser(NoteEntity.class);
    }
}
