/*
 * Requests a key-value configuration item whose key comes from the string resource
 * kv_membersrights, appended to the kvconfig path, with the result delivered as a String.
 */
package com.qualeno.newsdetail.Sub.request;

import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.newsdetail.R;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

/**
 * Api: 会员权益配置
 */

public class MemberImageRequest extends ParamRequest<String> {
    public MemberImageRequest(RequestCallback<String> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return "apiv1/kvconfig/items/" + ResourceUtils.getString(R.string.kv_membersrights);
    }


}
