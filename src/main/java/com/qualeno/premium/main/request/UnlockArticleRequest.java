/*
 * Asks the new-user package endpoint to unlock an article for a product id, and also sends
 * platform=android.
 */
package com.qualeno.premium.main.request;

import com.pelviza.network.parser.BulletinParserResult;

import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

import java.util.HashMap;
import java.util.Map;

public class UnlockArticleRequest extends ParamRequest {
    private String productId;

    public UnlockArticleRequest(RequestCallback callback, String productId) {
        super(callback);
        this.productId = productId;
    }

    @Override
    public Map<String, String> getParams() {
        HashMap<String, String> params = new HashMap();
        params.put("platform", "android");
        params.put("product_id", productId);
        return params;
    }

    @Override
    public BulletinParserResult createParser() {
        // Delegates to ParamRequest's parser, so no typed entity class is given for the result.
        return super.createParser();
    }

    @Override
    public String getPath() {
        return "apiv1/store/new_user_package/unlock/article";
    }

    @Override
    public int getMethod() {
        // Overrides the method code with a fixed 1.
        return 1;
    }
}
