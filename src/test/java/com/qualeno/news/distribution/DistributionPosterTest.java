/*
 * A Robolectric test of sharing a topic that pays for sharing. setUp signs user u8 in on the stub
 * server, in the account manager and in the client's token header. The test then opens the
 * distribution-topics route, builds the CommissionActivity it starts, taps the commission button
 * and finds the share dialog by scanning the fragment manager with shareDialog. It checks that the
 * server stored one premium code for u8 on topic 101 and that the dialog's poster shows the topic
 * title and the reader's display name. tearDown drops the current account so the sign-in doesn't
 * carry into other tests.
 */
package com.qualeno.news.distribution;

import static com.qualeno.find.Main.MeScreens.await;
import static com.qualeno.find.Main.MeScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelviza.router.Router;
import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.account.main.entity.AccountEntity;
import com.qualeno.alien.StartedApp;
import com.qualeno.baseui.manager.ActivityStack;
import com.qualeno.news.distribution.poster.DistributionPosterView;
import com.qualeno.news.distribution.share.DistributionShareDialog;
import com.qualeno.premium.main.activity.CommissionActivity;
import com.qualeno.rpc.ApiClient;
import com.qualeno.stubserver.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/** Premium 9, its poster: a signed-in reader shares a topic that pays for sharing, with a code of their own. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class DistributionPosterTest {

    @Rule
    public final StartedApp start = new StartedApp();

    private ApiServer server;
    private Application app;

    @Before
    public void setUp() {
        app = start.app;
        server = start.server;
        ActivityStack.getInstance().finishAll();
        // The users row and the saved account share uid u8 and token token-u8, so the header set
        // below resolves to this user on the server.
        server.store().insert("users", JSON.parseObject("{\"id\":\"u8\",\"uid\":\"u8\",\"token\":\"token-u8\",\"display_name\":\"小王\"}"));
        AccountManager.getInstance().init(app);
        AccountEntity account = new AccountEntity();
        account.uid = "u8";
        account.token = "token-u8";
        account.display_name = "小王";
        AccountManager.getInstance().saveAccount("", account);
        ApiClient.getInstance().setHeaders(new HashMap<>(Collections.singletonMap("X-Ivanka-Token", "token-u8")));
    }

    @After
    public void tearDown() {
        AccountManager.getInstance().removeCurrentAccount();
    }

    @Test
    public void sharingATopicMakesTheReadersCodeAndItsPoster() throws Exception {
        Router.sharedRouter().open("wscn://qualeno.com/promos/distribution-topics", app);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(CommissionActivity.class.getName(), next.getComponent().getClassName());
        // The route only queues an intent; setup and visible turn it into a resumed, laid-out
        // activity that can be tapped.
        CommissionActivity commission = Robolectric.buildActivity(CommissionActivity.class, next).setup().visible().get();
        View root = commission.getWindow().getDecorView();
        // Waits for the topic's title and the commission button, which show once the topics list
        // has loaded.
        await(() -> texts(root).contains("全球宏观周报") && root.findViewById(R.id.commissionBtn) != null);

        root.findViewById(R.id.commissionBtn).performClick();
        // The dialog is a fragment added after the click; both it and its view must exist before
        // its texts are read.
        await(() -> shareDialog(commission) != null && shareDialog(commission).getView() != null);
        assertTrue(texts(shareDialog(commission).getView()).contains("分享给好友，好友购买后你可获得奖励"));

        // Exactly one code for u8, on topic 101, created by the share.
        List<JSONObject> codes = server.store().where("premium_codes", c -> "u8".equals(c.getString("uid")));
        assertEquals(1, codes.size());
        assertEquals("101", codes.get(0).getString("topic_id"));
        // The poster view is read by reflection from the dialog's private field shareViewHolder.
        DistributionPosterView poster = ReflectionHelpers.getField(shareDialog(commission), "shareViewHolder");
        List<String> posterTexts = texts(poster.getView());
        assertTrue(posterTexts.toString(), posterTexts.contains("全球宏观周报"));
        assertTrue(posterTexts.toString(), posterTexts.contains("小王"));
    }

    /**
     * Returns the first DistributionShareDialog among the activity's fragments, or null when none
     * is attached yet, which the await above keeps polling on.
     */
    private static DistributionShareDialog shareDialog(CommissionActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DistributionShareDialog) {
                return (DistributionShareDialog) fragment;
            }
        }
        return null;
    }
}
