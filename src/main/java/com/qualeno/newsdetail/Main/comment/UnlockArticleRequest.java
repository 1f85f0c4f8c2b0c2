/*
 * Asks apiv1/store/new_user_package/unlock/article to unlock a product, sending platform=android
 * and the given product_id with method code 1. It takes the product id directly instead of from a
 * Bundle, uses the raw ParamRequest type and keeps the inherited parser.
 */
package com.qualeno.newsdetail.Main.comment;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

import java.util.HashMap;
import java.util.Map;

public class UnlockArticleRequest extends ParamRequest {

    private String productId;

    public UnlockArticleRequest(RequestCallback requestCallback,String productId) {
        super(requestCallback);
        this.productId=productId;
    }

    @Override
    public Map<String, String> getRequestParams() {
        Map<String,String> p=new HashMap<>();
        p.put("platform","android");
        p.put("product_id",productId);
        return p;
    }

    @Override
    public BulletinParserResult getParser() {
        return super.getParser();
    }

    @Override
    public String getUrl() {
        return "apiv1/"+"store/new_user_package/unlock/article";
    }

    @Override
    public int getMethod() {
        return 1;
    }
}
