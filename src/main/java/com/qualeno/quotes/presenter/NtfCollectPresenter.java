/*
 * Wraps two requests for a held NtfCollectView. loadNtfCollect asks for records with a count of 40
 * and passes on either the entity or the error code. loadCollectState sends NtfRecordsClearRequest
 * and shows the empty state on success. Neither request is tied to the auto-refresh ticker.
 */
package com.qualeno.quotes.presenter;

import android.os.Bundle;

import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.quotes.fund.NtfCollectRequest;
import com.qualeno.quotes.fund.NtfRecordsClearRequest;
import com.qualeno.quotes.listener.NtfCollectView;
import com.qualeno.quotes.model.QuotesNtfCollectEntity;
import com.qualeno.rpc.RequestCallback;

public class NtfCollectPresenter extends WeakHolder<NtfCollectView> {
    public void loadNtfCollect() {
        Bundle arguments = new Bundle();
        arguments.putInt("ntf_collect_count", 40);
        new NtfCollectRequest(new RequestCallback<QuotesNtfCollectEntity>() {
            @Override
            public void onSuccess(QuotesNtfCollectEntity entity, boolean afterAuthChanged) {
                // getReference() is not null-checked here; the try block catches the resulting
                // exception, along with anything the view throws, and only prints it.
                try {
                    getReference().onCollected(entity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int errCode, String msg) {
                try {
                    getReference().onError(errCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, arguments).start();
    }

    public void loadCollectState() {
        new NtfRecordsClearRequest(new RequestCallback() {
            @Override
            public void onSuccess(Object o, boolean afterAuthChanged) {
                try {
                    getReference().showEmpty();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int errCode, String msg) {
                try {
                    getReference().onError(errCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

}
