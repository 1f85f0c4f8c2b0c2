package com.qualeno.find.Main;

import static com.qualeno.find.Main.MeScreens.await;
import static com.qualeno.find.Main.MeScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.account.main.entity.AccountEntity;
import com.qualeno.alien.Finger;
import com.qualeno.alien.MainScreen;
import com.qualeno.alien.RealTabHost;
import com.qualeno.alien.StartedApp;
import com.qualeno.find.R;
import com.qualeno.find.Main.subscription.FindCountManager;
import com.qualeno.find.Main.widget.UserMiddleView;
import com.pelviza.router.Router;
import com.qualeno.messagecenter.main.CollectionActivity;
import com.qualeno.messagecenter.main.MineMessageActivity;
import com.qualeno.rpc.ApiClient;
import com.qualeno.rpc.url.ApiConfig;
import com.qualeno.setting.Main.SettingActivity;
import com.qualeno.stubserver.ApiServer;
import com.qualeno.stubserver.Store;
import com.qualeno.theme.ThemeTestSupport;
import com.tubb.smrv.SwipeHorizontalMenuLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp", shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class UserFragmentTest {

    @Rule
    public final StartedApp start = new StartedApp();

    private ApiServer server;
    private final AccountManager accounts = AccountManager.getInstance();

    @Before
    public void setUp() throws Exception {
        Application app = start.app;
        server = start.server;
        accounts.init(app);
        accounts.removeCurrentAccount();
    }

    @After
    public void tearDown() throws Exception {
        MainScreen.close();
        server.shutdown();
    }


    /** A user the server knows, with two favourites, a gold membership and three unread replies. */
    private void signIn() throws InterruptedException {
        Store store = server.store();
        JSONObject user = new JSONObject();
        user.put("uid", "2001");
        user.put("token", "token-2001");
        user.put("display_name", "张三");
        user.put("user_type", "mobile");
        user.put("mobile", "+8613900000000");
        store.insert("users", user);
        for (int i = 0; i < 2; i++) {
            JSONObject favorite = new JSONObject();
            favorite.put("uid", "2001");
            store.insert("favorites", favorite);
        }
        JSONObject vip = new JSONObject();
        vip.put("uid", "2001");
        vip.put("vip_type", "gold");
        vip.put("end_time", System.currentTimeMillis() / 1000 + 30 * 24 * 3600);
        store.insert("vips", vip);
        for (int i = 0; i < 3; i++) {
            JSONObject reply = new JSONObject();
            reply.put("uid", "2002");
            reply.put("reply_to_user_id", "2001");
            reply.put("content", "回复" + i);
            store.insert("comments", reply);
        }
        // what the app's start does on a login: the token goes with every request
        ApiClient.getInstance().setHeaders(Collections.singletonMap("X-Ivanka-Token", "token-2001"));
        AccountEntity account = new AccountEntity();
        account.uid = "2001";
        account.token = "token-2001";
        account.display_name = "张三";
        account.user_type = "mobile";
        accounts.saveAccount("", account);
        await(accounts::isAccountLoaded);
    }

    /** The Me tab, tapped on the main screen the launcher leads to. */
    private UserFragment openMeTab() throws Exception {
        return MainScreen.tab(start.app, "我的", UserFragment.class);
    }

    @Test
    public void meTabShowsTheAccountItsCountsMembershipsAndTheServersMenu() throws Exception {
        signIn();
        View root = openMeTab().getView();

        // the server's menu, in its groups, only with the entries the app accepts
        await(() -> texts(root).contains("推送设置"));
        List<String> shown = texts(root);
        assertTrue(shown.contains("消息中心"));
        assertTrue(shown.contains("阅读历史"));
        assertTrue(shown.contains("我的订单"));
        // the header: the user's name (with the gold VIP mark), favourites counted by the server
        await(() -> texts(root).stream().anyMatch(t -> t.startsWith("张三")));
        await(() -> "2".equals(((TextView) root.findViewById(R.id.collectionCountView).findViewById(R.id.itemCountTv)).getText().toString()));
        // the membership cards: the gold one held, the platinum one on offer
        await(() -> texts(root).contains("黄金会员"));
        await(() -> texts(root).contains("开通铂金会员"));
        // three unread replies: the message-center row carries the red dot once the count comes after the menu,
        // as when the tab is shown again
        FindCountManager.getInstance().refresh();
        await(() -> root.findViewById(R.id.userRedDot).getVisibility() == View.VISIBLE);
    }

    @Test
    public void signingInTodayAddsPointsOnceAndTheHeaderShowsThem() throws Exception {
        signIn();
        View root = openMeTab().getView();
        await(() -> root.findViewById(R.id.sign_in_login) != null && root.findViewById(R.id.sign_in_login).isShown());
        // the sign button acts once the user's points are in
        await(() -> ((UserMiddleView) root.findViewById(R.id.middleView)).getEntity() != null);
        // before the day's check-in the header shows the points, beside the sign button
        await(() -> "当前积分 0".equals(((TextView) root.findViewById(R.id.introTv)).getText().toString()));
        assertTrue(root.findViewById(R.id.unsign_parent).isShown());

        root.findViewById(R.id.sign_in_login).performClick();
        await(() -> "签到成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        JSONObject score = server.store().find("scores", "uid", "2001");
        assertEquals(5, score.getIntValue("score"));
        await(() -> "当前积分 5".equals(((TextView) root.findViewById(R.id.introTv)).getText().toString()));
        // signed in today: the sign button gives way to the tasks button
        assertEquals(View.VISIBLE, root.findViewById(R.id.do_task).getVisibility());
        assertFalse(root.findViewById(R.id.unsign_parent).isShown());
    }

    @Test
    public void theFavouritesCountOpensTheFavouritesWithTheUsersArticles() throws Exception {
        Router.sharedRouter().attachApplication(RuntimeEnvironment.getApplication());
        signIn();
        JSONObject article = new JSONObject();
        article.put("id", "901");
        article.put("title", "央行宣布降准");
        server.store().insert("articles", article);
        JSONObject favorite = new JSONObject();
        favorite.put("uid", "2001");
        favorite.put("type", "articles");
        favorite.put("resource_id", "901");
        server.store().insert("favorites", favorite);
        View root = openMeTab().getView();
        await(() -> texts(root).contains("推送设置"));
        await(() -> "3".equals(((TextView) root.findViewById(R.id.collectionCountView).findViewById(R.id.itemCountTv)).getText().toString()));

        Finger.tap(root.findViewById(R.id.collectionCountView));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CollectionActivity.class.getName(), next.getComponent().getClassName());
        View favourites = Robolectric.buildActivity(CollectionActivity.class, next).setup().get().getWindow().getDecorView();
        await(() -> texts(favourites).contains("央行宣布降准"));

        // a finger swipes the article's row left, over the screen's pager of 文章, 快讯, 报告 and 活动:
        // the row slides open on its red 删除 and the pager stays on 文章
        View row = find(favourites, "央行宣布降准");
        while (!(row instanceof SwipeHorizontalMenuLayout)) {
            row = (View) row.getParent();
        }
        Finger.swipe(row, 0.8f, 0.5f, 0.2f, 0.5f);
        View delete = find(row, "删除");
        Bitmap frame = Bitmap.createBitmap(favourites.getWidth(), favourites.getHeight(), Bitmap.Config.ARGB_8888);
        await(() -> {
            // a frame drawn: the row settles open
            favourites.draw(new Canvas(frame));
            int[] at = new int[2];
            delete.getLocationInWindow(at);
            return at[0] + delete.getWidth() <= favourites.getWidth();
        });
        ViewPager pager = favourites.findViewById(com.qualeno.messagecenter.R.id.viewPager);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(0, pager.getScrollX());
        // 删除 drops the favourite, from the list and at the server
        Finger.tap(delete);
        await(() -> !texts(favourites).contains("央行宣布降准"));
        assertTrue(server.store().where("favorites", f -> "901".equals(f.getString("resource_id"))).isEmpty());
    }

    @Test
    public void loggingOutInTheSettingsEndsTheSessionAndTheHeaderDropsTheUser() throws Exception {
        signIn();
        View root = openMeTab().getView();
        await(() -> texts(root).stream().anyMatch(t -> t.startsWith("张三")));

        root.findViewById(R.id.settingLayout).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, next).setup().get();
        settings.findViewById(com.qualeno.setting.R.id.logout).performClick();
        ThemeTestSupport.await(() -> !accounts.isLogin() && settings.isFinishing());
        assertTrue(ShadowToast.showedToast("已退出登录"));
        assertFalse(server.store().find("users", "uid", "2001").containsKey("token"));
        await(() -> texts(root).stream().noneMatch(t -> t.startsWith("张三")));
    }

    @Test
    public void theMessageCenterRowOpensTheRepliesToTheUser() throws Exception {
        Router.sharedRouter().attachApplication(RuntimeEnvironment.getApplication());
        signIn();
        View root = openMeTab().getView();
        await(() -> texts(root).contains("消息中心"));

        View row = find(root, "消息中心");
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        // The route asks the server for the unread counts first, then opens the tab that has some.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MineMessageActivity.class.getName(), next.getComponent().getClassName());
        MineMessageActivity center = Robolectric.buildActivity(MineMessageActivity.class, next).setup().get();
        View messages = center.getWindow().getDecorView();
        await(() -> texts(messages).containsAll(java.util.Arrays.asList("回复了你：回复0", "回复了你：回复1", "回复了你：回复2")));

        // 赞: nobody liked the user's comments; a swipe up on the empty list leaves it as it is
        Finger.tap(find(messages, "赞"));
        await(() -> find(messages, "还没有人赞过你") != null);
        View empty = find(messages, "还没有人赞过你");
        while (!(empty instanceof RecyclerView)) {
            empty = (View) empty.getParent();
        }
        View likes = empty;
        int[] at = new int[2];
        Bitmap frame = Bitmap.createBitmap(messages.getWidth(), messages.getHeight(), Bitmap.Config.ARGB_8888);
        await(() -> {
            // a frame drawn: the pager slides on to the tab
            messages.draw(new Canvas(frame));
            likes.getLocationInWindow(at);
            return at[0] == 0;
        });
        Finger.swipe(likes, 0.5f, 0.75f, 0.5f, 0.25f);
        await(() -> find(messages, "还没有人赞过你") != null);
        // ← closes the message center
        Finger.tap(messages.findViewById(R.id.base_titlebar_back));
        assertTrue(center.isFinishing());
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim()) && view.isShown()) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
