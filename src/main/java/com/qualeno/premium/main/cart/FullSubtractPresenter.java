/*
 * Fetches a full-subtract activity by id and passes the outcome to a view that the WeakHolder base
 * keeps only as a weak reference.
 */
package com.qualeno.premium.main.cart;

import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.premium.main.model.FullSubtractEntity;
import com.qualeno.premium.main.request.FullSubtractActivityRequest;
import com.qualeno.premium.main.view.FullSubtractView2;
import com.qualeno.rpc.RequestCallback;

public class FullSubtractPresenter extends WeakHolder<FullSubtractView2> {

    public void loadFullSubtract(String id) {
        new FullSubtractActivityRequest(new RequestCallback<FullSubtractEntity>() {
            @Override
            public void onSuccess(FullSubtractEntity data, boolean cache) {
                FullSubtractView2 view = getReference();
                // A view that has already been released drops the result, and a null body is
                // ignored as well.
                if (data != null && view != null) {
                    view.showFullSubtract(data);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                FullSubtractView2 view = getReference();
                if (view != null) {
                    // On failure the view receives only the error code, through showSubtractCount
                    // rather than entity data.
                    view.showSubtractCount(code);
                }
            }
        }, id).start();
    }


}
