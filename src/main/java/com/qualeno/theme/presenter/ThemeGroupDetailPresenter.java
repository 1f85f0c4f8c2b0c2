/*
 * Fetches one theme group's details for the id given at construction and shows them on the view,
 * or clears the shown details when the request fails.
 */
package com.qualeno.theme.presenter;

import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.rpc.RequestCallback;
import com.qualeno.theme.api.ThemeGroupDetailRequest;
import com.qualeno.theme.entity.ThemeGroupDetailEntity;
import com.qualeno.theme.view.ThemeGroupDetailCallback;

public class ThemeGroupDetailPresenter extends WeakHolder<ThemeGroupDetailCallback> {
    private String groupId;

    /**
     * groupId is passed unchanged to every loadGroup request.
     */
    public ThemeGroupDetailPresenter(String groupId) {
        this.groupId = groupId;
    }

    public void loadGroup() {
        new ThemeGroupDetailRequest(new RequestCallback<ThemeGroupDetailEntity>() {
            @Override
            public void onSuccess(ThemeGroupDetailEntity data, boolean fromServer) {
                getReference().showGroupDetail(data);
            }

            @Override
            public void onFailure(int code, String message) {
                getReference().clearGroupDetail();
            }
        }, groupId).start();
    }
}
