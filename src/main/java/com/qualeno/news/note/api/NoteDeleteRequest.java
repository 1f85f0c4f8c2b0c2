/*
 * Builds the delete call for a note. The body is {"ids":[{"note_id":<first note
 * id>,"notebook_ids":[<notebook id>]}]}, posted to apiv1/note/delete, and the reply is parsed as a
 * NoteEntity.
 */
package com.qualeno.news.note.api;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.news.note.model.NoteEntity;
import com.qualeno.rpc.BaseRequest;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.RequestCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NoteDeleteRequest extends BaseRequest {
    private long[] noteIds;
    private String notebookId;
    public NoteDeleteRequest(RequestCallback callback, long[] noteIds, String notebookId) {
        super(callback);
        this.noteIds = noteIds;
        this.notebookId = notebookId;
    }

    @Override
    public JSONObject getRequestBody() {
        JSONObject jsonObject =  new JSONObject();
        try {
            JSONObject object = new JSONObject();
            // Only the first entry of noteIds is sent; an empty array throws here, outside the
            // JSONException catch.
            object.put("note_id", noteIds[0]);
            JSONArray ids = new JSONArray();
            // notebookId must be a decimal number string, so "12" becomes the JSON number 12. A
            // null or non-numeric value throws NumberFormatException, which this method does not
            // catch.
            ids.put(Long.parseLong(notebookId));
            object.put("notebook_ids", ids);
            JSONArray valArray =  new JSONArray();
            valArray.put(object);
            jsonObject.put("ids",valArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    @Override
    public BulletinParserResult getParser() {
        return new JsonModelParser(NoteEntity.class);
    }

    @Override
    public String getUrl() {
        return "apiv1/note/delete";
    }
}
