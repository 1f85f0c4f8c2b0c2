/*
 * Requests the notes of one notebook. The notebook id moves from the params bundle into the URL
 * path, the remaining entries are sent as request parameters, and the reply is parsed into a
 * NoteDataListEntity.
 */
package com.qualeno.news.note.api;

import android.os.Bundle;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.news.note.model.NoteDataListEntity;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

import java.util.Map;

public class NotebookNotesRequest extends ParamRequest<NoteDataListEntity> {
    private String notebookId = "";

    public NotebookNotesRequest(RequestCallback<NoteDataListEntity> callback, Bundle params) {
        super(callback, params);
        // params must not be null, since getString on it would throw.
        notebookId = params.getString("nid");
        // nid is removed from the caller's own bundle, so anyone holding that bundle afterwards no
        // longer sees it.
        params.remove("nid");
    }

    @Override
    public Map<String, String> getRequestParams() {
        return super.getBundleParams();
    }

    @Override
    public String getUrl() {
        // If the bundle had no nid, getString returned null and the path becomes
        // notebook/null/notes.
        return "apiv1/" + String.format("notebook/%s/notes", notebookId);
    }

    @Override
    public BulletinParserResult getParser() {
        return new JsonModelParser(NoteDataListEntity.class);
    }
}
