package com.qualeno.premium;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.pelviza.router.Router;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.account.main.entity.AccountEntity;
import com.qualeno.helper.utils.UtilsContextManager;
import com.qualeno.rpc.ApiClient;
import com.qualeno.rpc.url.ApiConfig;
import com.qualeno.stubserver.ApiServer;

import io.realm.Realm;

import java.util.Collections;
import java.util.HashMap;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The server stand-in on its seed data with the app pointed at it, for the premium tests. */
class MallServer extends ExternalResource {

    ApiServer server;

    @Override
    protected void before() throws Throwable {
        UtilsContextManager.getInstance().init(RuntimeEnvironment.getApplication());
        Realm.init(RuntimeEnvironment.getApplication());
        server = ApiServer.startSeeded();
        ApiConfig.setHost(server.baseUrl());
        ApiClient.getInstance().release();
    }

    /** A user the server knows, signed in on the app as the app does it. */
    void signIn(String uid) {
        Application app = RuntimeEnvironment.getApplication();
        JSONObject user = new JSONObject();
        user.put("id", uid);
        user.put("uid", uid);
        user.put("token", "token-" + uid);
        server.store().insert("users", user);
        AccountManager.getInstance().init(app);
        AccountEntity account = new AccountEntity();
        account.uid = uid;
        account.token = "token-" + uid;
        AccountManager.getInstance().saveAccount("", account);
        ApiClient.getInstance().setHeaders(new HashMap<>(Collections.singletonMap("X-Ivanka-Token", "token-" + uid)));
    }

    /** The screen a link opens, as the app's route tables map it: the intent the router starts. */
    Intent route(String url) {
        Router.sharedRouter().attachApplication(RuntimeEnvironment.getApplication());
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        UrlRouter.open(url, from);
        return shadowOf(from).getNextStartedActivity();
    }

    @Override
    protected void after() {
        AccountManager.getInstance().removeCurrentAccount();
        try {
            server.shutdown();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
