package com.qualeno.premium;

import static com.qualeno.member.Screen.texts;
import static com.qualeno.member.Screen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.qualeno.helper.utils.date.TimeFormatter;
import com.qualeno.premium.main.activity.PremiumMasterActivity;
import com.qualeno.premium.main.activity.PremiumNewRankListActivity;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PremiumRankTest {

    @Rule
    public final MallServer mall = new MallServer();

    @Test
    public void newRanksListTheNewestTopicsFirst() throws Exception {
        PremiumNewRankListActivity activity = mall.open("wscn://qualeno.com/premium/new/ranks");
        View root = activity.getWindow().getDecorView();
        waitFor(() -> texts(root).containsAll(List.of("价值投资大师课", "利率与汇率十二讲", "最新上架")));
        List<String> shown = texts(root);
        // Newest first: the masters' course, then the rate course.
        assertTrue(shown.toString(), shown.indexOf("价值投资大师课") < shown.indexOf("利率与汇率十二讲"));
        // a year's subscription is priced per year
        waitFor(() -> texts(root).contains("¥199.00/年"));
    }

    @Test
    public void mastersListTheMasterCourses() throws Exception {
        PremiumMasterActivity activity = mall.open("wscn://qualeno.com/member/topics");
        View root = activity.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("价值投资大师课"));
        assertEquals(-1, texts(root).indexOf("全球宏观周报"));
        // its count of contents and when the newest came
        assertTrue(texts(root).contains("共10篇  " + TimeFormatter.formatTime(1765500000L, "yyyy-MM-dd HH:mm") + "更新"));
    }
}
