/*
 * Sends the user's channel order. It reads the id array from the bundle under "channels" and
 * returns a JSON body of the form {"items":[...]} with the ids in the same order.
 */
package com.qualeno.newsmain.Main.request;

import android.os.Bundle;

import com.qualeno.rpc.BaseRequest;
import com.qualeno.rpc.RequestCallback;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserChannelSortRequest extends BaseRequest<String> {

    private int []channelIds;
    public UserChannelSortRequest(RequestCallback<String> listener, Bundle bundle) {
        super(listener, bundle);

        // Reads the array that ChannelPresenter.submitChannelSort stored under the same key.
        this.channelIds=bundle.getIntArray("channels");
    }


    @Override
    public JSONObject getJsonBody() {
        JSONObject obj = new JSONObject();
        try {
            JSONArray array = new JSONArray();
            // The ids keep their order; [3, 7] becomes {"items":[3,7]}. If the array is null, the
            // exception is caught below and an empty object is returned.
            for (int i = 0; i < channelIds.length; i++) {
                array.put(channelIds[i]);
            }
            obj.put("items",array);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    @Override
    public String getPath() {
        return "apiv1/channel/userchannels/sort";
    }

}
