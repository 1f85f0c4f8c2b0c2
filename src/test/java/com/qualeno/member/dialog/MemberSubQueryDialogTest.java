/*
 * Tests the dialog that polls a subscription contract's status until the provider signs it or
 * cancels it. Before each test the user u9 is signed in, to match the seeded contracts. Afterwards
 * the network ticks stop, the account is removed and the server shuts down. Tests open the dialog
 * either through `query`, on a bare activity, or through the whole path from the VIP tab's buy
 * button and the member centre. They then change the stored contract's status and wait for the
 * dialog's text to follow. Eight seconds of looper time are idled each time, so the dialog's
 * delayed polls run.
 */
package com.qualeno.member.dialog;

import static com.qualeno.alien.MainScreen.until;
import static com.qualeno.member.Screen.started;
import static com.qualeno.order.Shopper.rowShowing;
import static com.qualeno.member.Screen.texts;
import static com.qualeno.member.Screen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.qualeno.alien.Finger;
import com.qualeno.alien.MainScreen;
import com.qualeno.alien.RealTabHost;
import com.qualeno.alien.StandInServer;
import com.qualeno.alien.StartedApp;
import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.network.NetworkObserver;
import com.qualeno.member.R;
import com.qualeno.member.activity.MemberCenterActivity;
import com.qualeno.member.fragment.MemberVipTabFragment;
import com.qualeno.order.Shopper;
import com.qualeno.stubserver.ApiServer;

import java.io.IOException;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp", shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class MemberSubQueryDialogTest {

    @Rule
    public final StartedApp start = new StartedApp();

    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = start.server;
        // Contracts are seeded with `user_id` u9, so this sign-in must match them.
        Shopper.signIn(server, "u9", 0);
    }

    @After
    public void stopServer() throws IOException {
        MainScreen.close();
        // Ticks and the account are cleared after each test so neither carries into the next one.
        NetworkObserver.getInstance().stopObserve();
        AccountManager.getInstance().removeCurrentAccount();
        server.shutdown();
    }

    /** https://qualeno.com/member/sub/query, as the pay path opens it with the contract's code, past its first polls. */
    private Fragment query(JSONObject contract) {
        server.store().insert("contracts", contract);
        // The main screen keeps the network ticks going (MainActivity starts them).
        NetworkObserver.getInstance().stopObserve();
        NetworkObserver.getInstance().startObserve();
        // A bare `FragmentActivity` is enough to host the dialog that the router opens.
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putString("contract_code", contract.getString("contract_code"));
        UrlRouter.open("https://qualeno.com/member/sub/query", screen, extras);
        // Advances the main looper by eight seconds of fake time, which runs the posts the dialog
        // schedules over that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        // The bare activity holds no other fragments, so the first fragment is taken to be the
        // dialog.
        Fragment dialog = screen.getSupportFragmentManager().getFragments().get(0);
        assertTrue(texts(dialog.getView()).contains("稍后查看"));
        return dialog;
    }

    private static JSONObject contract(String code) {
        JSONObject contract = new JSONObject();
        contract.put("contract_code", code);
        contract.put("user_id", "u9");
        contract.put("status", "SIGNING");
        return contract;
    }

    @Test
    public void anAutoRenewJoinedOnTheVipTabIsConfirmedOnceTheProviderSignsIt() throws Exception {
        // The pay provider's app is installed: it takes the signing page.
        ComponentName alipay = new ComponentName("com.eg.android.AlipayGphone", "com.alipay.mobile.quinox.SchemeLauncherActivity");
        // Registers an installed app with a VIEW filter for the provider's scheme, so resolving
        // the signing link finds an activity.
        IntentFilter signing = new IntentFilter(Intent.ACTION_VIEW);
        signing.addCategory(Intent.CATEGORY_DEFAULT);
        signing.addDataScheme("alipays");
        shadowOf(start.app.getPackageManager()).addActivityIfNotPresent(alipay);
        shadowOf(start.app.getPackageManager()).addIntentFilterForActivity(alipay, signing);

        // The gold page's join button opens the member centre; its auto-renewed product is chosen.
        View vip = MainScreen.tab(start.app, "会员", MemberVipTabFragment.class).getView();
        // The buy button appears only after the gold page loads, so the test waits for it to be
        // shown before tapping.
        until(() -> vip.findViewById(R.id.buyBtn) != null && vip.findViewById(R.id.buyBtn).isShown());
        vip.findViewById(R.id.buyBtn).performClick();
        until(() -> shadowOf(start.app).peekNextStartedActivity() != null);
        StandInServer.settle();
        FragmentActivity centre = MainScreen.open(started(start.app, MemberCenterActivity.class));
        View root = centre.getWindow().getDecorView();
        until(() -> texts(root).contains("黄金会员 连续包年"));
        rowShowing(root, "黄金会员 连续包年").performClick();
        root.findViewById(R.id.memberSubTv).performClick();

        // The server opens the contract, unsigned; the provider's app opens, then the query.
        until(() -> !server.store().where("contracts", c -> "u9".equals(c.getString("user_id"))).isEmpty());
        JSONObject contract = server.store().find("contracts", "user_id", "u9");
        assertEquals("SIGNING", contract.getString("status"));
        assertEquals("9103", contract.getString("product_id"));
        until(() -> dialog(centre) != null && dialog(centre).getView() != null);
        // Lets the dialog's first polls run, so it shows its "稍后查看" state while the contract is
        // still unsigned.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        Fragment dialog = dialog(centre);
        assertTrue(texts(dialog.getView()).contains("稍后查看"));

        // The provider confirms the contract: the next poll finds it signed.
        contract.put("status", "SUCCESS");
        // The dialog moves to its success text only through a poll that runs after the status
        // change.
        waitFor(() -> texts(dialog.getView()).contains("签约成功"));
        StandInServer.settle();
        // the signed contract pays its first year: the user's gold membership runs on by it
        JSONObject gold = server.store().find("vips", "uid", "u9");
        assertEquals("gold", gold.getString("vip_type"));
        // Seconds of membership left; for example, an end exactly one year from now gives
        // 31536000, and the check allows a window down to 31449600, one day less.
        long left = gold.getLongValue("end_time") - System.currentTimeMillis() / 1000;
        assertTrue(left > 364 * 86400L && left <= 365 * 86400L);
        // the dialog closed, the VIP tab shows the membership: the renewal offer, the members' articles unlocked
        Finger.tap(dialog.getView().findViewById(R.id.queryLater));
        until(() -> texts(vip).contains("立即续费") && !texts(vip).contains("🔒 本文为黄金会员专享 点击解锁"));
    }

    // Returns the first `MemberSubQueryDialog` among the screen's fragments, or null while there
    // is none, so `until` can poll for it.
    private static Fragment dialog(FragmentActivity screen) {
        return screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MemberSubQueryDialog).findFirst().orElse(null);
    }

    @Test
    public void aContractTheProviderCancelsIsShownCancelled() throws Exception {
        JSONObject contract = contract("C502");
        Fragment dialog = query(contract);

        // The cancelled status must lead the next poll to show the cancelled text, while the
        // dialog's question text stays on screen.
        contract.put("status", "RESCISSION");
        waitFor(() -> texts(dialog.getView()).contains("操作已取消"));
        assertTrue(texts(dialog.getView()).contains(dialog.getString(R.string.member_sub_query_question)));
    }
}
