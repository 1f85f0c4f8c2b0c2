package com.qualeno.member;

import static com.qualeno.member.Screen.texts;
import static com.qualeno.member.Screen.waitFor;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.qualeno.alien.StartedApp;
import com.qualeno.alien.lazyload.lifecycle.ActivityStackCallbacks;
import com.qualeno.global.preferences.GuideStore;
import com.qualeno.helper.utils.UrlRouter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MemberServiceTest {

    @Rule
    public final StartedApp start = new StartedApp();

    @Test
    public void theServiceLinkShowsTheContactOfTheLoginService() throws Exception {
        // The screens the start tracks (AppInitializer registers these callbacks once a process, on
        // the first test's Application).
        start.app.registerActivityLifecycleCallbacks(new ActivityStackCallbacks());
        GuideStore.save("{\"wechat\":\"qualeno_kf\",\"phone\":\"400-820-0000\",\"time\":\"9:00-18:00\"}");
        AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

        // wscn://qualeno.com/member/service?type=login, as the settings and login screens open it.
        UrlRouter.open("wscn://qualeno.com/member/service?type=login", screen);

        waitFor(() -> !screen.getSupportFragmentManager().getFragments().isEmpty());
        Fragment dialog = screen.getSupportFragmentManager().getFragments().get(0);
        waitFor(() -> dialog.getView() != null);
        assertTrue(texts(dialog.getView()).contains("登录遇到问题？"));
        assertTrue(texts(dialog.getView()).contains("qualeno_kf"));
        assertTrue(texts(dialog.getView()).contains("400-820-0000"));
    }
}
