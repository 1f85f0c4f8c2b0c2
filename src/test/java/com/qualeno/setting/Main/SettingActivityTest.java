package com.qualeno.setting.Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.qualeno.alien.MainScreen;
import com.qualeno.alien.RealTabHost;
import com.qualeno.alien.StandInServer;
import com.qualeno.alien.StartedApp;
import com.qualeno.baseui.manager.ActivityStack;
import com.qualeno.baseui.manager.ThemeManager;
import com.qualeno.data.table.DownloadFileRealmEntity;
import com.qualeno.find.Main.UserFragment;
import com.qualeno.global.customView.SettingItemView;
import com.qualeno.helper.utils.FileIoUtils;
import com.qualeno.newsdetail.Main.NewsDetailActivityNew;
import com.qualeno.newsmain.Main.NewsMainFragmentTest;
import com.qualeno.setting.R;
import com.qualeno.stubserver.ApiServer;
import com.qualeno.webview.Template.WSCNWebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import io.realm.Realm;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class SettingActivityTest {

    @Rule
    public final StartedApp start = new StartedApp();

    private ApiServer server;
    private Application app;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = start.app;
        Realm.init(app);
        server = start.server;
        // screens of earlier tests are gone
        ActivityStack.getInstance().finishAll();
        // AppCompat also keeps every activity that earlier tests left undestroyed, and recreates them all when
        // the default night mode changes; their windows were laid out on a main looper that has been reset
        // since, so tearing them down fails. They are no screens of this test.
        ReflectionHelpers.<Collection<?>>getStaticField(AppCompatDelegate.class, "sActivityDelegates").clear();
    }

    @After
    public void tearDown() throws Exception {
        if (ThemeManager.isNightMode()) {
            new ThemeManager(open(AppCompatActivity.class, null)).setDayMode();
        }
        // this test's screens are destroyed, so that none of them outlives it, once what the day mode
        // handed them (their recreation) and their calls are done
        StandInServer.settle();
        for (ActivityController<?> screen : opened) {
            screen.close();
        }
        MainScreen.close();
        server.shutdown();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        opened.add(screen);
        return screen.get();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("not done in time");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    /** The Me tab's settings entry, as a user taps it on the main screen. */
    private SettingActivity openFromMeTab() throws Exception {
        UserFragment me = MainScreen.tab(app, "我的", UserFragment.class);
        await(() -> me.getView().findViewById(com.qualeno.find.R.id.settingLayout) != null);
        me.getView().findViewById(com.qualeno.find.R.id.settingLayout).performClick();
        return open(SettingActivity.class, started(SettingActivity.class));
    }

    /** The screen of this type that a tap started, past those started before it. */
    private Intent started(Class<? extends Activity> type) {
        Intent next = shadowOf(app).getNextStartedActivity();
        while (next != null && !type.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    private static String rightText(SettingItemView row) {
        return row.getRightText();
    }

    @Test
    public void clearingTheCacheEmptiesItAndTheRowShowsZero() throws Exception {
        File cached = new File(FileIoUtils.getCachePath(), "article.html");
        Files.write(cached.toPath(), new byte[256 * 1024]);
        File resource = new File(app.getCacheDir(), "resource/template.js");
        resource.getParentFile().mkdirs();
        Files.write(resource.toPath(), "x".getBytes(StandardCharsets.UTF_8));

        SettingActivity settings = openFromMeTab();
        SettingItemView clear = settings.findViewById(R.id.clearCache);
        // the row shows the size with this quarter megabyte in it; images that earlier screens of
        // the process load in the background go into the image cache too, whenever they arrive
        assertTrue(rightText(clear), Float.parseFloat(rightText(clear).replace("MB", "")) >= 0.25f);

        clear.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0MB", rightText(clear));
        await(() -> !cached.exists() && !resource.exists());
    }

    @Test
    public void clearingTheCacheForgetsADownloadThatHasNoTaskLeft() throws Exception {
        // a video downloaded in an earlier run: its record stays, the download manager holds no task for it
        Realm.getDefaultInstance().executeTransaction(realm ->
                realm.createObject(DownloadFileRealmEntity.class, "http://127.0.0.1/video/1.mp4").setState(30));

        SettingActivity settings = openFromMeTab();
        settings.findViewById(R.id.clearCache).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> Realm.getDefaultInstance().where(DownloadFileRealmEntity.class).findAll().isEmpty());
    }

    @Test
    public void pushSettingsKeepTheFrequencyAndTheDoNotDisturbPeriodOnTheServer() throws Exception {
        SettingActivity settings = openFromMeTab();
        settings.findViewById(R.id.push).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(com.qualeno.setting.Push.PushMainActivity.class.getName(), next.getComponent().getClassName());
        com.qualeno.setting.Push.PushMainActivity push = open(com.qualeno.setting.Push.PushMainActivity.class, next);
        shadowOf(Looper.getMainLooper()).idle();

        // the first visit asks how often pushes should come: the user picks the lowest frequency
        SettingItemView low = (SettingItemView) ((androidx.fragment.app.DialogFragment) push.getSupportFragmentManager()
                .findFragmentByTag("PushFrequencyDialog")).requireView().findViewById(R.id.frequencyLow);
        low.performClick();
        SettingItemView frequency = push.findViewById(R.id.pushFrequency);
        assertEquals("低频", frequency.getRightText());

        // do not disturb at night: on, and the server keeps it for this device
        SettingItemView night = push.findViewById(R.id.ignoreNight);
        await(() -> server.store().find("push_status", "device_token", "") != null);
        // the screen's status answer lands first: arriving after the tap, it set the box back
        com.qualeno.alien.StandInServer.settle();
        night.getCheckbox().performClick();
        await(() -> server.store().find("push_status", "device_token", "").getBooleanValue("status"));
        assertTrue(night.isChecked());

        // 推送反馈: an article asks what is wrong with the pushes, and the link in its text opens the form
        shadowOf(Looper.getMainLooper()).idle();
        push.findViewById(R.id.pushFeedback).performClick();
        NewsDetailActivityNew article = NewsMainFragmentTest.readOpenedArticle();
        NewsMainFragmentTest.tapLinkInText(article);
        android.app.AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(form).getView()).setText("夜里推送太多");
        form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> server.store().all("push_feedback").stream().anyMatch(f -> f.getString("content").startsWith("夜里推送太多|")));
    }

    @Test
    public void nightModeAndTheLanguageRecreateTheOtherScreens() throws Exception {
        DeclearActivity underneath = open(DeclearActivity.class, null);
        SettingActivity settings = openFromMeTab();

        // 繁體中文, picked in the language page: the screens are rebuilt, the Me tab's answers reach the rebuilt ones
        settings.findViewById(R.id.languageItemView).performClick();
        LanguageSettingActivity language = open(LanguageSettingActivity.class, started(LanguageSettingActivity.class));
        language.findViewById(R.id.twIv).performClick();
        language.findViewById(R.id.base_titlebar_right2).performClick();
        StandInServer.settle();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Locale.TRADITIONAL_CHINESE, ThemeManager.getLocale());
        assertTrue(language.isFinishing());
        DeclearActivity retold = (DeclearActivity) ActivityStack.getInstance().getActivity(DeclearActivity.class);
        assertNotSame(underneath, retold);

        SettingItemView night = ActivityStack.getInstance().getActivity(SettingActivity.class).findViewById(R.id.night);
        assertFalse(night.isChecked());
        // the rebuilt screens speak traditional Chinese
        assertEquals("夜間模式", night.getLeftText().toString());

        night.getCheckbox().performClick();
        // the switch holds still for the second the theme change takes
        assertFalse(night.getCheckbox().isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(() -> night.getCheckbox().isEnabled());

        assertTrue(ThemeManager.isNightMode());
        assertTrue(night.isChecked());
        DeclearActivity rebuilt = (DeclearActivity) ActivityStack.getInstance().getActivity(DeclearActivity.class);
        assertNotSame(retold, rebuilt);
        assertEquals(Configuration.UI_MODE_NIGHT_YES,
                rebuilt.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
    }

    @Test
    public void contactUsAndTheDisclaimersCopyrightOpenTheirPages() throws Exception {
        SettingActivity settings = openFromMeTab();
        settings.findViewById(R.id.connect).performClick();
        assertEquals("https://qualeno.com/contact", webPage(shadowOf(app).getNextStartedActivity()));
        // ButterKnife takes the next click once the main thread has run
        shadowOf(Looper.getMainLooper()).idle();

        settings.findViewById(R.id.declear).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(DeclearActivity.class.getName(), next.getComponent().getClassName());
        DeclearActivity declear = open(DeclearActivity.class, next);
        shadowOf(Looper.getMainLooper()).idle();
        declear.findViewById(R.id.copyright).performClick();
        assertEquals("https://qualeno.com/copyright", webPage(shadowOf(app).getNextStartedActivity()));
    }

    /** The page a started web screen shows. */
    private static String webPage(Intent web) {
        assertEquals(WSCNWebViewActivity.class.getName(), web.getComponent().getClassName());
        return web.getStringExtra("url");
    }
}
