/*
 * Builds a request for the paid article list at one cursor position and parses the response into a
 * PurchasedArticleListEntity.
 */
package com.qualeno.find.Main.api;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.find.Main.model.purchased.PurchasedArticleListEntity;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;

import java.util.HashMap;
import java.util.Map;

public class PaidArticleListApi extends ParamRequest<PurchasedArticleListEntity> {

    private String cursor;

    public PaidArticleListApi(Bundle mBundle) {
        // Defaults to an empty string when the bundle has no "cursor" entry.
        cursor = mBundle.getString("cursor", "");
    }

    @Override
    public BulletinParserResult createParser() {
        return new JsonModelParser(PurchasedArticleListEntity.class);
    }

    @Override
    public Map<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        // The cursor is always sent; a missing cursor goes out as an empty value rather than being
        // left out.
        params.put("cursor", cursor);
        return params;
    }

    @NonNull
    @Override
    public String getPath() {
        return "apiv1/content/articles/paid";
    }
}
