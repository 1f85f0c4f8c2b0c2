package com.qualeno.it;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.qualeno.alien.StartedApp;
import com.qualeno.baseui.customView.PullToRefreshCustomRecyclerView;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.stubserver.ApiServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CompanySearchActivityTest {

    @Rule
    public final StartedApp start = new StartedApp();

    private ApiServer server;

    @Before
    public void seed() {
        server = start.server;
        server.store().table("kvconfig").put("companydatacondition", JSON.parseObject("{"
                + "\"industry\":[{\"label\":\"半导体\",\"value\":\"semi\"},{\"label\":\"生物医药\",\"value\":\"bio\"}],"
                + "\"status\":[{\"label\":\"已上市\",\"value\":\"listed\"}]}"));
        company("801", "芯片科技", "semi", "半导体", 2015);
        company("802", "康达生物", "bio", "生物医药", 2018);
        company("803", "芯源微电", "semi", "半导体", 2012);
    }

    private void company(String themeId, String name, String industry, String industryLabel, int year) {
        server.store().insert("companies", JSON.parseObject("{\"id\":\"c" + themeId + "\",\"name\":\"" + name
                + "\",\"industry\":\"" + industry + "\",\"industry_label\":\"" + industryLabel
                + "\",\"found_year\":" + year + ",\"status\":\"listed\",\"status_label\":\"已上市\","
                + "\"associated_theme_id\":" + themeId + ",\"theme_content\":{\"id\":\"" + themeId
                + "\",\"title\":\"" + name + "\",\"desc\":\"" + name + "的主题\",\"is_followed\":false},"
                + "\"business_data\":{\"found_year\":\"" + year + "-05-01\",\"legal_person\":\"张三\","
                + "\"business_scope\":\"研发与销售\"}}"));
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("not shown in time");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
    }

    private static List<String> names(RecyclerView list) {
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.companyName);
            if (name != null) {
                shown.add(name.getText().toString());
            }
        }
        return shown;
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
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

    private static <T extends Activity> T open(String url, Class<T> screen) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UrlRouter.open(url, host);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().visible().get();
    }

    @Test
    public void theCompanyDatabaseListsTheCompaniesAndTheIndustryFilterNarrowsIt() throws Exception {
        CompanySearchActivity search = open("wscn://qualeno.com/kechuang/db", CompanySearchActivity.class);
        RecyclerView list = ((PullToRefreshCustomRecyclerView) search.findViewById(R.id.recycleView)).getCustomRecycleView();
        await(() -> names(list).size() == 3);
        assertEquals(List.of("芯片科技", "康达生物", "芯源微电"), names(list));

        View industries = search.findViewById(R.id.industryFilterView);
        search.findViewById(R.id.industryIv).performClick();
        await(() -> withText(industries, "生物医药") != null);
        ((View) withText(industries, "生物医药").getParent()).performClick();
        industries.findViewById(R.id.okTv).performClick();

        await(() -> names(list).size() == 1);
        assertEquals(List.of("康达生物"), names(list));
    }

    @Test
    public void aCompanyLinkShowsItsProfile() throws Exception {
        CompanyDetailActivity detail = open("wscn://qualeno.com/kechuang/companies/802", CompanyDetailActivity.class);
        View header = detail.findViewById(R.id.headerContainer);
        await(() -> withText(header, "张三") != null);

        assertEquals("康达生物", ((TextView) header.findViewById(R.id.titleTv)).getText().toString());
        assertEquals("已上市", ((TextView) header.findViewById(R.id.statusLabel)).getText().toString());
        assertEquals("2018年成立", ((TextView) header.findViewById(R.id.statusTv)).getText().toString());
        assertEquals(View.VISIBLE, withText(header, "研发与销售").getVisibility());
    }
}
