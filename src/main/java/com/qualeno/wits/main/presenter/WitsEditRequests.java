/*
 * Shared request helpers for the editor presenters. loadContent fetches a record and passes its
 * content text to a Done callback. send posts new content to a path and passes the raw reply to
 * Done. Both turn caching off, so each call goes to the server.
 */
package com.qualeno.wits.main.presenter;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.helper.utils.ToastUtils;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;
import com.qualeno.wits.main.model.discussion.DiscussionEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * The requests of the community's editors: read a text (a discussion or a response, whose
 * "content" is the text) and send one (POST, "content"); a refused send is told.
 */
final class WitsEditRequests {

    /**
     * A single-method callback, so presenters can pass lambdas; it receives the text or the reply.
     */
    interface Done {
        void run(String value);
    }

    /**
     * Static helpers only; the class is never instantiated.
     */
    private WitsEditRequests() {
    }

    static void loadContent(final String path, final Done done) {
        new ParamRequest<DiscussionEntity>(new RequestCallback<DiscussionEntity>() {
            @Override
            public void onSuccess(DiscussionEntity data, boolean isCache) {
                // Missing data or missing content skips done, so the editor keeps what it already
                // shows.
                if (data != null && data.content != null) {
                    done.run(data.content);
                }
            }
        }) {
            @Override
            public String getPath() {
                return path;
            }

            @Override
            public BulletinParserResult createParser() {
                return new JsonModelParser<>(DiscussionEntity.class);
            }
        }.setCacheEnabled(false).start();
    }

    static void send(final String path, String content, final Done done) {
        // Content is the only parameter sent; getParams returns this same map.
        final Map<String, String> params = new HashMap<>();
        params.put("content", content);
        new ParamRequest<String>(new RequestCallback<String>() {
            @Override
            public void onSuccess(String data, boolean isCache) {
                done.run(data);
            }

            @Override
            public void onError(int code, String message) {
                // On failure the message is toasted and done is not run, so the caller never sees
                // a success.
                ToastUtils.showToast(message);
            }
        }) {
            @Override
            public String getPath() {
                return path;
            }

            @Override
            public int getMethod() {
                return 1;
            }

            @Override
            public Map<String, String> getParams() {
                return params;
            }
        }.setCacheEnabled(false).start();
    }
}
