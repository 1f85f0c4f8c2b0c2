/*
 * Sends every call through one request helper that chooses GET or POST by whether a parameter map
 * is given, with caching turned off. Messages and the peer come from the same conversation path;
 * loadPeer also asks for the blacklist state, and the two answers arrive independently. Sending,
 * blacklisting and deleting toast the server's error message and tell the view on success; a sent
 * message clears the input and reloads the list.
 */
package com.qualeno.author.main.presenter;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.author.main.model.message.PeerEntity;
import com.qualeno.author.main.model.message.PrivateMessageListEntity;
import com.qualeno.author.main.view.PrivateMessageView;
import com.qualeno.baseui.base.BasePresenter;
import com.qualeno.helper.utils.ToastUtils;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * The conversation with one user (the "nid" extra): its messages and the other user
 * (apiv1/wits/messages/{nid}), a message sent there (POST), the conversation deleted
 * (…/{nid}/delete, POST), and the user's blacklist state (apiv1/wits/blacklist/{nid}, put on or
 * taken off with POST …/add or …/remove).
 */
public class PrivateMessagePresenter extends BasePresenter<PrivateMessageView> {

    /**
     * Read once from the extras and used in every path; null when no extras were given.
     */
    private final String nid;

    public PrivateMessagePresenter(Bundle extras) {
        nid = extras == null ? null : extras.getString("nid");
    }

    /**
     * A null post map means GET (method 0) with empty params; any map, even an empty one, means
     * POST (method 1), which is why the writes pass new HashMap<>().
     */
    private static <T> void request(final String path, final Class<T> cls, final Map<String, String> post, final RequestCallback<T> callback) {
        new ParamRequest<T>(callback) {
            @Override
            public String getPath() {
                return path;
            }

            @Override
            public int getMethod() {
                return post == null ? 0 : 1;
            }

            @Override
            public Map<String, String> getParams() {
                return post == null ? new HashMap<>() : post;
            }

            @Override
            public BulletinParserResult createParser() {
                // String results get no JSON model parser; the blacklist status callback parses
                // its text with fastjson itself.
                return cls == String.class ? null : new JsonModelParser<>(cls);
            }
        }.setCacheEnabled(false).start();
    }

    public void loadMessages(final boolean more) {
        request("apiv1/wits/messages/" + nid, PrivateMessageListEntity.class, null, new RequestCallback<PrivateMessageListEntity>() {
            @Override
            public void onSuccess(PrivateMessageListEntity data, boolean isCache) {
                // The view may be gone by the time the answer arrives, so each callback checks it
                // first.
                if (getView() == null) {
                    return;
                }
                // The second argument is always false here, so more only decides scrolling: a
                // first load, or a reload after sending, jumps to the newest message at the
                // bottom.
                getView().showMessages(data.getResults(), false);
                getView().onRefreshDone();
                if (!more) {
                    getView().scrollToBottom();
                }
            }
        });
    }

    public void loadPeer() {
        request("apiv1/wits/messages/" + nid, PrivateMessageListEntity.class, null, new RequestCallback<PrivateMessageListEntity>() {
            @Override
            public void onSuccess(PrivateMessageListEntity data, boolean isCache) {
                if (getView() != null && data.peer != null) {
                    getView().onPeerLoaded(data.peer);
                }
            }
        });
        request("apiv1/wits/blacklist/" + nid, String.class, null, new RequestCallback<String>() {
            @Override
            public void onSuccess(String data, boolean isCache) {
                if (getView() != null) {
                    // fastjson's getBooleanValue gives false when the key is absent, so a reply
                    // without "blacklisted" reads as not blacklisted.
                    getView().onBlacklistStatusLoaded(JSON.parseObject(data).getBooleanValue("blacklisted"));
                }
            }
        });
    }

    public void sendMessage(String content) {
        Map<String, String> params = new HashMap<>();
        params.put("content", content);
        request("apiv1/wits/messages/" + nid, String.class, params, new RequestCallback<String>() {
            @Override
            public void onSuccess(String data, boolean isCache) {
                if (getView() != null) {
                    getView().clearInput();
                }
                // Reloads with more false so the view scrolls down to the message just sent.
                loadMessages(false);
            }

            @Override
            public void onError(int code, String message) {
                ToastUtils.showToast(message);
            }
        });
    }

    public void setBlacklisted(final boolean blacklisted) {
        // The path ends in /add or /remove by the requested state; on success the view gets that
        // same state, not one read back from the server.
        request("apiv1/wits/blacklist/" + nid + (blacklisted ? "/add" : "/remove"), String.class, new HashMap<>(), new RequestCallback<String>() {
            @Override
            public void onSuccess(String data, boolean isCache) {
                if (getView() != null) {
                    getView().onBlacklistChanged(blacklisted);
                }
            }

            @Override
            public void onError(int code, String message) {
                ToastUtils.showToast(message);
            }
        });
    }

    public void deleteMessages() {
        request("apiv1/wits/messages/" + nid + "/delete", String.class, new HashMap<>(), new RequestCallback<String>() {
            @Override
            public void onSuccess(String data, boolean isCache) {
                if (getView() != null) {
                    getView().onMessageDeleted();
                }
            }

            @Override
            public void onError(int code, String message) {
                ToastUtils.showToast(message);
            }
        });
    }
}
