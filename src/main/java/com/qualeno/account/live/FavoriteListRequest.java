/*
 * Builds the request that fetches favorite ids. The URL is "apiv1/" plus the path given at
 * construction, the only parameter is data_type=ids, and the JSON reply is parsed into a
 * FavoriteListEntity.
 */
package com.qualeno.account.live;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;

import java.util.HashMap;
import java.util.Map;

public class FavoriteListRequest extends ParamRequest<FavoriteListEntity> {

    @Override
    public String getRequestUrl() {
        // For example, the path udata/favorite/lives gives apiv1/udata/favorite/lives.
        return "apiv1/" + path;
    }

    private String path = "";

    public FavoriteListRequest(String path) {
        super();
        this.path = path;
    }

    @Override
    public Map<String, String> getRequestParams() {
        HashMap<String, String> map = new HashMap<>();
        map.put("data_type", "ids");
        return map;
    }

    @Override
    public BulletinParserResult getParser() {
        return new JsonModelParser<>(FavoriteListEntity.class);
    }

}
