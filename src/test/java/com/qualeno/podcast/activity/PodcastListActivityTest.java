/*
 * Drives the podcast list screen through the running app under Robolectric. Every test opens the
 * list from the News tab's daily podcast card and waits for the episodes that the test server
 * returns. It then works through episode taps, the play service's notification, the mini and full
 * player, downloads and the sleep timer. The polling helpers flatten visible view text into one
 * string and advance the main looper in small steps until a condition holds or fifteen seconds of
 * real time pass. Playback state sits in the PlayerEngine singleton across screens, so the
 * playlist is emptied after each test, and the main screen and server are closed with it.
 */
package com.qualeno.podcast.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.qualeno.alien.Finger;
import com.qualeno.alien.MainScreen;
import com.qualeno.alien.RealTabHost;
import com.qualeno.alien.Root.MainActivity;
import com.qualeno.alien.StartedApp;
import com.qualeno.data.table.DownloadFileRealmEntity;
import com.qualeno.find.Main.UserFragment;
import com.qualeno.global.model.news.child.AudioEntity;
import com.qualeno.news.download.activity.DownloadOfflineActivity;
import com.qualeno.newsmain.Main.NewsMainFragment;
import com.qualeno.newsmain.Main.NewsMainFragmentTest;
import com.qualeno.podcast.R;
import com.qualeno.podcast.dialog.SleepTimerDialog;
import com.qualeno.podcast.player.service.PlayService;
import com.qualeno.podcast.player.service.PlayerEngine;
import com.qualeno.podcast.util.PodcastConfig;
import com.qualeno.podcast.util.SleepTimer;
import com.qualeno.stubserver.ApiServer;
import com.qualeno.theme.ThemeTestSupport;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import io.realm.Realm;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class PodcastListActivityTest {

    // Supplies the app and the server that the tests read as start.app and start.server.
    @Rule
    public final StartedApp start = new StartedApp();

    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = start.server;
    }

    @After
    public void stopServer() throws Exception {
        // The PlayerEngine singleton keeps its playlist between tests, so it is emptied here
        // before the next test builds its own.
        PlayerEngine.getInstance().clearPlaylist();
        MainScreen.close();
        server.shutdown();
    }

    // Polls the supplier through await until it returns non-null, then returns that value. The
    // one-element array lets the lambda keep the last result, because a lambda cannot assign to a
    // local variable. It fails on the same fifteen-second deadline as await.
    private static <T> T found(java.util.function.Supplier<T> found) throws InterruptedException {
        T[] value = (T[]) new Object[1];
        await(() -> (value[0] = found.get()) != null);
        return value[0];
    }

    // Loops until the condition holds. Each pass idles the main looper 20 ms, so posted and
    // delayed tasks run, and sleeps 5 ms of real time so work on other threads can progress. The
    // deadline is wall-clock, so a quick check idles about 20 ms of looper time for every 25 ms of
    // real time.
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                // fail throws an AssertionError, so the loop never runs past the deadline.
                fail("not shown in time");
            }
            // The mini player checks the player every half second: the clock moves with the wait.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(5);
        }
    }

    // Collects the text of each visible TextView in depth-first order. A view that is not VISIBLE
    // is skipped together with its whole subtree, so text under a hidden parent never counts
    // either.
    private static void texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    // Joins the texts with "|" so tests can match substrings and compare their positions. For
    // example, a row showing title A above date B gives "A|B".
    private static String text(View view) {
        List<String> out = new ArrayList<>();
        texts(view, out);
        return String.join("|", out);
    }

    // Returns the first child row whose text contains the string, or null. Only rows currently
    // attached to the RecyclerView are searched, not the whole adapter, so an episode scrolled out
    // of view is not found.
    private static View row(RecyclerView list, String what) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i)).contains(what)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The News tab the list was opened from. */
    private NewsMainFragment news;

    // Keeps the News tab in the news field so a later test can reach the main activity from it.
    // Returns the list screen once the card's click has started it.
    private PodcastListActivity openList() throws Exception {
        // The News tab's daily podcast card opens the list.
        news = MainScreen.tab(start.app, "资讯", NewsMainFragment.class);
        // feedRow finds the card by its title text, and the click goes to that card's R.id.parent
        // view.
        NewsMainFragmentTest.feedRow(news, "早间财经速递").findViewById(R.id.parent).performClick();
        return NewsMainFragmentTest.openedScreen(PodcastListActivity.class);
    }

    // Today's two episodes show while the weekend episode does not, until a tap on the title
    // brings up the seven-day view.
    @Test
    public void theDailyPodcastsShowTodaysEpisodesAndTheLastSevenDays() throws Exception {
        PodcastListActivity list = openList();
        View page = list.getWindow().getDecorView();
        // The list loads asynchronously, so the header title is awaited before any content is
        // checked; each assertion message is the page text, so a failure shows what was on screen.
        await(() -> text(page).contains("早间财经速递"));
        assertTrue(text(page), text(page).contains("央行宣布降准0.5个百分点") && text(page).contains("美联储会议纪要解读"));
        assertTrue(text(page), !text(page).contains("周末财经回顾"));

        // The title opens the podcasts of the last seven days, newest first.
        page.findViewById(R.id.title).performClick();
        View seven = page.findViewById(R.id.sevenView);
        // Both visibility and content are awaited, because the view can turn visible before its
        // entries are filled.
        await(() -> seven.getVisibility() == View.VISIBLE && text(seven).contains("海外市场早报"));
        // Captured once so both indexOf calls read the same snapshot.
        String shown = text(seven);
        assertTrue(shown, shown.indexOf("周末财经回顾") < shown.indexOf("海外市场早报"));
    }

    @Test
    public void anEpisodeTappedInTheListPlays() throws Exception {
        PodcastListActivity list = openList();
        View page = list.getWindow().getDecorView();
        await(() -> text(page).contains("美联储会议纪要解读"));
        // Registers a duration of 312_000 ms (312 s) for both episode files with
        // ShadowMediaPlayer; the second argument, 0, is the preparation delay in milliseconds.
        for (String id : new String[]{"7101", "7102"}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl() + "/files/podcast-" + id + ".mp3"),
                    new ShadowMediaPlayer.MediaInfo(312_000, 0));
        }

        // The day's second episode plays, not its first.
        RecyclerView episodes = page.findViewById(R.id.childRv);
        Finger.tap(row(episodes, "美联储会议纪要解读"));
        await(() -> playing("美联储会议纪要解读"));
        // Checks that the played file is podcast-7102, so the row's title and the audio behind it
        // agree.
        assertEquals(server.baseUrl() + "/files/podcast-7102.mp3", PlayerEngine.getInstance().getPlayingAudio().getUri());

        // While it plays, a tap on the first episode plays that one, in the same list.
        Finger.tap(row(episodes, "央行宣布降准0.5个百分点"));
        await(() -> playing("央行宣布降准0.5个百分点"));
        // Two entries: a second tap within the same list keeps the playlist instead of replacing
        // it with one episode.
        assertEquals(2, PlayerEngine.getInstance().getPlaylist().size());

        // The notification's ❚❚ pauses the episode and shows the other picture; ❚❚ again resumes it.
        createPlayService();
        await(() -> notified().contains("央行宣布降准0.5个百分点"));
        // The drawable resource shown while the episode plays, kept to compare against after pause
        // and after resume.
        int playingPicture = picture(R.id.iv_play_pause);
        // ⏭ shows the next picture, not the play one
        assertEquals(R.drawable.voice_notification_next, picture(R.id.iv_next));
        notification().findViewById(R.id.iv_play_pause).performClick();
        // A pause must change both the engine state and the button picture.
        await(() -> !PlayerEngine.getInstance().isPlaying() && picture(R.id.iv_play_pause) != playingPicture);
        notification().findViewById(R.id.iv_play_pause).performClick();
        await(() -> playing("央行宣布降准0.5个百分点") && picture(R.id.iv_play_pause) == playingPicture);
        // Its ⏭ plays the day's second episode, which the notification names.
        notification().findViewById(R.id.iv_next).performClick();
        await(() -> playing("美联储会议纪要解读") && notified().contains("美联储会议纪要解读"));
    }

    // True only when the engine has a current audio whose title matches exactly. A paused current
    // audio still matches, so callers that need playback also check isPlaying.
    private static boolean playing(String title) {
        AudioEntity audio = PlayerEngine.getInstance().getPlayingAudio();
        return audio != null && title.equals(audio.getTitle());
    }

    /** The play service that the audio started, created as the system does. */
    private static void createPlayService() {
        // Drains the started-service queue until it reaches the intent aimed at PlayService,
        // skipping any other services started earlier. filterEquals compares action, data, type,
        // component and categories, not extras.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (started != null && !new Intent(RuntimeEnvironment.getApplication(), PlayService.class).filterEquals(started)) {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        // Runs onCreate and then onStartCommand with flags 0 and start id 1, the order in which
        // the system calls them.
        Robolectric.buildService(PlayService.class, started).create().startCommand(0, 1);
    }

    /** The player's notification as the system shows it: its content view applied. */
    private static View notification() {
        // Inflates a new view from the first posted notification's RemoteViews on each call, so a
        // read after a click sees the state most recently posted.
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications().get(0).contentView.apply(RuntimeEnvironment.getApplication(), null);
    }

    /** The resource of the picture that the notification's image view shows. */
    private static int picture(int id) {
        // getCreatedFromResId is Robolectric's record of the resource a drawable was loaded from,
        // which gives an int that can be compared instead of a Drawable.
        return shadowOf(((ImageView) notification().findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    // Joins the visible texts of every notification's content view and skips notifications without
    // one, so a title matches whichever notification carries it.
    private static String notified() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        StringBuilder shown = new StringBuilder();
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            if (notification.contentView != null) {
                shown.append(text(notification.contentView.apply(RuntimeEnvironment.getApplication(), null)));
            }
        }
        return shown.toString();
    }

    @Test
    public void theMiniPlayerOpensThePlayerWhichSkipsToTheNextEpisodeAndSetsASleepTimer() throws Exception {
        PodcastListActivity list = openList();
        View page = list.getWindow().getDecorView();
        await(() -> text(page).contains("美联储会议纪要解读"));
        // Stores 3 × 1024 = 3072 bytes under the first episode's file name, which the mini player
        // is expected to show as 3K.
        server.store().table("files").put("podcast-7101.mp3", String.join("", Collections.nCopies(3 * 1024, "a")));
        for (String id : new String[]{"7101", "7102"}) {
            // Registers 300_000 ms, five minutes, for each episode file, again with no preparation
            // delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl() + "/files/podcast-" + id + ".mp3"),
                    new ShadowMediaPlayer.MediaInfo(300_000, 0));
        }

        // "Play all" plays the day's first episode and brings up the mini player.
        page.findViewById(R.id.play_all).performClick();
        View miniPlayer = page.findViewById(R.id.audioBehaviorView);
        await(() -> miniPlayer.isShown() && text(miniPlayer).contains("央行宣布降准0.5个百分点"));
        // The audio starts the play service (the system creates it), whose notification shows the audio.
        createPlayService();
        await(() -> notified().contains("央行宣布降准0.5个百分点"));
        // with the episode's size, as the server reports it before the file is fetched
        await(() -> text(miniPlayer).contains("3K"));

        // The mini player opens the full player, whose next button plays the second episode.
        miniPlayer.performClick();
        // The full player is a Dialog, taken as the latest one shown right after the click.
        Dialog player = ShadowDialog.getLatestDialog();
        View playerView = player.findViewById(R.id.videoView);
        await(() -> text(playerView).contains("央行宣布降准0.5个百分点"));
        playerView.findViewById(R.id.playNext).performClick();
        await(() -> PlayerEngine.getInstance().isPlaying()
                && "美联储会议纪要解读".equals(PlayerEngine.getInstance().getPlayingAudio().getTitle()));
        await(() -> text(playerView).contains("美联储会议纪要解读"));
        await(() -> notified().contains("美联储会议纪要解读"));
        // The notification's body reopens the app: its screen closes at once over the main screen, which is open.
        NotificationManager notifications = (NotificationManager) list.getSystemService(Context.NOTIFICATION_SERVICE);
        // getSavedIntent reads the Intent wrapped in the notification's content PendingIntent, so
        // the activity can be built from it directly.
        Intent body = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();
        // setup runs create, start and resume, and the screen must already be finishing after
        // them.
        assertTrue(Robolectric.buildActivity(PlayMainActivity.class, body).setup().get().isFinishing());

        // On Wi-Fi its download button keeps the episode, which the list's cached-audio screen then lists.
        ConnectivityManager connectivity = (ConnectivityManager) list.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports an active, connected Wi-Fi network as the one the download button sees.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        playerView.findViewById(R.id.downloadIv).performClick();
        String url = server.baseUrl() + "/files/podcast-7102.mp3";
        // Queries the default Realm for the download record of the second episode's URL until the
        // record exists and its state is 30.
        await(() -> {
            DownloadFileRealmEntity record = Realm.getDefaultInstance().where(DownloadFileRealmEntity.class)
                    .equalTo("downloadUrl", url).findFirst();
            return record != null && record.getState() == 30;
        });
        // The list page's native_audio view opens the cached-audio screen, which is then awaited.
        page.findViewById(R.id.native_audio).performClick();
        View cached = NewsMainFragmentTest.openedScreen(PodcastCacheActivity.class).getWindow().getDecorView();
        await(() -> row(cached.findViewById(R.id.recycleView), "美联储会议纪要解读") != null);

        // The timer button offers the sleep timer; 15 minutes starts it.
        playerView.findViewById(R.id.icon_timer).performClick();
        // Waits until the sleep-timer dialog fragment has created its view.
        View options = found(() -> sleepTimer(list));
        await(() -> row(options.findViewById(R.id.recyclerView), "15分钟后") != null);
        row(options.findViewById(R.id.recyclerView), "15分钟后").performClick();
        // selectedTimerKey is a static field, and the 15-minute option stores the string "15".
        assertEquals("15", PodcastConfig.selectedTimerKey);
        // 840 is 14 × 60, one minute below the 900 seconds in 15 minutes, which leaves room for
        // time that passes before this check.
        assertTrue(SleepTimer.getInstance().getRemaining() > 14 * 60);

        // The Me tab's offline downloads list the kept episode, on their audio tab, under its title.
        MainActivity main = (MainActivity) news.requireActivity();
        TabHost tabs = MainScreen.tapTab(main, "我的");
        // The Me fragment is looked up by its tag, the current tab index followed by "11", so
        // index 3 gives "311". The lambda returns null until the fragment has a view, which keeps
        // the wait polling.
        MainScreen.<View>await(() -> {
            Fragment me = main.getSupportFragmentManager().findFragmentByTag(tabs.getCurrentTab() + "11");
            return me instanceof UserFragment && me.getView() != null ? me.getView().findViewById(com.qualeno.find.R.id.downloadLayout) : null;
        }).performClick();
        View offline = ThemeTestSupport.started(DownloadOfflineActivity.class).getWindow().getDecorView();
        ((ViewPager) offline.findViewById(com.qualeno.news.download.R.id.viewpager)).setCurrentItem(1);
        // The offline screen's second page is awaited, because its list fills after
        // setCurrentItem.
        await(() -> text(offline).contains("美联储会议纪要解读"));
        // Only visible text is searched, so the check covers what the reader sees.
        assertFalse(text(offline), text(offline).contains("PODCAST"));
    }

    // Returns the view of the first SleepTimerDialog whose view exists, or null so that found
    // keeps waiting. Only the activity's top-level fragments are searched.
    private static View sleepTimer(PodcastListActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SleepTimerDialog && fragment.getView() != null) {
                return fragment.getView();
            }
        }
        return null;
    }
}
