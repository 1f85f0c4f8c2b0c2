package com.qualeno.premium;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.account.main.entity.AccountEntity;
import com.qualeno.alien.StandInServer;
import com.qualeno.alien.StartedApp;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.rpc.ApiClient;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;

/** The started app on the test's seeded server stand-in (StartedApp), with what the premium tests do on it. */
class MallServer extends StartedApp {

    private Map<String, String> headers;

    /** A user the server knows, signed in on the app as the app does it. */
    void signIn(String uid) {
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
        headers = ApiClient.getInstance().getHeaders();
        Map<String, String> signedIn = new HashMap<>(headers);
        signedIn.put("X-Ivanka-Token", "token-" + uid);
        ApiClient.getInstance().setHeaders(signedIn);
    }

    /** The screen a link opens, as the app's route tables map it: the intent the router starts. */
    Intent route(String url) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        UrlRouter.open(url, from);
        return shadowOf(from).getNextStartedActivity();
    }

    /** The screen a link opens, started as the system starts it from the router's intent. */
    @SuppressWarnings("unchecked")
    <T extends Activity> T open(String url) throws ClassNotFoundException {
        Intent intent = route(url);
        Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Override
    protected void after() {
        // the sign-out reloads the open screens: what they asked is answered first
        StandInServer.settle();
        AccountManager.getInstance().removeCurrentAccount();
        if (headers != null) {
            ApiClient.getInstance().setHeaders(headers);
        }
        super.after();
    }
}
