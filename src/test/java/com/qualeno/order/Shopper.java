package com.qualeno.order;

import static com.qualeno.member.Screen.texts;
import static com.qualeno.member.Screen.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.account.main.entity.AccountEntity;
import com.qualeno.alien.StandInServer;
import com.qualeno.helper.utils.UtilsContextManager;
import com.qualeno.order.R;
import com.qualeno.rpc.ApiClient;
import com.qualeno.rpc.url.ApiConfig;
import com.qualeno.stubserver.ApiServer;

import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.function.Predicate;

import org.robolectric.RuntimeEnvironment;

/** A signed-in user of the server stand-in, the checkout's pay taps and the views showing a text, as the order and member tests need them. */
public final class Shopper {

    private Shopper() {
    }

    /** Points the app at the server and signs the user in (its info, balance included, loaded). */
    public static JSONObject signIn(ApiServer server, String id, int balance) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        UtilsContextManager.getInstance().init(app);
        ApiConfig.setHost(server.baseUrl());
        ApiClient.getInstance().release();
        JSONObject user = new JSONObject();
        user.put("uid", id);
        user.put("token", "token-" + id);
        user.put("balance", balance);
        // every account has a name (the Me tab's header of an earlier test still shows it)
        user.put("display_name", "用户" + id);
        server.store().insert("users", user);
        // As the app does on sign-in: the token goes with every request, then the info loads.
        ApiClient.getInstance().setHeaders(new HashMap<>(Collections.singletonMap("X-Ivanka-Token", "token-" + id)));
        AccountManager accounts = AccountManager.getInstance();
        accounts.init(app);
        // what was sent signed out is answered first (a guest session answered later made this user a guest)
        StandInServer.settle();
        accounts.removeCurrentAccount();
        AccountEntity account = new AccountEntity();
        account.uid = id;
        account.token = "token-" + id;
        accounts.saveAccount("", account);
        try {
            waitFor(() -> String.valueOf(balance).equals(accounts.getBalance()));
        } catch (AssertionError unanswered) {
            // the info's first call can meet a connection of the stand-in started before (same port) and end
            // unanswered: it is asked again, as the app's screens ask for it
            accounts.refreshAccountInfo();
            waitFor(() -> String.valueOf(balance).equals(accounts.getBalance()));
        }
        return user;
    }

    /**
     * Taps the pay button, then lets the screen draw its frames (the pay panel slides). The pay ways
     * are awaited first: the panel the first tap opens is as tall as they make it, and ways that
     * arrive while it slides leave it half open (not expanded).
     */
    public static void tapPay(Activity checkout) throws InterruptedException {
        View decor = checkout.getWindow().getDecorView();
        waitFor(() -> texts(decor).contains(checkout.getString(R.string.order_other_pay_way)));
        checkout.findViewById(R.id.pay).performClick();
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            decor.draw(canvas);
        }
    }

    /** A shipping address the user has saved (in Shanghai), the default one or not. */
    public static JSONObject address(ApiServer server, String uid, String receiver, boolean isDefault) {
        JSONObject address = new JSONObject();
        address.put("user_id", uid);
        address.put("type", "address");
        address.put("receiver", receiver);
        address.put("phone_number", "13800000001");
        address.put("city", "上海市浦东新区");
        address.put("address", "世纪大道1号");
        address.put("is_default", isDefault);
        return server.store().insert("addresses", address);
    }

    /** The shown text view of this text under view, or null. */
    public static View shown(View view, String text) {
        return shown(view, text, any -> true);
    }

    /** The first shown text view of this text under view that the test takes, or null. */
    public static View shown(View view, String text, Predicate<View> taken) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim()) && view.isShown() && taken.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), text, taken);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The list row (a child of its RecyclerView) that shows the text, or null. */
    public static View rowShowing(View view, String text) {
        View row = shown(view, text);
        while (row != null && !(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }
}
