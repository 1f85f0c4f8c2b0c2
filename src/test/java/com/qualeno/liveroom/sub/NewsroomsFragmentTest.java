package com.qualeno.liveroom.sub;

import static com.qualeno.member.Screen.texts;
import static com.qualeno.member.Screen.waitFor;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.qualeno.alien.StartedApp;
import com.qualeno.baseui.customView.PullToRefreshCustomRecyclerView;
import com.qualeno.global.factory.ClassFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsroomsFragmentTest {

    @Rule
    public final StartedApp start = new StartedApp();

    @Test
    public void theNewsroomsChannelListsTheRoomsNewestFirstUnderTheVideoGroups() throws Exception {
        Fragment channel = ClassFactory.createFragment("qualeno.com/newsrooms");
        assertTrue(String.valueOf(channel), channel instanceof NewsroomsFragment);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, channel).commitNow();
        View page = host.getWindow().getDecorView();

        // The header: the video groups and the first group's videos as the topic.
        waitFor(() -> texts(page).contains("原油周评：供给收紧预期升温"));
        String header = String.join("|", texts(page));
        assertTrue(header, header.contains("三分钟财经") && header.contains("直播间"));
        // Under it the rooms, newest first: the coming live room leads.
        PullToRefreshCustomRecyclerView list = page.findViewById(com.qualeno.baseui.R.id.recycleView);
        list.getCustomRecycleView().scrollToPosition(1);
        waitFor(() -> texts(page).contains("港股早盘直播"));
    }
}
