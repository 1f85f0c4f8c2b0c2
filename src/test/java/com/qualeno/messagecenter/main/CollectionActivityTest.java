/*
 * Robolectric tests that drive the comment, message-centre and favourites screens end to end
 * against an in-process stub server. Each test seeds rows into the server's store, signs a user in
 * through signIn, and opens a screen by the Me tab, a router link or a tab. It then taps views and
 * polls the rendered texts and the store until both show the expected result. setUp and tearDown
 * give every test an emptied activity stack, no current account and a shut-down server afterwards.
 * The reply scenario runs as the tail of the my-comments test so that it can reuse the
 * MainActivity that test left open.
 */
package com.qualeno.messagecenter.main;

import static com.qualeno.find.Main.MeScreens.await;
import static com.qualeno.find.Main.MeScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.pelviza.router.Router;
import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.account.main.entity.AccountEntity;
import com.qualeno.alien.Finger;
import com.qualeno.alien.MainScreen;
import com.qualeno.alien.Root.MainActivity;
import com.qualeno.alien.RealTabHost;
import com.qualeno.alien.StandInServer;
import com.qualeno.alien.StartedApp;
import com.qualeno.baseui.manager.ActivityStack;
import com.qualeno.find.Main.UserFragment;
import com.qualeno.global.dialog.IntCommentDialog;
import com.qualeno.messagecenter.R;
import com.qualeno.newsdetail.Main.NewsCommentActivity;
import com.qualeno.newsdetail.Main.NewsDetailActivityNew;
import com.qualeno.newsdetail.Sub.CommentDialogFragment;
import com.qualeno.newsmain.Main.NewsMainFragment;
import com.qualeno.newsmain.Main.NewsMainFragmentTest;
import com.qualeno.premium.MallServer;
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

import java.util.Collections;

