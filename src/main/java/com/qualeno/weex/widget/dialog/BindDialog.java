/*
 * Shows a confirmation dialog whose message and action depend on the type set before show(). On
 * confirm it builds the REST interface, reads the token held by the rotate-state singleton, and
 * calls unbind or bind on an IO thread. The result is handled on the main thread: success posts
 * the returned bound flag on the default EventBus, and an error shows a short failure toast. A
 * null type counts as not bound, so setType should run before show().
 */
package com.qualeno.weex.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.qualeno.weex.R;
import com.qualeno.weex.common.EventMessage;
import com.qualeno.weex.entity.bind.BindStatusEntity;
import com.qualeno.weex.rest.ApiUtil;
import com.qualeno.weex.rest.api.wscn_ifast.WscnIFastApi;
import com.qualeno.weex.utils.RotateStateManager;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Asks to unbind a bound account (type BIND, the current state) or to bind an unbound one (UNBIND); on
 * confirm the change is sent and the new state posted as an EventMessage.
 */
public class BindDialog {
    public enum Type {
        BIND, UNBIND
    }

    private final Context context;
    private Type type;

    public BindDialog(Context context) {
        this.context = context;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public void show() {
        // Captured once when the dialog opens, so the message and the call made on confirm always
        // agree, even if setType runs again while the dialog is up.
        final boolean bound = type == Type.BIND;
        new AlertDialog.Builder(context)
                .setMessage(bound ? R.string.weex_unbind_confirm : R.string.weex_bind_confirm)
                .setNegativeButton(R.string.weex_cancel, null)
                .setPositiveButton(R.string.weex_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The API and token are fetched at tap time, so the token used is the one
                        // current when the user confirms, not when the dialog was shown.
                        WscnIFastApi api = ApiUtil.createApi(WscnIFastApi.class);
                        String token = RotateStateManager.getInstance().getWscnToken();
                        (bound ? api.unbind(token) : api.bind(token))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<BindStatusEntity>() {
                                    @Override
                                    public void call(BindStatusEntity status) {
                                        // Posts the state the server reports back, not the one
                                        // that was asked for, so subscribers see what the server
                                        // holds.
                                        EventBus.getDefault().post(new EventMessage(status.isBound()));
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        // Uses the dialog's Context, so that context has to be
                                        // usable whenever the error arrives.
                                        Toast.makeText(context, R.string.weex_bind_failure, Toast.LENGTH_SHORT).show();
                                    }
                                });
                    }
                })
                .show();
    }
}
