/*
 * Drives the text live room screen end to end, from the news feed's cards and from routed URLs,
 * against the stub API server. Rows inserted into the server's store make server-side events
 * happen: a host's message pushed over the room's socket, a membership taking effect. waitFor then
 * polls until the screen shows the result. reader signs a user in; open routes a URL from a bare
 * host activity and keeps the built room controller in room, which leave takes down after
 * StandInServer.settle has let pending server work finish.
 */
package com.qualeno.liveroom.livetext.activity;

import static com.qualeno.member.Screen.texts;
import static com.qualeno.member.Screen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.qualeno.alien.Finger;
import com.qualeno.alien.MainScreen;
import com.qualeno.alien.RealTabHost;
import com.qualeno.alien.StandInServer;
import com.qualeno.alien.StartedApp;
import com.qualeno.alien.dialog.UmengShareDialog;
import com.qualeno.baseui.customView.PullToRefreshCustomRecyclerView;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.liveroom.R;
import com.qualeno.member.activity.MemberCenterActivity;
import com.qualeno.newsmain.Main.NewsMainFragment;
import com.qualeno.newsmain.Main.NewsMainFragmentTest;
import com.qualeno.order.Shopper;
import com.qualeno.stubserver.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class LiveTextActivityTest {

    @Rule
    public final StartedApp start = new StartedApp();

    private ApiServer server;
    // A plain activity that serves only as the context UrlRouter starts from, so that the intent
    // it fires can be read back and checked.
    private Activity host;
    // Set only by open; rooms opened from the feed are started by the app and never stored here.
    private ActivityController<LiveTextActivity> room;

    @Before
    public void openHost() {
        server = start.server;
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void leave() {
        // Settling first lets pending server work finish before the room's activity is torn down.
        StandInServer.settle();
        if (room != null) {
            // Pause, stop and destroy in lifecycle order, as a real leave would.
            room.pause().stop().destroy();
        }
        MainScreen.close();
    }

    private JSONObject reader(String uid) throws Exception {
        // Signs the uid in, then sets a display name and a mobile derived from it on the returned
        // user object, e.g. uid 9500 gives 读者9500.
        JSONObject user = Shopper.signIn(server, uid, 0);
        user.put("display_name", "读者" + uid);
        user.put("mobile", "139" + uid);
        return user;
    }

    private View open(String url) {
        UrlRouter.open(url, host);
        Intent next = shadowOf(host).getNextStartedActivity();
        // Fails at once if the router chose any screen other than the text room.
        assertEquals(LiveTextActivity.class.getName(), next.getComponent().getClassName());
        room = Robolectric.buildActivity(LiveTextActivity.class, next).setup();
        return room.get().getWindow().getDecorView();
    }

    private static View viewWithText(View root, String text) {
        // Depth-first and in child order, returning the first TextView whose text contains the
        // wanted text; containment is enough, so a longer label also matches.
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Rect onScreen(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        // Screen coordinates of the view's top-left corner plus its width and height give its
        // on-screen bounds.
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    private int messagesOf(String uid) {
        // Counts stored room messages whose user id, read as a string, equals uid, across all
        // rooms.
        return server.store().where("streamer_messages",
                message -> uid.equals(message.getJSONObject("user").getString("id"))).size();
    }

    @Test
    public void aTextRoomShowsItsStreamTakesTheReadersPostAndThePushedMessagesOnce() throws Exception {
        reader("9500");
        // The feed's card of a room still to come opens it; the reader books it.
        NewsMainFragment news = MainScreen.tab(start.app, "资讯", NewsMainFragment.class);
        NewsMainFragmentTest.feedRow(news, "年终策略会图文直播").performClick();
        View coming = NewsMainFragmentTest.openedScreen(LiveTextActivity.class).getWindow().getDecorView();
        TextView book = coming.findViewById(R.id.book_status);
        // The booking button must be both shown and reading 预约 before it is tapped.
        waitFor(() -> book.isShown() && "预约".contentEquals(book.getText()));
        book.performClick();
        waitFor(() -> "已预约".contentEquals(book.getText()));
        // The booking is stored against the reader, and its streamer_id is the room booked, 7104.
        assertEquals("7104", server.store().find("streamer_reserves", "uid", "9500").getString("streamer_id"));

        // The card of the room that is on opens it.
        NewsMainFragmentTest.feedRow(news, "早盘策略图文直播").performClick();
        LiveTextActivity living = NewsMainFragmentTest.openedScreen(LiveTextActivity.class);
        View page = living.getWindow().getDecorView();

        waitFor(() -> texts(page).contains("早盘策略图文直播"));
        waitFor(() -> texts(page).contains("券商板块异动，关注量能是否持续。"));
        assertTrue(texts(page).contains("早盘两市小幅高开，成交温和。"));
        waitFor(() -> texts(page).contains("早盘策略月卡"));
        // The audience's tab has its list: its first load replaces what came before it.
        View audience = living.getFragments().get(1).getView();
        waitFor(() -> viewWithText(audience, "老师，半导体还能拿吗？") != null);

        // The room's socket is open: what is posted from now on comes to the tabs over it.
        waitFor(() -> server.store().table("streamer_online").getIntValue("7101") > 0);
        // A blank message is not sent; a reader's words go to the audience's tab.
        TextView input = page.findViewById(R.id.tv_content);
        input.setText("   ");
        page.findViewById(R.id.send).performClick();
        // Running queued tasks lets a send of the blank text finish, so the count below of exactly
        // one message also proves nothing blank was posted.
        shadowOf(Looper.getMainLooper()).idle();
        input.setText("券商还能追吗？");
        page.findViewById(R.id.send).performClick();
        waitFor(() -> messagesOf("9500") == 1);
        JSONObject posted = server.store().find("streamer_messages", "content", "券商还能追吗？");
        // The reader's post is stored as an interactive message of room 7101.
        assertEquals("interactive", posted.getString("content_type"));
        assertEquals("7101", posted.getString("resource_id"));

        // The host's new message comes over the room's socket and shows once, at the end.
        JSONObject pushed = new JSONObject();
        // nextId gives each inserted message its own id.
        pushed.put("id", server.store().nextId());
        pushed.put("resource_id", "7101");
        pushed.put("content_type", "live");
        pushed.put("created_at", System.currentTimeMillis() / 1000);
        pushed.put("content", "午后北向资金转为净流入。");
        pushed.put("user", JSONObject.parseObject("{\"id\": 9001, \"display_name\": \"陈思远\", \"user_type\": \"host\"}"));
        server.store().insert("streamer_messages", pushed);
        waitFor(() -> texts(page).contains("午后北向资金转为净流入。"));
        // Exactly one copy shows, so the pushed message was not added a second time.
        assertEquals(1, Collections.frequency(texts(page), "午后北向资金转为净流入。"));

        // The audience's tab holds the question asked before and the reader's post.
        ((androidx.viewpager.widget.ViewPager) page.findViewById(R.id.view_pager)).setCurrentItem(1);
        waitFor(() -> texts(page).contains("券商还能追吗？"));
        assertTrue(texts(page).toString(), texts(page).toString().contains("老师，半导体还能拿吗？"));
    }

    private static View itemWithText(View root, String text) {
        View view = viewWithText(root, text);
        // Climbs from the matched text until its parent is a RecyclerView, giving the list item
        // that holds it; null when no view holds the text.
        while (view != null && !(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private JSONObject message(String room, String type, String content) {
        // A host message (user 9001) for the given room, created now in seconds, with a fresh id
        // from the store.
        JSONObject message = new JSONObject();
        message.put("id", server.store().nextId());
        message.put("resource_id", room);
        message.put("content_type", type);
        message.put("created_at", System.currentTimeMillis() / 1000);
        message.put("content", content);
        message.put("user", JSONObject.parseObject("{\"id\": 9001, \"display_name\": \"陈思远\", \"user_type\": \"host\"}"));
        return message;
    }

    @Test
    public void anEmojiPickedFromThePanelGoesIntoTheCommentBoxAndIsPosted() throws Exception {
        // a reader whose id is not a number
        reader("r9700");
        View page = open("wscn://qualeno.com/liveroom/7101");
        waitFor(() -> texts(page).contains("早盘策略图文直播"));

        // "+" opens the panel, its emoji key the emoji grid; a tapped emoji lands in the comment box.
        page.findViewById(R.id.add_pic1).performClick();
        page.findViewById(R.id.emojiIv1).performClick();
        waitFor(() -> itemWithText(page.findViewById(R.id.emojiView), "😂") != null);
        itemWithText(page.findViewById(R.id.emojiView), "😂").performClick();
        TextView input = page.findViewById(R.id.tv_content);
        input.append("冲");
        // The emoji lands before the appended character, so the box reads the emoji followed by 冲.
        assertEquals("😂冲", input.getText().toString());

        page.findViewById(R.id.send).performClick();
        waitFor(() -> server.store().find("streamer_messages", "content", "😂冲") != null);
        // The post with the emoji is stored against room 7101 even though the reader's id is not a
        // number.
        assertEquals("7101", server.store().find("streamer_messages", "content", "😂冲").getString("resource_id"));
    }

    @Test
    public void aMessageArrivingBelowTheReadRowsShowsTheNewMessagesPillWhichLeadsToIt() throws Exception {
        reader("9800");
        // The clone of room 7101 becomes a room 7103 that has only the messages inserted below;
        // changing the copy's id leaves the stored 7101 row as it was.
        JSONObject newRoom = (JSONObject) server.store().find("streamers", "id", "7101").clone();
        newRoom.put("id", 7103);
        server.store().insert("streamers", newRoom);
        // Twenty messages make the live list long enough for its first row to be scrolled away
        // from the end.
        for (int i = 1; i <= 20; i++) {
            server.store().insert("streamer_messages", message("7103", "live", "盘中快讯第" + i + "条"));
        }
        View page = open("wscn://qualeno.com/liveroom/7103");
        waitFor(() -> texts(page).contains("盘中快讯第20条"));
        // The reader scrolls back up; the tabs are turned once, which puts the pill on the live tab.
        waitFor(() -> server.store().table("streamer_online").getIntValue("7103") > 0);
        ViewPager pager = page.findViewById(R.id.view_pager);
        pager.setCurrentItem(1);
        pager.setCurrentItem(0);
        // A tab's list that loads scrolls the shown tab to its end: the audience's tab loads first.
        StandInServer.settle();
        RecyclerView list = ((PullToRefreshCustomRecyclerView) room.get().getCurrentFragmentView()
                .findViewById(R.id.recycleView)).getCustomRecycleView();
        list.scrollToPosition(0);
        waitFor(() -> texts(page).contains("盘中快讯第1条"));
        View pill = page.findViewById(R.id.unread_msg_reply);
        // The pill stays hidden until a message arrives while the reader is away from the end.
        assertEquals(View.GONE, pill.getVisibility());

        server.store().insert("streamer_messages", message("7103", "live", "尾盘资金回流消费板块。"));
        waitFor(() -> pill.getVisibility() == View.VISIBLE);
        // One new message gives the count 1 in the pill's text, and the message itself stays out
        // of sight below the read rows.
        assertEquals("1条新消息", ((TextView) pill).getText().toString());
        assertFalse(texts(page).contains("尾盘资金回流消费板块。"));

        pill.performClick();
        waitFor(() -> texts(page).contains("尾盘资金回流消费板块。"));
        // Tapping the pill brings the new message into view and hides the pill again.
        assertEquals(View.GONE, pill.getVisibility());
    }

    @Test
    // text measured as drawn: with legacy graphics the lock's label measures a few pixels wide, and a tap at its centre opened nothing
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPaidRoomLeadsANonMemberToTheGoldMembershipAndAGoldMemberUnlocksIt() throws Exception {
        reader("9600");
        // the feed's card of the paid room opens it
        NewsMainFragment news = MainScreen.tab(start.app, "资讯", NewsMainFragment.class);
        NewsMainFragmentTest.feedRow(news, "黄金会员专享：美联储议息夜").performClick();
        LiveTextActivity locked = NewsMainFragmentTest.openedScreen(LiveTextActivity.class);
        View page = locked.getWindow().getDecorView();
        waitFor(() -> viewWithText(page, "解锁查看完整内容") != null);
        // The locked room hides its content until unlocked.
        assertFalse(texts(page).contains("点阵图显示年内仍有两次降息。"));

        // The room's share sheet: its first operation stands beside the second, and copies the room's own link.
        Finger.tap(page.findViewById(R.id.icon_share));
        // Waits until the share dialog fragment exists and has a view.
        UmengShareDialog sheet = MainScreen.await(() -> (UmengShareDialog) locked.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof UmengShareDialog && f.getView() != null).findFirst().orElse(null));
        RecyclerView operations = sheet.getView().findViewById(R.id.gv_operations);
        // The sheet must have both operations laid out with a width and no running animation
        // before its items' positions can be measured.
        MainScreen.until(() -> operations.getChildCount() == 2 && operations.getChildAt(1).getWidth() > 0 && !operations.isAnimating());
        View copy = operations.findContainingItemView(viewWithText(operations, "复制链接"));
        View browser = operations.findContainingItemView(viewWithText(operations, "在浏览器打开"));
        Rect copyShown = onScreen(copy.findViewById(R.id.operations_item));
        assertTrue(onScreen(copy).contains(copyShown));
        // The copy item's label lies inside its own item and ends at or before the browser item's
        // label starts, so the two stand side by side.
        assertTrue(copyShown.right <= onScreen(browser.findViewById(R.id.operations_item)).left);
        Finger.tap(viewWithText(operations, "复制链接"));
        // The copied link is the room's own, 7102, the paid room.
        assertEquals("http://qualeno.com/liveroom/7102",
                ((ClipboardManager) locked.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());

        // a non-member's tap leads to the gold membership, which unlocks it
        Finger.tap(viewWithText(page, "解锁查看完整内容"));
        View centre = NewsMainFragmentTest.openedScreen(MemberCenterActivity.class).getWindow().getDecorView();
        waitFor(() -> texts(centre).contains("立即开通黄金会员"));
        // Reaching the membership screen grants no privilege by itself.
        assertTrue(server.store().all("privileges_received").isEmpty());

        // A gold member (as joining makes one) comes back by the card and spends one of the membership's unlocks.
        server.store().insert("vips", JSONObject.parseObject("{\"uid\":\"9600\",\"vip_type\":\"gold\",\"end_time\":"
                + (System.currentTimeMillis() / 1000 + 86400) + "}"));
        View card = NewsMainFragmentTest.feedRow(news, "黄金会员专享：美联储议息夜");
        ((RecyclerView) card.getParent()).scrollBy(0, card.getTop());
        Finger.tap(card);
        LiveTextActivity paid = NewsMainFragmentTest.openedScreen(LiveTextActivity.class);
        View room = paid.getWindow().getDecorView();
        waitFor(() -> viewWithText(room, "解锁查看完整内容") != null);
        Finger.tap(viewWithText(room, "解锁查看完整内容"));
        waitFor(() -> paid.getSupportFragmentManager().findFragmentByTag("unlockLiveText") != null);
        View dialog = paid.getSupportFragmentManager().findFragmentByTag("unlockLiveText").getView();
        Finger.tap(dialog.findViewById(R.id.unlock));

        waitFor(() -> texts(room).contains("点阵图显示年内仍有两次降息。"));
        // The unlock spends a privilege recorded against the reader for room 7102.
        assertEquals("7102", server.store().find("privileges_received", "uid", "9600").getString("resource_id"));
    }
}