/**
 * A fixed 360 by 1200 dp screen gives the lists room to lay out the rows the tests tap, and the
 * RealTabHost shadows replace the framework's tab host classes used by the main screen's tabs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp", shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class CollectionActivityTest {

    @Rule
    public final StartedApp start = new StartedApp();

    private ApiServer server;
    private Application app;
    // One account manager instance is shared by every test here, so setUp clears its current
    // account to keep a sign-in from carrying into the next test.
    private final AccountManager accounts = AccountManager.getInstance();

    @Before
    public void setUp() throws Exception {
        app = start.app;
        server = start.server;
        // Finishing every activity left by an earlier test matters because these tests look
        // activities up by class on this stack.
        ActivityStack.getInstance().finishAll();
        accounts.init(app);
        accounts.removeCurrentAccount();
    }

    @After
    public void tearDown() throws Exception {
        MainScreen.close();
        server.shutdown();
    }


    // Signs a user in on both sides. The server gets a users row whose token is "token-" plus the
    // uid, the client sends that same token in its header, and the account manager saves an
    // account with the same uid and token. Screens' requests therefore resolve to this user, and a
    // later call for another uid moves the header to that uid's token, which is how the tests
    // switch readers.
    private void signIn(String uid, String name) throws InterruptedException {
        JSONObject user = new JSONObject();
        user.put("uid", uid);
        user.put("token", "token-" + uid);
        user.put("display_name", name);
        user.put("user_type", "mobile");
        server.store().insert("users", user);
        ApiClient.getInstance().setHeaders(Collections.singletonMap("X-Ivanka-Token", "token-" + uid));
        AccountEntity account = new AccountEntity();
        account.uid = uid;
        account.token = "token-" + uid;
        account.user_type = "mobile";
        accounts.saveAccount("", account);
    }

    @Test
    public void myCommentsListTheUsersOwnComments() throws Exception {
        // User 2001 owns two comments on article 3990, whose title the list shows beside them.
        signIn("2001", "张三");
        server.store().insert("articles", JSONObject.parseObject("{\"id\":\"3990\",\"title\":\"央行宣布降准\"}"));
        for (String text : new String[]{"降准利好股市", "汇率还会再涨"}) {
            JSONObject comment = new JSONObject();
            comment.put("uid", "2001");
            comment.put("resource_id", "3990");
            comment.put("content", text);
            // created_at is in seconds, hence the millisecond clock divided by 1000.
            comment.put("created_at", System.currentTimeMillis() / 1000);
            server.store().insert("comments", comment);
        }
        // A comment by uid 2002, with no article, that must stay off 2001's list.
        JSONObject other = new JSONObject();
        other.put("uid", "2002");
        other.put("content", "别人的评论");
        server.store().insert("comments", other);

        // the Me tab's menu row 我的评论
        View root = ThemeTestSupport.fromMeMenu("我的评论", UserCommentReplyActivity.class);
        // Waits until both a comment and the title of its article have rendered, so the rows are
        // bound before the other checks run.
        await(() -> texts(root).contains("降准利好股市") && texts(root).contains("央行宣布降准"));
        assertTrue(texts(root).contains("汇率还会再涨"));
        assertFalse(texts(root).contains("别人的评论"));
        // ← closes the screen
        Activity comments = ActivityStack.getInstance().getActivity(UserCommentReplyActivity.class);
        Finger.tap(root.findViewById(R.id.base_titlebar_back));
        assertTrue(comments.isFinishing());
        // Continues in the same run because the reply scenario needs the MainActivity that opening
        // the Me menu left on the activity stack.
        aReplyReachesTheRepliesOfTheCommentsWriter();
    }

    /**
     * 张三 answers 吴九's comment on 3002 (News tab → the article → its comments → the comment's 评论 button),
     * then again from the comment's row (its box hinting 回复吴九:), the reply shown under the comment after a
     * pull; signed in as 吴九, 我的 → 消息中心 opens 回复 counting both, each shown with the comment it quotes,
     * and a tap on a reply opens 3002's comments.
     */
    private void aReplyReachesTheRepliesOfTheCommentsWriter() throws Exception {
        // User 2009 needs a display name, which the reply box's hint and the message centre show.
        server.store().insert("users", JSONObject.parseObject("{\"uid\":\"2009\",\"display_name\":\"吴九\"}"));
        // The comment being answered. insert hands back the row, and its id is later matched
        // against the second reply's root_comment_id.
        JSONObject answered = server.store().insert("comments", JSONObject.parseObject("{\"uid\":\"2009\",\"content\":\"人民币还有升值空间\","
                + "\"resource_type\":\"article\",\"resource_id\":\"3002\",\"status\":\"published\",\"created_at\":1700000800}"));
        MainActivity main = (MainActivity) ActivityStack.getInstance().getActivity(MainActivity.class);
        MainScreen.tapTab(main, "资讯");
        // Polls until the news fragment is attached under this tag, then returns it.
        NewsMainFragment news = MainScreen.await(() -> (NewsMainFragment) main.getSupportFragmentManager().findFragmentByTag("011"));
        Finger.tap(NewsMainFragmentTest.feedRow(news, "美元指数回落，人民币汇率走强"));
        NewsDetailActivityNew article = NewsMainFragmentTest.readOpenedArticle();
        View bar = article.detailFragment.requireView().findViewById(R.id.allowView);
        // The article's bottom bar only takes a tap once it has a click listener and is on screen.
        MainScreen.until(() -> bar.hasOnClickListeners() && bar.isShown());
        Finger.tap(bar.findViewById(R.id.comment_parent));
        NewsMainFragmentTest.turned(article.findViewById(R.id.viewPager));
        // Page 1 of the detail pager holds the comments after the bar's comment button has turned
        // the pager.
        View page = article.getPagerAdapter().getItem(1).requireView();
        await(() -> texts(page).contains("人民币还有升值空间"));
        // Taps the 评论 button in the row whose text is the answered comment, which opens an
        // IntCommentDialog on the article.
        Finger.tap(ThemeTestSupport.inRow(page, "人民币还有升值空间", R.id.comment));
        View box = MallServer.dialog(article, IntCommentDialog.class);
        ((EditText) box.findViewById(R.id.editText)).setText("升值要看出口");
        Finger.tap(box.findViewById(R.id.send));
        // Polls the store until the first reply has been saved.
        await(() -> server.store().find("comments", "content", "升值要看出口") != null);

        // a finger on the comment's row (its time): the reply box
        StandInServer.settle();
        // A tap on the row's time view is the second reply path: a CommentDialogFragment addressed
        // to the comment's author.
        Finger.tap(ThemeTestSupport.inRow(page, "人民币还有升值空间", R.id.updateTimeTv));
        EditText reply = MallServer.dialog(article, CommentDialogFragment.class).findViewById(R.id.editText);
        assertEquals("回复吴九:", reply.getHint().toString());
        reply.setText("要看美联储");
        // Sends with the keyboard's send action rather than a button.
        reply.onEditorAction(EditorInfo.IME_ACTION_SEND);
        await(() -> server.store().find("comments", "content", "要看美联储") != null);
        // The second reply is filed under the answered comment: its root_comment_id is that
        // comment's id.
        assertEquals(answered.getString("id"), server.store().find("comments", "content", "要看美联储").getString("root_comment_id"));
        StandInServer.settle();
        // Drags the list down from 20% to 90% of its height over 300 ms, a pull that reloads the
        // comments.
        Finger.swipe(page.findViewById(R.id.recycleView), 0.5f, 0.2f, 0.5f, 0.9f, 300);
        // after the pull the reply stands under the comment, no longer as a comment of its own
        await(() -> texts(page).contains("张三 : 要看美联储") && !texts(page).contains("要看美联储"));

        StandInServer.settle();
        // Switches the reader to 2009, the answered comment's author, whose message centre should
        // hold both replies.
        signIn("2009", "吴九");
        View messages = ThemeTestSupport.fromMeMenu(main, "消息中心", MineMessageActivity.class);
        // The newest tab's count reads 2, one for each reply, and the second reply's row must have
        // rendered.
        await(() -> texts(messages).contains("最新  2") && texts(messages).contains("回复了你：要看美联储"));
        // Each reply row quotes the comment it answers in its parentCommentTv.
        assertEquals("人民币还有升值空间", ((TextView) ThemeTestSupport.inRow(messages, "回复了你：升值要看出口", R.id.parentCommentTv)).getText().toString());
        assertEquals("人民币还有升值空间", ((TextView) ThemeTestSupport.inRow(messages, "回复了你：要看美联储", R.id.parentCommentTv)).getText().toString());
        // a finger on the reply: 3002's comments
        Finger.tap(ThemeTestSupport.inRow(messages, "回复了你：要看美联储", R.id.parentCommentTv));
        // The tap starts NewsCommentActivity, where the reply must show under the answered
        // comment, as it did on the article's page.
        View opened = ThemeTestSupport.started(NewsCommentActivity.class).getWindow().getDecorView();
        await(() -> texts(opened).contains("人民币还有升值空间") && texts(opened).contains("张三 : 要看美联储"));
    }

    @Test
    public void likingOneOfMyCommentsCountsTheLikeOnTheServerAndTheRow() throws Exception {
        signIn("2001", "张三");
        JSONObject comment = new JSONObject();
        comment.put("uid", "2001");
        comment.put("content", "降准利好股市");
        comment.put("created_at", System.currentTimeMillis() / 1000);
        comment.put("like_count", 0);
        JSONObject extra = new JSONObject();
        extra.put("resource_title", "央行宣布降准");
        comment.put("extra", extra);
        server.store().insert("comments", comment);

        // The router link only queues an intent on the application; the next line builds that
        // intent into a live UserCommentReplyActivity.
        Router.sharedRouter().open("wscn://qualeno.com/mine/comment", app);
        FragmentActivity comments = Robolectric.buildActivity(UserCommentReplyActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        View root = comments.getWindow().getDecorView();
        await(() -> texts(root).contains("降准利好股市"));
        TextView like = root.findViewById(R.id.likeCountIv);
        like.performClick();
        // The like view shows the count followed by a space, so text starting with "1 " means the
        // count went from 0 to 1.
        await(() -> like.getText().toString().startsWith("1 "));
        // The server records the like by comment id, together with the liker's uid.
        JSONObject held = server.store().find("comment_likes", "comment_id", comment.getString("id"));
        assertEquals("2001", held.getString("uid"));
        // Reads the object that was inserted, so this holds only when the store updates that same
        // instance.
        assertEquals(1, comment.getIntValue("like_count"));
    }

    @Test
    public void likingAReplyInTheMessageCentreCountsItOnTheRowAndTheServer() throws Exception {
        // 2009's comment on article 3002, then 2001's reply to it, addressed to 2009 through
        // reply_to_user_id and reply_to_id.
        JSONObject answered = server.store().insert("comments", JSONObject.parseObject("{\"uid\":\"2009\",\"content\":\"人民币还有升值空间\","
                + "\"resource_type\":\"article\",\"resource_id\":\"3002\",\"created_at\":1700000800}"));
        JSONObject reply = server.store().insert("comments", JSONObject.parseObject("{\"uid\":\"2001\",\"content\":\"升值要看出口\","
                + "\"resource_type\":\"article\",\"resource_id\":\"3002\",\"reply_to_user_id\":\"2009\",\"reply_to_id\":\"" + answered.getString("id")
                + "\",\"like_count\":0,\"created_at\":1700000900}"));
        // Both users get server rows, and the second sign-in leaves 2009 as the reader whose
        // message centre opens.
        signIn("2001", "张三");
        signIn("2009", "吴九");

        // 我的 → 消息中心: the reply, and a finger on its like count
        View messages = ThemeTestSupport.fromMeMenu("消息中心", MineMessageActivity.class);
        await(() -> texts(messages).contains("回复了你：升值要看出口"));
        TextView like = (TextView) ThemeTestSupport.inRow(messages, "回复了你：升值要看出口", R.id.upVoteTv);
        Finger.tap(like);
        await(() -> like.getText().toString().startsWith("1 "));
        // The like is recorded for 2009, the reader, not for 2001, the reply's author.
        assertEquals("2009", server.store().find("comment_likes", "comment_id", reply.getString("id")).getString("uid"));
        // As above, the inserted reply object is read back for its count.
        assertEquals(1, reply.getIntValue("like_count"));
    }

    @Test
    public void aFavouriteEventShowsItsGuestsUnderTheirLabel() throws Exception {
        signIn("2001", "张三");
        server.store().insert("newsrooms", JSONObject.parseObject("{\"id\":\"7104\",\"title\":\"年终策略会图文直播\",\"room_type\":\"text\","
                + "\"room_status\":\"pending\",\"display_time\":1700000015,\"summary\":{\"guests\":\"陈思远\"}}"));
        server.store().insert("favorites", JSONObject.parseObject("{\"uid\":\"2001\",\"type\":\"newsrooms\",\"resource_id\":\"7104\"}"));

        // 我的 → the favourites count → the 活动 tab
        View me = MainScreen.tab(app, "我的", UserFragment.class).getView();
        // The favourites count is tapped only once it has a click listener, since it may be laid
        // out before it is bound.
        await(() -> me.findViewById(com.qualeno.find.R.id.collectionCountView) != null
                && me.findViewById(com.qualeno.find.R.id.collectionCountView).hasOnClickListeners());
        Finger.tap(me.findViewById(com.qualeno.find.R.id.collectionCountView));
        View favourites = ThemeTestSupport.started(CollectionActivity.class).getWindow().getDecorView();
        // The 活动 tab is chosen first, because the event's title only shows under that tab.
        ThemeTestSupport.tap(favourites, "活动");
        await(() -> texts(favourites).contains("年终策略会图文直播"));
        // The guest names follow the 嘉宾： label within a single text.
        assertTrue(texts(favourites).contains("嘉宾：陈思远"));
    }
}
