package com.qualeno.account.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.qualeno.account.R;
import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.account.main.login.AccountSessionHelper;
import com.qualeno.alien.Finger;
import com.qualeno.alien.MainScreen;
import com.qualeno.alien.RealTabHost;
import com.qualeno.alien.StandInServer;
import com.qualeno.alien.StartedApp;
import com.qualeno.find.Main.UserFragment;
import com.qualeno.stubserver.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class FastLoginActivityTest {

    @Rule
    public final StartedApp start = new StartedApp();

    private ApiServer server;
    private final AccountManager accounts = AccountManager.getInstance();

    @Before
    public void setUp() throws Exception {
        server = start.server;
        accounts.init(start.app);
        accounts.removeCurrentAccount();
    }

    @After
    public void closeScreens() {
        MainScreen.close();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("no answer in time");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    /** The Me tab, once opened. */
    private View me;

    /** The login screen the Me tab's avatar opens while signed out, on the main screen the launcher leads to. */
    private LoginActivity loginFromMeTab() throws Exception {
        if (me == null) {
            me = MainScreen.tab(start.app, "我的", UserFragment.class).getView();
        }
        MainScreen.until(() -> me.findViewById(com.qualeno.find.R.id.avatarIv) != null);
        me.findViewById(com.qualeno.find.R.id.avatarIv).performClick();
        Intent login = MainScreen.await(() -> shadowOf(start.app).getNextStartedActivity());
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, login).setup().get();
    }

    @Test
    public void anSmsCodeSignsInAndClosesTheScreen() throws Exception {
        // The Me tab's avatar, tapped signed out, opens the one-tap screen, which hands off to this one when no
        // carrier login is at hand.
        LoginActivity oneTap = loginFromMeTab();
        assertTrue(oneTap.isFinishing());
        FastLoginActivity activity = Robolectric.buildActivity(FastLoginActivity.class, shadowOf(oneTap).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // below, the other ways: WeChat, Weibo and QQ; WeChat's and QQ's sign-ins, without their apps here, fail
        // at once: the toast says so in words that hold for a sign-in, and the loading box the tap shows goes with it
        ViewGroup channels = activity.findViewById(R.id.loginChannels);
        assertEquals(3, channels.getChildCount());
        for (int platform : new int[]{0, 2}) {
            Finger.tap(channels.getChildAt(platform).findViewById(R.id.imageView));
            assertEquals("操作失败: 错误码：2008 错误信息：没有安装应用", ShadowToast.getTextOfLatestToast());
            assertNull(activity.getSupportFragmentManager().findFragmentByTag("loading"));
        }
        assertFalse(accounts.isLogin());
        EditText phone = activity.findViewById(R.id.userNameEdit);
        EditText code = activity.findViewById(R.id.passwordEdit);
        TextView send = activity.findViewById(R.id.sendMsgBtn);
        TextView login = activity.findViewById(R.id.loginTv);

        phone.setText("138 0000 0000");
        send.performClick();
        // the code is on its way: the button counts down
        await(() -> !send.isEnabled());
        List<JSONObject> sent = server.store().where("sms_codes", s -> "+8613800000000".equals(s.getString("receiver")));
        assertEquals(1, sent.size());

        code.setText(sent.get(0).getString("code"));
        assertTrue(login.isEnabled());
        login.performClick();
        await(accounts::isLogin);
        JSONObject user = server.store().find("users", "mobile", "+8613800000000");
        assertEquals(user.getString("token"), accounts.getToken());
        assertTrue(activity.isFinishing());
        // the sign-in's request for the account's info carries the new token: the user is not told to sign in,
        // and the Me tab shows the account
        StandInServer.settle();
        assertFalse(ShadowToast.showedToast("请先登录"));
        TextView name = me.findViewById(com.qualeno.find.R.id.screenNameTv);
        MainScreen.until(() -> name.isShown() && user.getString("display_name").contentEquals(name.getText()));

        // signed out, the user (a password set meanwhile) signs in again with the number as typed and the password
        accounts.removeCurrentAccount();
        user.put("password", "secret1");
        oneTap = loginFromMeTab();
        FastLoginActivity again = Robolectric.buildActivity(FastLoginActivity.class, shadowOf(oneTap).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        again.findViewById(R.id.email_login).performClick();
        LoginPasswordActivity withPassword = Robolectric.buildActivity(LoginPasswordActivity.class, shadowOf(again).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) withPassword.findViewById(R.id.userNameEdit)).setText("13800000000");
        ((EditText) withPassword.findViewById(R.id.passwordEdit)).setText("secret1");
        withPassword.findViewById(R.id.loginTv).performClick();
        await(accounts::isLogin);
        assertEquals(user.getString("token"), accounts.getToken());
        assertTrue(withPassword.isFinishing());
    }

    @Test
    public void onAXiaomiPhoneLastSignedInThroughWeiboTheScreenOpensWithWeChatOnly() throws Exception {
        ShadowBuild.setManufacturer("Xiaomi");
        AccountSessionHelper.setLastLoginTypeName("weibo");
        FastLoginActivity activity = Robolectric.buildActivity(FastLoginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup channels = activity.findViewById(R.id.loginChannels);
        assertEquals(1, channels.getChildCount());
        assertFalse(channels.getChildAt(0).findViewById(R.id.lastLogin).isShown());
    }

    @Test
    public void anEmptyNumberGetsNoCodeAndAWrongCodeDoesNotSignIn() throws Exception {
        FastLoginActivity activity = Robolectric.buildActivity(FastLoginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        EditText phone = activity.findViewById(R.id.userNameEdit);
        EditText code = activity.findViewById(R.id.passwordEdit);
        TextView send = activity.findViewById(R.id.sendMsgBtn);

        send.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store().all("sms_codes").isEmpty());

        // A code the server never sent to this number.
        phone.setText("138 0000 0001");
        code.setText("000000");
        activity.findViewById(R.id.loginTv).performClick();
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(accounts.isLogin());
        assertFalse(activity.isFinishing());
    }
}
