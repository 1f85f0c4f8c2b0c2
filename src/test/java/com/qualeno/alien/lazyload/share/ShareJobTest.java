package com.qualeno.alien.lazyload.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.qualeno.alien.Finger;
import com.qualeno.alien.MainScreen;
import com.qualeno.alien.R;
import com.qualeno.alien.RealTabHost;
import com.qualeno.alien.StartedApp;
import com.qualeno.alien.dialog.SharePopupDialog;
import com.qualeno.alien.dialog.UmengShareDialog;
import com.qualeno.liveroom.livetext.activity.LiveTextActivity;
import com.qualeno.newsmain.Main.NewsMainFragment;
import com.qualeno.newsmain.Main.NewsMainFragmentTest;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The RealTabHost shadows give the main screen real tabs to pick 资讯 from; a fixed 360x720dp xhdpi
 * screen (720 px wide) and native graphics make the widths and measured text below real numbers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi", shadows = {RealTabHost.class, RealTabHost.Spec.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareJobTest {

    @Rule
    public final StartedApp start = new StartedApp();

    @After
    public void tearDown() {
        MainScreen.close();
        // Called with no platform, this leaves none marked installed, so the next test shares with
        // nothing installed unless it marks a platform itself; aFailedShareShowsNoPopup relies on
        // that.
        UMShareAPI.setInstalled();
    }

    // Returns the first non-null value found, idling the main looper every 5 ms; fail throws after
    // 10 s.
    private static <T> T await(Supplier<T> found) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        T value;
        while ((value = found.get()) == null) {
            if (System.currentTimeMillis() > end) {
                fail("not shown in time");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        return value;
    }

    // Only a fragment whose view already exists counts, so a dialog that has been added but not
    // yet created gives null and await keeps waiting; the first match in the manager's order wins.
    private static <T extends Fragment> T shown(AppCompatActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return type.cast(f);
            }
        }
        return null;
    }

    // Depth first, in child order: the first TextView whose text equals the given one exactly
    // (contentEquals also covers styled text), or null if none does.
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Shares the live room of the News tab's feed through its share sheet (分享 in the room's title bar),
     * a finger on WeChat friends. The sheet shows five targets whole across its width, each holding its
     * icon and word.
     */
    private AppCompatActivity shareToWeChatFromTheSheet() throws Exception {
        NewsMainFragment news = MainScreen.tab(start.app, "资讯", NewsMainFragment.class);
        View card = NewsMainFragmentTest.feedRow(news, "早盘策略图文直播");
        // the feed scrolled up as a user scrolls it, so the room's card shows whole
        ((RecyclerView) card.getParent()).scrollBy(0, card.getTop());
        Finger.tap(card);
        LiveTextActivity room = NewsMainFragmentTest.openedScreen(LiveTextActivity.class);
        // Waits until the room shows its own title, that is, until its content has loaded and the
        // title bar is ready to tap.
        MainScreen.until(() -> withText(room.getWindow().getDecorView(), "早盘策略图文直播") != null);
        Finger.tap(room.findViewById(com.qualeno.liveroom.R.id.icon_share));
        UmengShareDialog sheet = await(() -> shown(room, UmengShareDialog.class));
        RecyclerView platforms = sheet.getView().findViewById(R.id.gv_share);
        // Five laid-out rows with no item animation running: the positions and bounds read below
        // are final.
        MainScreen.until(() -> platforms.getChildCount() >= 5 && !platforms.isAnimating());
        for (int i = 0; i < 5; i++) {
            View target = platforms.getLayoutManager().findViewByPosition(i);
            View cell = target.findViewById(R.id.operations_item);
            TextView word = target.findViewById(R.id.tv_operation);
            int[] at = new int[2];
            target.getLocationInWindow(at);
            // The target lies within the window's width: at x 576 with width 144 it ends at 720,
            // which just fits the 720 px window.
            assertTrue(word.getText() + " at " + at[0] + "+" + target.getWidth(),
                    at[0] >= 0 && at[0] + target.getWidth() <= platforms.getRootView().getWidth());
            assertTrue(word.getText() + " runs past its cell", cell.getLeft() >= 0 && cell.getRight() <= target.getWidth());
            // The word's measured text width must not exceed its view's width, or the word is
            // drawn cut.
            assertTrue(word.getText() + " is cut", word.getPaint().measureText(word.getText().toString()) <= word.getWidth());
        }
        Finger.tap(withText(platforms, "微信好友"));
        return room;
    }

    private JSONObject popup(String platform, long from, long to) {
        JSONObject popup = JSON.parseObject("{\"platform\":\"" + platform + "\",\"desc\":\"分享成功，送你3天会员\","
                + "\"buttons\":[{\"name\":\"去领取\",\"action\":\"wscn://qualeno.com/member\","
                + "\"bg_color\":\"#1478F0\",\"text_color\":\"#FFFFFF\"}]}");
        popup.put("start_time", from);
        popup.put("end_time", to);
        return start.server.store().insert("share_popups", popup);
    }

    @Test
    public void aShareFromTheSheetGoesToThePlatformAndShowsTheSuccessPopup() throws Exception {
        long now = System.currentTimeMillis() / 1000;
        // One popup whose window ended a minute ago and one that runs for an hour more: both carry
        // the same words, so only the live one's "invoked" shows which one the app used.
        popup("wscn", now - 3600, now - 60);
        JSONObject live = popup("wscn", now - 60, now + 3600);
        // With WEIXIN marked installed, the share goes through and counts as a success.
        UMShareAPI.setInstalled(SHARE_MEDIA.WEIXIN);
        AppCompatActivity activity = shareToWeChatFromTheSheet();

        SharePopupDialog popup = await(() -> shown(activity, SharePopupDialog.class));
        assertEquals("[WEIXIN http://qualeno.com/liveroom/7101#from=android]", ShareAction.sent().toString());
        assertEquals("分享成功，送你3天会员", ((TextView) popup.getView().findViewById(R.id.shareText)).getText().toString());
        assertEquals("去领取", ((TextView) popup.getView().findViewById(R.id.shareBtn1)).getText().toString());
        assertEquals(View.GONE, popup.getView().findViewById(R.id.shareBtn2).getVisibility());
        // await waits for non-null, so false is mapped to null to keep waiting.
        await(() -> live.getIntValue("invoked") == 1 ? true : null);
    }

    @Test
    public void aFailedShareShowsNoPopup() throws Exception {
        long now = System.currentTimeMillis() / 1000;
        JSONObject live = popup("wscn", now - 60, now + 3600);
        // No platform is marked installed (tearDown reset it), so the share to 微信好友 fails.
        AppCompatActivity activity = shareToWeChatFromTheSheet();
        // Nothing is expected to appear, so the main looper is idled for 50 rounds of 10 ms, about
        // half a second, for a popup to have its chance.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        List<Fragment> popups = new ArrayList<>();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof SharePopupDialog) {
                popups.add(f);
            }
        }
        assertTrue(popups.isEmpty());
        assertEquals(0, live.getIntValue("invoked"));
    }
}
