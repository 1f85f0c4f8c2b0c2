/*
 * Robolectric test that signs in, goes from the 我的 tab to the settings screen and taps its title
 * bar's service icon. It then reads the fragment that opens for the contact texts the server
 * provided. The server comes from the StartedApp rule and is shut down after the screens close.
 */
package com.qualeno.member;

import static com.qualeno.alien.MainScreen.until;
import static com.qualeno.member.Screen.started;
import static com.qualeno.member.Screen.texts;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.qualeno.alien.MainScreen;
import com.qualeno.alien.RealTabHost;
import com.qualeno.alien.StandInServer;
import com.qualeno.alien.StartedApp;
import com.qualeno.find.Main.UserFragment;
import com.qualeno.order.Shopper;
import com.qualeno.setting.Main.SettingActivity;

import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Member 7: the settings' customer service icon shows the contact the app fetched at its start. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class MemberServiceTest {

    @Rule
    public final StartedApp start = new StartedApp();

    @After
    public void close() throws Exception {
        MainScreen.close();
        start.server.shutdown();
    }

    @Test
    public void theSettingsServiceIconShowsTheServersContact() throws Exception {
        // the app loads its settings at its start and again on each sign-in (the start ran once a process)
        Shopper.signIn(start.server, "u21", 0);
        UserFragment me = MainScreen.tab(start.app, "我的", UserFragment.class);
        // The tab's view may not be built right after the tab opens, so the test waits for the
        // settings row before clicking it.
        until(() -> me.getView().findViewById(com.qualeno.find.R.id.settingLayout) != null);
        me.getView().findViewById(com.qualeno.find.R.id.settingLayout).performClick();
        StandInServer.settle();
        // The settings screen is built from the intent the click started; intents started for
        // other screens are skipped.
        SettingActivity settings = MainScreen.open(started(start.app, SettingActivity.class));

        // wscn://qualeno.com/member/service?type=login, as the title bar's icon opens it
        settings.findViewById(com.qualeno.baseui.R.id.base_titlebar_right2).performClick();
        // Waits until the first fragment exists and has its view, because the dialog is read as a
        // view tree.
        until(() -> !settings.getSupportFragmentManager().getFragments().isEmpty()
                && settings.getSupportFragmentManager().getFragments().get(0).getView() != null);
        View dialog = settings.getSupportFragmentManager().getFragments().get(0).getView();
        List<String> shown = texts(dialog);
        assertTrue(shown.toString(), shown.contains("登录遇到问题？"));
        // The service account, phone number and hours must all be shown; their order is not
        // checked.
        assertTrue(shown.toString(), shown.containsAll(List.of("qualeno_kf", "400-820-0000", "9:00-18:00")));
        StandInServer.settle();
    }
}
