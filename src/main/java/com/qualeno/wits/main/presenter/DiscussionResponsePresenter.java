/*
 * Keeps the reader's status of one response in step with the server. loadData fetches it into the
 * status field and passes it to the view. toggleStar picks star or unstar from that field, and
 * after success it calls loadData again. The id is set once in the constructor and both calls
 * share it, so loadData should run first if toggleStar is to see the current state.
 */
package com.qualeno.wits.main.presenter;

import android.net.Uri;
import android.os.Bundle;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.baseui.base.BasePresenter;
import com.qualeno.helper.utils.ToastUtils;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;
import com.qualeno.wits.main.model.DiscussionStatusEntity;
import com.qualeno.wits.main.view.ResponseViewCallback;

/**
 * The reader's state on a response (the last part of its "url" extra is its id):
 * apiv1/wits/responses/{id}/status, and starring it or not (…/{id}/star or …/{id}/unstar, POST),
 * after which the state is read again.
 */
public class DiscussionResponsePresenter extends BasePresenter<ResponseViewCallback> {

    /**
     * Last path segment of the url extra: a url ending in /responses/42 gives 42. It is null when
     * the extras or the url are absent.
     */
    private final String responseId;
    /**
     * Latest status from loadData, possibly null; toggleStar reads it to choose the direction.
     */
    private DiscussionStatusEntity status;

    public DiscussionResponsePresenter(Bundle extras) {
        String url = extras == null ? null : extras.getString("url");
        responseId = url == null ? null : Uri.parse(url).getLastPathSegment();
    }

    public void loadData() {
        new ParamRequest<DiscussionStatusEntity>(new RequestCallback<DiscussionStatusEntity>() {
            @Override
            public void onSuccess(DiscussionStatusEntity data, boolean isCache) {
                // Stored even when null, but the view is only updated with non-null data, and only
                // while it is attached.
                status = data;
                if (getView() != null && data != null) {
                    getView().showStatus(data);
                }
            }
        }) {
            @Override
            public String getPath() {
                return "apiv1/wits/responses/" + responseId + "/status";
            }

            @Override
            public BulletinParserResult createParser() {
                return new JsonModelParser<>(DiscussionStatusEntity.class);
            }
        }.setCacheEnabled(false).start();
    }

    public void toggleStar() {
        // No status loaded yet means star; otherwise the opposite of the stored flag. It is fixed
        // before the request, so getPath always builds the same choice.
        final boolean star = status == null || !status.isStarred;
        new ParamRequest<String>(new RequestCallback<String>() {
            @Override
            public void onSuccess(String data, boolean isCache) {
                // Reading the status again updates the stored flag, so the next toggle goes the
                // other way.
                loadData();
            }

            @Override
            public void onError(int code, String message) {
                ToastUtils.showToast(message);
            }
        }) {
            @Override
            public String getPath() {
                return "apiv1/wits/responses/" + responseId + (star ? "/star" : "/unstar");
            }

            @Override
            public int getMethod() {
                return 1;
            }
        }.setCacheEnabled(false).start();
    }
}
