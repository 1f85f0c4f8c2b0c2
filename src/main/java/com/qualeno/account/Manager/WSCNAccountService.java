/*
 * Android bound service that creates one AccountServiceBinder around itself in onCreate and
 * returns that binder's IBinder from each onBind call.
 */
package com.qualeno.account.Manager;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

public class WSCNAccountService extends Service {

    private AccountServiceBinder accountBinder;

    public WSCNAccountService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();

        accountBinder = new AccountServiceBinder(this);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // accountBinder is set in onCreate, which the system runs before any onBind.
        return accountBinder.getIBinder();
    }
}
