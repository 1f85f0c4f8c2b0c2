/*
 * Robolectric tests that drive the note screens of signed-in reader u8 against the stub API
 * server, checking both what the screens show and what the server's store holds afterwards. Each
 * test first seeds a notebook and its notes through notebook and note, then reaches a screen
 * either by opening a route or by tapping through the Me tab. setUp has to finish before any
 * screen opens, because it signs u8 in on the server, in the account manager and in the API
 * client's headers. tearDown closes the main screen and drops the account so the next test starts
 * signed out.
 */
package com.qualeno.news.note;

import static com.qualeno.find.Main.MeScreens.await;
import static com.qualeno.find.Main.MeScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import butterknife.internal.DebouncingOnClickListener;

import com.pelviza.router.Router;
import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.account.main.entity.AccountEntity;
import com.qualeno.alien.Finger;
import com.qualeno.alien.MainScreen;
import com.qualeno.alien.RealTabHost;
import com.qualeno.baseui.customView.PullToRefreshCustomRecyclerView;
import com.qualeno.alien.StartedApp;
import com.qualeno.baseui.manager.ActivityStack;
import com.qualeno.find.Main.UserFragment;
import com.qualeno.news.note.activity.NoteDetailActivity;
import com.qualeno.news.note.activity.NoteEditActivity;
import com.qualeno.news.note.activity.NoteTopicListActivity;
import com.qualeno.news.note.activity.NotebookActivity;
import com.qualeno.news.note.dialog.NewNotebookDialog;
import com.qualeno.order.Shopper;
import com.qualeno.rpc.ApiClient;
import com.qualeno.stubserver.ApiServer;
import com.qualeno.theme.ThemeTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/** A signed-in reader's notes: one note opened and edited, and the notebooks that hold them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class NotesTest {

    @Rule
    public final StartedApp start = new StartedApp();

    private ApiServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = start.app;
        server = start.server;
        // Runs before sign-in, so nothing opened by an earlier test is still around when this
        // test's screens start.
        ActivityStack.getInstance().finishAll();
        // ButterKnife lets one click through until the main looper runs its re-enable; a looper
        // reset between tests can drop that, so each test starts with clicks enabled.
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.setBoolean(null, true);
        // The same uid and token are seeded on the server, saved as the current account and sent
        // as the request header, so the screens' requests carry u8's token.
        server.store().insert("users", JSON.parseObject("{\"id\":\"u8\",\"uid\":\"u8\",\"token\":\"token-u8\"}"));
        AccountManager.getInstance().init(app);
        AccountEntity account = new AccountEntity();
        account.uid = "u8";
        account.token = "token-u8";
        AccountManager.getInstance().saveAccount("", account);
        ApiClient.getInstance().setHeaders(new HashMap<>(Collections.singletonMap("X-Ivanka-Token", "token-u8")));
    }

    @After
    public void tearDown() throws Exception {
        MainScreen.close();
        AccountManager.getInstance().removeCurrentAccount();
    }

    /**
     * Comparing class names first makes a wrong navigation fail with both names shown; if nothing
     * was started, next is null and getComponent throws instead. setup() takes the screen to
     * resumed, and visible() attaches it so its views can be clicked and measured.
     */
    private <A extends FragmentActivity> A open(Intent next, Class<A> screen) {
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().visible().get();
    }

    /**
     * Writes a normal notebook owned by u8 into the store and returns the id the store assigned to
     * it; the title is spliced into the JSON text as it is.
     */
    private String notebook(String title) {
        return server.store().insert("notebooks", JSON.parseObject("{\"uid\":\"u8\",\"book_type\":\"normal\",\"created_at\":1765680000,\"title\":\""
                + title + "\"}")).getString("id");
    }

    /**
     * Content is put on the parsed object rather than spliced into the JSON text, so any
     * characters in it survive; notebook_ids is copied into an ArrayList because List.of is
     * immutable. Returns the record as insert gives it back.
     */
    private JSONObject note(String book, String content) {
        JSONObject note = JSON.parseObject("{\"uid\":\"u8\",\"article_id\":\"9001\",\"updated_at\":1765680000}");
        note.put("content", content);
        note.put("notebook_ids", new ArrayList<>(List.of(book)));
        return server.store().insert("notes", note);
    }

    @Test
    public void aNoteIsEditedFromItsPageAndAnEmptyOneIsRefused() throws Exception {
        String id = note(notebook("宏观笔记"), "降息节奏放缓").getString("id");
        // The route is opened with the application as context, so the started screen is recorded
        // on the application's shadow and not on an activity's.
        Router.sharedRouter().open("wscn://qualeno.com/article/note/" + id, app);
        NoteDetailActivity detail = open(shadowOf(app).getNextStartedActivity(), NoteDetailActivity.class);
        View page = detail.getWindow().getDecorView();
        await(() -> texts(page).contains("降息节奏放缓"));

        // The edit icon starts the editor from the detail screen, so the intent is read from the
        // detail's shadow after the looper has run the click's posted work.
        page.findViewById(R.id.iconEdit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        NoteEditActivity edit = open(shadowOf(detail).getNextStartedActivity(), NoteEditActivity.class);
        // The editor takes the focus and puts the cursor after the text 100 ms after it opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        EditText text = edit.findViewById(R.id.noteContent);
        assertEquals("降息节奏放缓", text.getText().toString());
        // An empty note must be refused: after the save tap, the sleep lets any background request
        // finish and idle runs its callbacks. Only then can the editor still being open and the
        // server's unchanged content prove that nothing was sent.
        text.setText("");
        edit.findViewById(R.id.base_titlebar_right2).performClick();
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(edit.isFinishing());
        assertEquals("降息节奏放缓", server.store().find("notes", "id", id).getString("content"));

        // With text, saving finishes the editor, the store holds the new content, and the detail
        // page still underneath shows it.
        text.setText("降息节奏放缓，关注月底数据");
        edit.findViewById(R.id.base_titlebar_right2).performClick();
        await(edit::isFinishing);
        assertEquals("降息节奏放缓，关注月底数据", server.store().find("notes", "id", id).getString("content"));
        assertTrue(texts(page).contains("降息节奏放缓，关注月底数据"));
    }

    @Test
    @Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
    public void aRenamedNotebookKeepsItsNotesAndOpensOnThem() throws Exception {
        String book = notebook("宏观笔记");
        note(book, "降息节奏放缓");
        note(book, "通胀回落");

        // the Me tab's menu row opens the notebooks
        View me = MainScreen.tab(app, "我的", UserFragment.class).getView();
        await(() -> texts(me).contains("我的笔记"));
        ThemeTestSupport.tap(me, "我的笔记");
        NoteTopicListActivity notebooks = ThemeTestSupport.started(NoteTopicListActivity.class);
        View root = notebooks.getWindow().getDecorView();
        await(() -> texts(root).contains("宏观笔记"));

        // A long press selects the notebook; rename it from the bar that shows.
        RecyclerView list = ((PullToRefreshCustomRecyclerView) root.findViewById(R.id.recycleView)).getCustomRecycleView();
        // The first child is the only notebook seeded, so it is the row the long press selects.
        list.getChildAt(0).performLongClick();
        root.findViewById(R.id.renameNote).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The rename dialog is expected to be the screen's only fragment; its view exists only
        // after the fragment manager has run, hence the wait.
        NewNotebookDialog dialog = (NewNotebookDialog) notebooks.getSupportFragmentManager().getFragments().get(0);
        await(() -> dialog.getView() != null);
        ((EditText) dialog.getView().findViewById(R.id.newNotebookName)).setText("利率笔记");
        dialog.getView().findViewById(R.id.newConfirm).performClick();

        await(() -> texts(root).contains("利率笔记"));
        assertEquals("利率笔记", server.store().find("notebooks", "id", book).getString("title"));
        // Each seeded note must still list the renamed notebook's id, so renaming changes only the
        // title and leaves the notes filed where they were.
        for (JSONObject note : server.store().all("notes")) {
            assertTrue(note.getJSONArray("notebook_ids").contains(book));
        }

        // A tap opens the notebook on its notes.
        list.getChildAt(0).performClick();
        // The notebook screen is started with the application context, so its intent is again read
        // from the application's shadow.
        NotebookActivity notes = open(shadowOf(app).getNextStartedActivity(), NotebookActivity.class);
        View page = notes.getWindow().getDecorView();
        await(() -> texts(page).contains("降息节奏放缓") && texts(page).contains("通胀回落"));
        assertTrue(texts(page).contains("利率笔记"));
    }

    @Test
    @Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
    public void aNotebookOfMoreThanAPageShowsItsOlderNotesWhenScrolledDown() throws Exception {
        String book = notebook("宏观笔记");
        // 23 notes, the first written oldest: a page of 20, then the last three
        for (int i = 1; i <= 23; i++) {
            // updated_at grows with i, so note 23 is the newest and note 1 the oldest; a first
            // page of 20 shows notes 23 down to 4, and notes 3 to 1 arrive only with the second
            // page.
            note(book, "第" + i + "条笔记").put("updated_at", 1765680000 + i);
        }

        View me = MainScreen.tab(app, "我的", UserFragment.class).getView();
        await(() -> texts(me).contains("我的笔记"));
        ThemeTestSupport.tap(me, "我的笔记");
        NoteTopicListActivity notebooks = ThemeTestSupport.started(NoteTopicListActivity.class);
        View root = notebooks.getWindow().getDecorView();
        await(() -> texts(root).contains("宏观笔记"));
        Finger.tap(Shopper.rowShowing(root, "宏观笔记"));
        NotebookActivity notes = open(shadowOf(app).getNextStartedActivity(), NotebookActivity.class);
        View page = notes.getWindow().getDecorView();
        // Waits for the newest note, which proves that the first page has loaded before any
        // scrolling starts.
        await(() -> texts(page).contains("第23条笔记"));

        // Scrolled down, the list asks for the next page and shows the oldest notes.
        RecyclerView list = ((PullToRefreshCustomRecyclerView) page.findViewById(R.id.recycleView)).getCustomRecycleView();
        // The swipe, from 80% to 20% of the list's height over 200 ms, sits inside the condition,
        // so each check of await swipes again until the second page brings note 1.
        await(() -> {
            Finger.swipe(list, 0.5f, 0.8f, 0.5f, 0.2f, 200);
            return texts(page).contains("第1条笔记");
        });
    }

    @Test
    @Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
    public void aNotebookDeletedMeanwhileOpensOnTheEmptyPage() throws Exception {
        String book = notebook("宏观笔记");
        note(book, "降息节奏放缓");

        View me = MainScreen.tab(app, "我的", UserFragment.class).getView();
        await(() -> texts(me).contains("我的笔记"));
        ThemeTestSupport.tap(me, "我的笔记");
        NoteTopicListActivity notebooks = ThemeTestSupport.started(NoteTopicListActivity.class);
        View root = notebooks.getWindow().getDecorView();
        await(() -> texts(root).contains("宏观笔记"));

        // Deleted on another device before the tap: the server refuses the notebook's notes, and the
        // page says so instead of staying blank.
        server.store().all("notebooks").removeIf(b -> book.equals(b.getString("id")));
        Finger.tap(Shopper.rowShowing(root, "宏观笔记"));
        NotebookActivity notes = open(shadowOf(app).getNextStartedActivity(), NotebookActivity.class);
        View page = notes.getWindow().getDecorView();
        // The expected empty-page text, which appears in place of a blank list.
        await(() -> texts(page).contains("暂无内容"));
    }
}
