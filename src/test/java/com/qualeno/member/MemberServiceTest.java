package com.qualeno.member;

import static com.qualeno.member.Screen.texts;
import static com.qualeno.member.Screen.waitFor;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.pelviza.router.RouterContext;
import com.qualeno.alien.lazyload.lifecycle.ActivityStackCallbacks;
import com.qualeno.global.preferences.GuideStore;
import com.qualeno.helper.utils.UtilsContextManager;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MemberServiceTest {

    @Test
    public void theServiceLinkShowsTheContactOfTheLoginService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UtilsContextManager.getInstance().init(app);
        // The screens the start tracks (AppInitializer registers these callbacks).
        app.registerActivityLifecycleCallbacks(new ActivityStackCallbacks());
        GuideStore.save("{\"wechat\":\"qualeno_kf\",\"phone\":\"400-820-0000\",\"time\":\"9:00-18:00\"}");
        AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

        // wscn://qualeno.com/member/service?type=login, as the settings and login screens open it.
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "login");
        Bundle extras = new Bundle();
        extras.putString("url", "wscn://qualeno.com/member/service?type=login");
        new MemberServiceHandler().run(new RouterContext(params, extras, screen));

        waitFor(() -> !screen.getSupportFragmentManager().getFragments().isEmpty());
        Fragment dialog = screen.getSupportFragmentManager().getFragments().get(0);
        waitFor(() -> dialog.getView() != null);
        assertTrue(texts(dialog.getView()).contains("登录遇到问题？"));
        assertTrue(texts(dialog.getView()).contains("qualeno_kf"));
        assertTrue(texts(dialog.getView()).contains("400-820-0000"));
    }
}
