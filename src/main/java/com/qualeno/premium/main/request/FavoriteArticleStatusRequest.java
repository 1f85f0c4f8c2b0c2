/*
 * Asks the favorites status endpoint about the articles in one ids string. The response is kept as
 * a raw String, with a short cache and no retry.
 */
package com.qualeno.premium.main.request;

import com.qualeno.helper.utils.text.StringFormatUtils;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

import java.util.HashMap;
import java.util.Map;

public class FavoriteArticleStatusRequest extends ParamRequest<String> {
    private String ids;

    public FavoriteArticleStatusRequest(RequestCallback<String> callback, String ids) {
        super(callback);
        this.ids = ids;
        setCacheTime(1000);
        setRetryEnabled(false);
    }

    @Override
    public String getPath() {
        // Filling "apiv1/" into the template gives "apiv1/udata/favorite/articles/status".
        return StringFormatUtils.format("%sudata/favorite/articles/status", new Object[]{"apiv1/"});
    }


    @Override
    public Map<String, String> getParams() {
        HashMap<String, String> params = new HashMap();
        // The ids string is sent exactly as given, so the caller decides how the list is joined.
        params.put("ids", ids);
        return params;
    }

}
