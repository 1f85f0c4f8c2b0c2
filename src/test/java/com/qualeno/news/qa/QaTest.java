/*
 * Robolectric tests of expert Q&A for signed-in user u8 against the stub API server, covering the
 * own questions, asking one, and the question square. Tests seed questions through question, walk
 * into the screens from the Me tab or from a News channel, and check both the texts shown and the
 * records in the store. open keeps every controller it builds in opened, and tearDown closes them
 * before it closes the main screen and removes the account. find locates a visible text view by
 * its exact text, for buttons that texts alone can't click.
 */
package com.qualeno.news.qa;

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
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.account.main.entity.AccountEntity;
import com.qualeno.alien.MainScreen;
import com.qualeno.alien.RealTabHost;
import com.qualeno.alien.StartedApp;
import com.qualeno.baseui.customView.PullToRefreshCustomRecyclerView;
import com.qualeno.baseui.manager.ActivityStack;
import com.qualeno.find.Main.UserFragment;
import com.qualeno.news.qa.ui.QACenterActivity;
import com.qualeno.news.qa.ui.QADetailActivity;
import com.qualeno.news.qa.ui.QuestionActivity;
import com.qualeno.news.qa.ui.QuestionDetailActivity;
import com.qualeno.news.qa.ui.QuestionSquareActivity;
import com.qualeno.newsmain.Main.NewsMainFragmentTest;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.HashMap;
import java.util.ArrayList;
import java.util.List;

