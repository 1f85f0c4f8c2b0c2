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
import com.qualeno.alien.R;
import com.qualeno.alien.StartedApp;
import com.qualeno.alien.dialog.SharePopupDialog;
import com.qualeno.alien.dialog.UmengShareDialog;
import com.qualeno.share.CustomShareListener;
import com.qualeno.share.ShareEntityBuilder;
import com.qualeno.share.ShareHelper;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareJobTest {

    @Rule
    public final StartedApp start = new StartedApp();

    @After
    public void tearDown() {
        UMShareAPI.setInstalled();
    }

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

    private static <T extends Fragment> T shown(AppCompatActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return type.cast(f);
            }
        }
        return null;
    }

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

    /** Shares an article through the share sheet, tapping WeChat friends on it. */
    private static AppCompatActivity shareToWeChatFromTheSheet() throws InterruptedException {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ShareHelper.share(activity, new ShareEntityBuilder().title("央行降准")
                .url("https://qualeno.com/articles/3001").build(), new CustomShareListener(activity));
        UmengShareDialog sheet = await(() -> shown(activity, UmengShareDialog.class));
        RecyclerView platforms = sheet.getView().findViewById(R.id.gv_share);
        platforms.measure(0, 0);
        platforms.layout(0, 0, 2000, 200);
        platforms.findContainingItemView(withText(platforms, "微信好友")).performClick();
        return activity;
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
        popup("wscn", now - 3600, now - 60);
        JSONObject live = popup("wscn", now - 60, now + 3600);
        UMShareAPI.setInstalled(SHARE_MEDIA.WEIXIN);
        AppCompatActivity activity = shareToWeChatFromTheSheet();

        SharePopupDialog popup = await(() -> shown(activity, SharePopupDialog.class));
        assertEquals("[WEIXIN https://qualeno.com/articles/3001#from=android]", ShareAction.sent().toString());
        assertEquals("分享成功，送你3天会员", ((TextView) popup.getView().findViewById(R.id.shareText)).getText().toString());
        assertEquals("去领取", ((TextView) popup.getView().findViewById(R.id.shareBtn1)).getText().toString());
        assertEquals(View.GONE, popup.getView().findViewById(R.id.shareBtn2).getVisibility());
        await(() -> live.getIntValue("invoked") == 1 ? true : null);
    }

    @Test
    public void aFailedShareShowsNoPopup() throws Exception {
        long now = System.currentTimeMillis() / 1000;
        JSONObject live = popup("wscn", now - 60, now + 3600);
        AppCompatActivity activity = shareToWeChatFromTheSheet();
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
