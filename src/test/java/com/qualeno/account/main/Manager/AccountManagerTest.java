/*
 * Checks the account manager's sign-in state under Robolectric. Before each test, setUp binds the
 * manager to the started app and removes any current account, so each test begins signed out. One
 * test registers a LiveDataBus listener for LOGIN_CHANGED and follows three steps: a guest token,
 * a saved account and a logout. The other test checks that checkLogin returns false while signed
 * out. It also checks that checkLogin starts LoginActivity with the given extras only when its
 * second argument is true.
 */
package com.qualeno.account.main.Manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.obvilin.observer.LiveDataBus;
import com.obvilin.observer.UpdateListener;
import com.qualeno.account.main.LoginActivity;
import com.qualeno.account.main.entity.AccountEntity;
import com.qualeno.account.main.login.AccountSessionHelper;
import com.qualeno.alien.StartedApp;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class AccountManagerTest {

    @Rule
    public final StartedApp start = new StartedApp();

    /**
     * Taken from getInstance once per test instance; setUp's init and removeCurrentAccount reset
     * its account before every test.
     */
    private final AccountManager accounts = AccountManager.getInstance();

    @Before
    public void setUp() throws Exception {
        accounts.init(start.app);
        accounts.removeCurrentAccount();
    }

    /**
     * Polls done every 5 ms and drains the main looper on each round. It fails the test once about
     * 10 seconds have passed without done turning true.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("no answer in time");
            }
            // Without this idle, callbacks posted to Robolectric's main looper would not run, and
            // no reply could reach the manager.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    @Test
    public void guestTokenThenSignInAndOutReachTheListeners() throws Exception {
        final List<Integer> events = new ArrayList<>();
        UpdateListener listener = (key, values) -> events.add(key);
        LiveDataBus.getInstance().register(listener, AccountEvents.LOGIN_CHANGED);

        // the app starts as a guest: app init gives a token but no signed-in user
        AccountSessionHelper.refreshAccountInfo();
        // A token alone is not a login: isLogin stays false, and the listener has received no
        // event.
        await(accounts::hasToken);
        assertFalse(accounts.isLogin());
        assertTrue(events.isEmpty());

        AccountEntity user = new AccountEntity();
        user.uid = "42";
        user.token = "token-42";
        user.display_name = "老王";
        user.mobile = "13800000000";
        // Saving an entity that has a token makes it the signed-in account and fires exactly one
        // LOGIN_CHANGED.
        accounts.saveAccount("", user);
        assertTrue(accounts.isLogin());
        assertEquals("token-42", accounts.getToken());
        assertEquals("老王", accounts.getNickname());
        assertEquals(1, events.size());

        // Logout clears the login and the token together and fires a second event, which brings
        // the count to 2.
        accounts.logout();
        assertFalse(accounts.isLogin());
        assertFalse(accounts.hasToken());
        assertEquals(2, events.size());
        // Unregistering stops this listener from counting events fired in later tests.
        LiveDataBus.getInstance().unregister(listener);
    }

    @Test
    public void aCheckWhileSignedOutOpensTheLoginRouteWithItsExtras() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putString("from", "comment");

        // While signed out, passing true makes checkLogin start LoginActivity, and the bundle's
        // "from" extra travels on that intent.
        assertFalse(accounts.checkLogin(from, true, extras));
        Intent login = shadowOf(from).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("comment", login.getStringExtra("from"));

        // Passing false still returns false but starts nothing, so no intent is queued.
        assertFalse(accounts.checkLogin(from, false, null));
        assertNull(shadowOf(from).getNextStartedActivity());
    }
}