/** Expert Q&A of a signed-in reader: the own questions by status, asking one, and the square. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class QaTest {

    /**
     * Used both as the seeded reply and as the expected text; the square test looks only for its
     * first 20 characters, the opening shown before an answer is unlocked.
     */
    private static final String ANSWER = "预计三季度开始降息，但幅度有限，需关注就业与通胀数据的变化。";

    @Rule
    public final StartedApp start = new StartedApp();

    private ApiServer server;
    private Application app;

    @Before
    public void setUp() {
        app = start.app;
        server = start.server;
        ActivityStack.getInstance().finishAll();
        // The same uid and token are seeded on the server, saved as the current account and sent
        // as the header; display_name gives the user a name the screens can show.
        server.store().insert("users", JSON.parseObject("{\"id\":\"u8\",\"uid\":\"u8\",\"token\":\"token-u8\",\"display_name\":\"小王\"}"));
        AccountManager.getInstance().init(app);
        AccountEntity account = new AccountEntity();
        account.uid = "u8";
        account.token = "token-u8";
        AccountManager.getInstance().saveAccount("", account);
        ApiClient.getInstance().setHeaders(new HashMap<>(Collections.singletonMap("X-Ivanka-Token", "token-u8")));
    }

    /** The screens the test opened: a question's page reloads on every sign-in until it is destroyed. */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void tearDown() {
        // left open, they asked a later test's server for this test's question
        for (ActivityController<?> screen : opened) {
            screen.close();
        }
        MainScreen.close();
        AccountManager.getInstance().removeCurrentAccount();
    }

    /**
     * Every question costs 20 and starts with 2 likes. Only when reply is not null does it get
     * reply_content, replied_at and reply_user, so pending questions carry no reply fields.
     */
    private JSONObject question(String uid, String content, String status, String reply) {
        JSONObject question = JSON.parseObject("{\"price\":20,\"created_at\":1765680000,\"comment_count\":0,\"like_count\":2}");
        question.put("uid", uid);
        question.put("content", content);
        question.put("status", status);
        if (reply != null) {
            question.put("reply_content", reply);
            question.put("replied_at", 1765690000);
            question.put("reply_user", JSON.parseObject("{\"id\":7,\"display_name\":\"王分析师\"}"));
        }
        return server.store().insert("questions", question);
    }

    /**
     * Like the plain build in the notes tests, but it also records the controller so that tearDown
     * can close the screen.
     */
    private <A extends FragmentActivity> A open(Intent next, Class<A> screen) {
        assertEquals(screen.getName(), next.getComponent().getClassName());
        ActivityController<A> controller = Robolectric.buildActivity(screen, next).setup().visible();
        opened.add(controller);
        return controller.get();
    }

    /**
     * The rows are children of the RecyclerView inside the pull-to-refresh wrapper, not of the
     * wrapper itself.
     */
    private static RecyclerView list(View root) {
        return ((PullToRefreshCustomRecyclerView) root.findViewById(R.id.recycleView)).getCustomRecycleView();
    }

    @Test
    @Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
    public void theCentreListsMyQuestionsByStatusAndAnEmptyQuestionIsRefused() throws Exception {
        question("u8", "美联储何时降息？", "answered", ANSWER);
        question("u8", "黄金还能涨吗？", "pending-answer", null);
        // Belongs to u9, so it must not appear among u8's questions, which the assertion at the
        // end of this block checks.
        question("u9", "别人的问题", "answered", ANSWER);

        // the Me tab's menu row opens the centre
        View me = MainScreen.tab(app, "我的", UserFragment.class).getView();
        await(() -> texts(me).contains("我的问答"));
        ThemeTestSupport.tap(me, "我的问答");
        QACenterActivity centre = ThemeTestSupport.started(QACenterActivity.class);
        View root = centre.getWindow().getDecorView();
        await(() -> texts(root).contains("美联储何时降息？") && texts(root).contains("等待回答"));
        assertTrue(texts(root).contains("黄金还能涨吗？"));
        assertFalse(texts(root).contains("别人的问题"));

        // an answered row opens the question with its answer
        list(root).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        QADetailActivity detail = open(shadowOf(app).getNextStartedActivity(), QADetailActivity.class);
        View page = detail.getWindow().getDecorView();
        // The texts are joined so the answer is found even when it sits inside a longer text or is
        // split over several views.
        await(() -> texts(page).contains("美联储何时降息？") && String.join("", texts(page)).contains(ANSWER));

        // ask from the centre's title bar: without text the question can't be posted
        centre.findViewById(R.id.base_titlebar_right2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        QuestionActivity ask = open(shadowOf(centre).getNextStartedActivity(), QuestionActivity.class);
        View form = ask.getWindow().getDecorView();
        await(() -> texts(form).stream().anyMatch(t -> t.contains("48 小时")));
        assertFalse(ask.findViewById(R.id.questionBtn).isEnabled());

        ((EditText) ask.findViewById(R.id.questionTv)).setText("人民币汇率下半年怎么走？");
        assertTrue(ask.findViewById(R.id.questionBtn).isEnabled());
        ask.findViewById(R.id.questionBtn).performClick();
        await(ask::isFinishing);
        // Exactly one stored question must match the text, owned by u8 and pending, which shows
        // that one tap posts the question once.
        List<JSONObject> asked = server.store().where("questions", q -> "人民币汇率下半年怎么走？".equals(q.getString("content")));
        assertEquals(1, asked.size());
        assertEquals("u8", asked.get(0).getString("uid"));
        assertEquals("pending-answer", asked.get(0).getString("status"));
        // the centre's list of questions waiting for an answer shows it
        await(() -> texts(root).contains("人民币汇率下半年怎么走？"));
    }

    @Test
    @Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
    public void theSquareShowsOthersAnswersUnpaidAndOpensAQuestion() throws Exception {
        // the seeded answered question, and one still waiting for its answer
        JSONObject asked = server.store().find("questions", "id", "8801");
        question("u9", "还没回答的问题", "pending-answer", null);

        // the square as a user reaches it: the main screen's News tab, its A-share channel, that channel's 提问广场 entry
        server.store().find("channels", "key", "astock").put("is_selected", true);
        NewsMainFragmentTest.tapChannelEntry("A股", "提问广场");
        QuestionSquareActivity square = NewsMainFragmentTest.openedScreen(QuestionSquareActivity.class);
        View root = square.getWindow().getDecorView();
        MainScreen.until(() -> texts(root).contains("美联储何时开始降息？"));
        // Pending questions are left out of the square, so only answered ones show.
        assertFalse(texts(root).contains("还没回答的问题"));
        // someone else's paid answer shows only its opening, with the unlock button
        assertTrue(texts(root).contains(ANSWER.substring(0, 20)));
        assertTrue(texts(root).contains("解锁回答"));

        list(root).getChildAt(0).performClick();
        QuestionDetailActivity detail = NewsMainFragmentTest.openedScreen(QuestionDetailActivity.class);
        View page = detail.getWindow().getDecorView();
        // its like button shows 100 ms after the page opens
        MainScreen.until(() -> texts(page).contains("美联储何时开始降息？") && find(page, "♥ 点赞") != null);

        // the question's like button likes it on the server and then shows the count
        find(page, "♥ 点赞").performClick();
        MainScreen.until(() -> find(page, "♥ 3") != null);
        // The count is read from the record that find returned, expecting one like to raise it
        // from 2 to 3; the likes query checks that exactly one like by u8 was stored.
        assertEquals(3, asked.getIntValue("like_count"));
        assertEquals(1, server.store().where("likes", l -> "u8".equals(l.getString("uid"))).size());
    }

    @Test
    @Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
    public void anAnswerShowingOneImageTwiceKeepsItsTextWhole() throws Exception {
        // The same image tag, with its width and height attributes, appears twice in one answer,
        // so both occurrences must be replaced without cutting the text between them.
        String image = "<img src=\"https://img.example/k.png\" data-wscnw=\"300\" data-wscnh=\"200\">";
        question("u8", "走势图怎么看？", "answered", "<p>先看图" + image + "再看同一张" + image + "结论</p>");

        View me = MainScreen.tab(app, "我的", UserFragment.class).getView();
        await(() -> texts(me).contains("我的问答"));
        ThemeTestSupport.tap(me, "我的问答");
        QACenterActivity centre = ThemeTestSupport.started(QACenterActivity.class);
        View root = centre.getWindow().getDecorView();
        await(() -> texts(root).contains("走势图怎么看？"));
        // the answer's text reads through, with no image placeholder left in it
        assertTrue(String.valueOf(texts(root)), texts(root).contains("先看图再看同一张结论"));
    }

    /** The visible text view under view that shows text. */
    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
