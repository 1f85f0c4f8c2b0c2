/*
 * Posts to the VIP attachment mail endpoint. The body is every entry of the request Bundle,
 * converted to JSON by the inherited bundleToJson.
 */
package com.qualeno.newsdetail.Sub.request;

import android.os.Bundle;

import com.qualeno.rpc.BaseRequest;
import com.qualeno.rpc.RequestCallback;

import org.json.JSONObject;

/**
 * Api: 邮件发送
 */

public class NewsEmailRequest extends BaseRequest<String> {


    public NewsEmailRequest(RequestCallback<String> callback, Bundle args) {
        super(callback, args);
    }

    @Override
    public JSONObject getJsonBody() {

        return bundleToJson(bundle);
    }

    @Override
    public String getUrl() {
        return "apiv1/mail/send_vip_attachments";
    }


}
