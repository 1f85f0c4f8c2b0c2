/*
 * Drives the later-read bar from push messages: a message is handed straight to the handler the
 * start gave PushAgent, the app adds a LaterReadView to the foreground screen and keeps it in
 * AlienDataStore, and the tests read the bar's words there and tap its buttons. The first two
 * tests show that what the bar offers follows the message's uri and title. The third turns the
 * EmuiPushAdapter off and on again and checks which token ends up saved under "regId".
 */
package com.qualeno.alien.lazyload.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.qualeno.alien.R;
import com.qualeno.alien.StartedApp;
import com.qualeno.alien.laterread2.AlienDataStore;
import com.qualeno.alien.widget.LaterReadView;
import com.qualeno.global.preferences.UserSettings;
import com.qualeno.helper.utils.PreferenceUtils;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaterReadBarTest {

    @Rule
    public final StartedApp start = new StartedApp();

    private AppCompatActivity activity;

    @Before
    public void setUp() {
        // A bare AppCompatActivity, brought up to resumed, is the foreground screen: it has no
        // view with the bar's ids, so findViewById finding left_btn on it means the bar was added
        // to it.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // AlienDataStore.INSTANCE lasts for the process, so a bar kept by an earlier test is
        // cleared and getLaterReadView returns only what this test's push made.
        AlienDataStore.INSTANCE.setLaterReadView(null);
    }

    /**
     * Idles the main looper every 5 ms so that what the push handler posted runs; fail throws
     * after 5 s, which ends the loop.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("not shown in time");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    /** A message of the push channel, as it reaches the handler the app's start gave the push SDK. */
    private void push(String title, String text, String uri) {
        UMessage message = new UMessage();
        message.title = title;
        message.text = text;
        // The uri is pasted in unescaped, so it must hold no double quote or the custom JSON
        // breaks.
        message.custom = "{\"uri\":\"" + uri + "\"}";
        PushAgent.getInstance(start.app).getMessageHandler().dealWithNotificationMessage(start.app, message);
    }

    @Test
    public void anArticlePushShowsTheLaterReadBarOverTheScreenAndItsActionClosesIt() throws Exception {
        push("央行宣布降准", "下调存款准备金率0.5个百分点", "https://qualeno.com/articles/3001");
        // The bar's left button showing up in the activity's views is the sign that the bar is
        // attached.
        await(() -> activity.findViewById(R.id.left_btn) != null);

        LaterReadView bar = AlienDataStore.INSTANCE.getLaterReadView();
        assertEquals("央行宣布降准", ((TextView) bar.findViewById(R.id.title)).getText().toString());
        assertEquals("下调存款准备金率0.5个百分点", ((TextView) bar.findViewById(R.id.content)).getText().toString());
        assertEquals("稍后阅读", ((TextView) bar.findViewById(R.id.left_btn)).getText().toString());
        assertEquals("关闭", ((TextView) bar.findViewById(R.id.right_btn)).getText().toString());

        // Tapping 稍后阅读 takes the bar out of the screen: once the looper has run, it has no parent.
        bar.findViewById(R.id.left_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(bar.getParent());
    }

    @Test
    public void aPushOfAnotherPageOffersToViewIt() throws Exception {
        // With an empty title the bar hides its title row (GONE) and offers 查看, as for a page that
        // is not an article.
        push("", "今晚关注美联储议息会议", "https://qualeno.com/calendar");
        await(() -> activity.findViewById(R.id.left_btn) != null);

        LaterReadView bar = AlienDataStore.INSTANCE.getLaterReadView();
        assertEquals("查看", ((TextView) bar.findViewById(R.id.left_btn)).getText().toString());
        assertEquals(android.view.View.GONE, bar.findViewById(R.id.title).getVisibility());
    }

    @Test
    public void huaweiPushTurnedOffAndOnAgainSavesTheNewTokenNotTheDeletedOne() throws Exception {
        // push on, as the Huawei channel starts with its token
        new EmuiPushReceiver().onToken(start.app, "hms-token-1");
        // Attached after the first token has arrived, so the adapter starts with push on and that
        // token saved.
        EmuiPushAdapter adapter = new EmuiPushAdapter();
        adapter.attach(start.app);
        assertEquals("hms-token-1", PreferenceUtils.getString("regId", ""));
        // the user turns push off (the token is deleted), then on again, and a new token comes
        UserSettings.setPushEnabled(false);
        // UserSettings and the adapter are switched together, in the same order, each time.
        adapter.setPushEnabled(false);
        Thread.sleep(500);
        UserSettings.setPushEnabled(true);
        adapter.setPushEnabled(true);
        new EmuiPushReceiver().onToken(start.app, "hms-token-2");
        long end = System.currentTimeMillis() + 5_000;
        // Polls for up to 5 s, idling the main looper, because the second token may be saved
        // through posted work; the assertion after the loop reports what is stored if it never
        // comes.
        while (!"hms-token-2".equals(PreferenceUtils.getString("regId", "")) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("hms-token-2", PreferenceUtils.getString("regId", ""));
    }
}
