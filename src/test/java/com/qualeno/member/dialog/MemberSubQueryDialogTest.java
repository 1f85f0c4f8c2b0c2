package com.qualeno.member.dialog;

import static com.qualeno.member.Screen.texts;
import static com.qualeno.member.Screen.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.qualeno.alien.StartedApp;
import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.network.NetworkObserver;
import com.qualeno.member.R;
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

@RunWith(RobolectricTestRunner.class)
public class MemberSubQueryDialogTest {

    @Rule
    public final StartedApp start = new StartedApp();

    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = start.server;
        Shopper.signIn(server, "u9", 0);
    }

    @After
    public void stopServer() throws IOException {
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
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putString("contract_code", contract.getString("contract_code"));
        UrlRouter.open("https://qualeno.com/member/sub/query", screen, extras);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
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
    public void theQueryWaitsForTheProviderThenConfirmsTheSubscription() throws Exception {
        JSONObject contract = contract("C501");
        Fragment dialog = query(contract);

        // The provider confirms the contract: the next poll finds it signed.
        contract.put("status", "SUCCESS");
        waitFor(() -> texts(dialog.getView()).contains("签约成功"));
    }

    @Test
    public void aContractTheProviderCancelsIsShownCancelled() throws Exception {
        JSONObject contract = contract("C502");
        Fragment dialog = query(contract);

        contract.put("status", "RESCISSION");
        waitFor(() -> texts(dialog.getView()).contains("操作已取消"));
        assertTrue(texts(dialog.getView()).contains(dialog.getString(R.string.member_sub_query_question)));
    }
}
