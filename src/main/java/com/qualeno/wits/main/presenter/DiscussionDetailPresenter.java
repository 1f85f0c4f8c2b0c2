/*
 * Loads the reader's status on one discussion and switches its follow state. loadData keeps the
 * parsed status in a field and shows it when a view is attached. toggleFollow reads that field to
 * pick a direction and, on success, calls loadData so the field and the view take the server's new
 * state. Call loadData before toggleFollow: with no status yet, the toggle always follows.
 */
package com.qualeno.wits.main.presenter;

import android.os.Bundle;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.baseui.base.BasePresenter;
import com.qualeno.helper.utils.ToastUtils;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;
import com.qualeno.wits.main.model.DiscussionStatusEntity;
import com.qualeno.wits.main.view.DetailViewCallback;

/**
 * The reader's state on a discussion ("discussionId" extra): apiv1/wits/discussions/{id}/status,
 * and following it or not (…/{id}/follow or …/{id}/unfollow, POST), after which the state is read
 * again.
 */
public class DiscussionDetailPresenter extends BasePresenter<DetailViewCallback> {

    private final String discussionId;
    private DiscussionStatusEntity status;

    public DiscussionDetailPresenter(Bundle extras) {
        // With null extras the id is null instead of this constructor throwing.
        discussionId = extras == null ? null : extras.getString("discussionId");
    }

    public void loadData() {
        new ParamRequest<DiscussionStatusEntity>(new RequestCallback<DiscussionStatusEntity>() {
            @Override
            public void onSuccess(DiscussionStatusEntity data, boolean isCache) {
                // Stored even when no view is attached, so a later toggleFollow still sees the
                // latest state; a null reply replaces the earlier status with null.
                status = data;
                // Nothing is shown once the view is detached, and a null status is never shown.
                if (getView() != null && data != null) {
                    getView().showStatus(data);
                }
            }
        }) {
            @Override
            public String getPath() {
                return "apiv1/wits/discussions/" + discussionId + "/status";
            }

            @Override
            public BulletinParserResult createParser() {
                return new JsonModelParser<>(DiscussionStatusEntity.class);
            }
        }.setCacheEnabled(false).start();
    }

    public void toggleFollow() {
        // Status null gives follow; isFollowed true gives unfollow; isFollowed false gives follow.
        final boolean follow = status == null || !status.isFollowed;
        new ParamRequest<String>(new RequestCallback<String>() {
            @Override
            public void onSuccess(String data, boolean isCache) {
                // The state is read again instead of flipping isFollowed here, so the field and
                // the view reflect the server.
                loadData();
            }

            @Override
            public void onError(int code, String message) {
                // status is left unchanged on failure, so the next tap tries the same direction
                // again.
                ToastUtils.showToast(message);
            }
        }) {
            @Override
            public String getPath() {
                return "apiv1/wits/discussions/" + discussionId + (follow ? "/follow" : "/unfollow");
            }

            @Override
            public int getMethod() {
                return 1;
            }
        }.setCacheEnabled(false).start();
    }
}
