package com.qualeno.premium;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.alibaba.fastjson.JSONObject;
import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.account.main.entity.AccountEntity;
import com.qualeno.alien.MainScreen;
import com.qualeno.alien.StandInServer;
import com.qualeno.alien.StartedApp;
import com.qualeno.find.Main.UserFragment;
import com.qualeno.order.Shopper;
import com.qualeno.premium.main.activity.PremiumTabActivity;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.rpc.ApiClient;

import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

import org.robolectric.Robolectric;

/**
 * The started app on the test's seeded server stand-in (StartedApp), with what the premium tests do on it.
 * A test that reaches the Mall from the main screen runs the framework's TabHost (as MainScreen says).
 */
public class MallServer extends StartedApp {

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

    /** The Me tab, as the last mall() left it under the screens it opened. */
    View me;

    /** The Mall as a user opens it: the launcher, the Me tab, its Mall button. */
    PremiumTabActivity mall() throws Exception {
        me = MainScreen.tab(app, "我的", UserFragment.class).getView();
        return tap(MainScreen.await(() -> me.findViewById(com.qualeno.find.R.id.messageLayout)));
    }

    /** The screen a tap on the text shown on the screen opens (the tap goes to the view that takes it). */
    <T extends Activity> T tap(Activity on, String text) throws Exception {
        View root = on.getWindow().getDecorView();
        return tap(listening(MainScreen.await(() -> Shopper.shown(root, text, shown -> listening(shown) != null))));
    }

    /** The view, or the view around it, that listens for taps; null if none does. */
    private static View listening(View view) {
        while (view != null && !view.hasOnClickListeners()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return view;
    }

    private <T extends Activity> T tap(View view) throws Exception {
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what was started before the tap is past
        }
        view.performClick();
        return MainScreen.open(MainScreen.await(() -> shadowOf(app).getNextStartedActivity()));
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

    /** The window of the dialog of this type that the screen (or a fragment on it) shows, once it shows. */
    public static View dialog(FragmentActivity on, Class<? extends DialogFragment> type) throws InterruptedException {
        return MainScreen.await(() -> withChildren(on.getSupportFragmentManager()).filter(type::isInstance)
                .map(shown -> ((DialogFragment) shown).getDialog()).filter(d -> d != null).map(d -> d.getWindow().getDecorView())
                .findFirst().orElse(null));
    }

    /** The fragments, each followed by those it holds. */
    private static Stream<Fragment> withChildren(FragmentManager fragments) {
        return fragments.getFragments().stream().flatMap(fragment -> Stream.concat(Stream.of(fragment),
                fragment.isAdded() ? withChildren(fragment.getChildFragmentManager()) : Stream.empty()));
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
