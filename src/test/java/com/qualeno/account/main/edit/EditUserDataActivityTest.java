package com.qualeno.account.main.edit;

import static com.qualeno.find.Main.MeScreens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.qualeno.account.R;
import com.qualeno.find.Main.UserFragment;
import com.qualeno.global.customView.SettingItemView;
import com.qualeno.theme.ThemeTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The profile the Me tab's avatar opens: editing the nickname. */
@RunWith(RobolectricTestRunner.class)
public class EditUserDataActivityTest {

    @Rule
    public final ThemeTestSupport.StandIn start = new ThemeTestSupport.StandIn();

    @Test
    public void aNewNicknameReachesTheServerAndTheProfileRow() throws Exception {
        start.signIn("3001");
        JSONObject user = start.store().find("users", "uid", "3001");
        user.put("display_name", "张三");
        user.put("user_type", "mobile");

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UserFragment me = new UserFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, me).commitNow();
        await(() -> me.getView().findViewById(com.qualeno.find.R.id.avatarIv) != null);
        me.getView().findViewById(com.qualeno.find.R.id.avatarIv).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(EditUserDataActivity.class.getName(), next.getComponent().getClassName());
        EditUserDataActivity profile = Robolectric.buildActivity(EditUserDataActivity.class, next).setup().get();
        SettingItemView row = profile.findViewById(R.id.nickName);
        await(() -> "张三".equals(row.getRightText()));

        row.performClick();
        next = shadowOf(profile).getNextStartedActivity();
        assertEquals(EditNickNameActivity.class.getName(), next.getComponent().getClassName());
        EditNickNameActivity edit = Robolectric.buildActivity(EditNickNameActivity.class, next).setup().get();
        EditText box = edit.findViewById(R.id.nickName);
        assertEquals("张三", box.getText().toString());
        box.setText("李四");
        edit.findViewById(R.id.submit).performClick();
        await(() -> "李四".equals(start.store().find("users", "uid", "3001").getString("display_name")) && edit.isFinishing());

        shadowOf(profile).receiveResult(next, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals("李四", row.getRightText());
        assertTrue(edit.isFinishing());
    }
}
