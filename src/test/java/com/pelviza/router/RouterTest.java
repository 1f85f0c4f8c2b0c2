/*
 * Exercises the Router end to end under Robolectric. The first test maps patterns to an activity,
 * a fragment and a handler, then checks typed path parameters, query parameters, route weight and
 * extras. The second follows a fragment route through the tab host and view pager of HostActivity.
 * The third relies on the route tables loaded when the application is attached and opens real app
 * screens. The nested classes and the parameter loader at the end are the targets these routes
 * reach.
 */
package com.pelviza.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTabHost;
import androidx.viewpager.widget.ViewPager;

import com.obvilin.anotation_api.ParameterLoader;
import com.pelviza.router.fragment.FragmentRouter;
import com.pelviza.router.fragment.IFragmentRouter;
import com.pelviza.router.fragment.SubFragmentRouters;
import com.pelviza.router.model.FragmentRouterModel;
import com.pelviza.router.model.RouterOptions;
import com.qualeno.news.censor.ui.ReportReasonActivity;
import com.qualeno.newsdetail.Main.NewsDetailActivityNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RouterTest {

    @Test
    public void openMatchesPathAndQueryParametersAndDispatchesToActivityOrHandler() {
        Application app = RuntimeEnvironment.getApplication();
        // Two patterns for the same activity; the second types its parameter as string, so a
        // segment such as CN-GDP can match it.
        Router.map("wscn://test.com/companies/:nid", HostActivity.class);
        Router.map("wscn://test.com/calendar/:key{string}/overview", HostActivity.class);
        Bundle weighty = new Bundle();
        weighty.putString("from", "default");
        // The options carry both a bundle and a weight, and the articles/7/comments open below
        // checks each of them.
        RouterOptions heavy = new RouterOptions(weighty);
        heavy.setWeight(5);
        Router.map("wscn://test.com/:type{string}/:nid/comments", HostActivity.class, heavy);
        // Competes for articles/7/comments with the weighted pattern above, which matches too
        // because :type{string} accepts the articles segment.
        Router.map("wscn://test.com/articles/:nid/comments", Fragment.class);
        final RouterContext[] ran = new RouterContext[1];
        // A handler route: a match runs the lambda with its RouterContext instead of starting an
        // activity. The one-element array lets the lambda hand that context back to the test.
        Router.map("wscn://test.com/share/:channel{string}", context -> ran[0] = context);

        // Query parameters become string extras next to the path parameter, and the
        // percent-encoded title arrives decoded.
        Router.sharedRouter().open("wscn://test.com/companies/42?from=push&title=%E6%B5%8B", app);
        // Robolectric records started intents on the application shadow; getNextStartedActivity
        // pops one each call, so every open is checked in turn.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(HostActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("42", started.getStringExtra("nid"));
        assertEquals("push", started.getStringExtra("from"));
        assertEquals("测", started.getStringExtra("title"));

        Router.sharedRouter().open("wscn://test.com/calendar/CN-GDP/overview", app);
        assertEquals("CN-GDP", shadowOf(app).getNextStartedActivity().getStringExtra("key"));
        // an untyped parameter takes numbers only
        assertFalse(Router.sharedRouter().hasRoute("wscn://test.com/companies/abc"));
        try {
            Router.sharedRouter().open("wscn://test.com/companies/abc", app);
            // Reached only if open returns normally for a url that has no route.
            fail();
        } catch (RouteNotFoundException expected) {
        }

        // the weighted mapping wins over the more literal one and brings its default extras
        Router.sharedRouter().open("wscn://test.com/articles/7/comments", app);
        started = shadowOf(app).getNextStartedActivity();
        assertEquals(HostActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("articles", started.getStringExtra("type"));
        assertEquals("default", started.getStringExtra("from"));

        Bundle extras = new Bundle();
        extras.putString("title", "t");
        Router.sharedRouter().open("wscn://test.com/share/wechat?img=a.png", extras, app);
        // Null shows the handler route started no activity.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("wechat", ran[0].getParams().get("channel"));
        assertEquals("a.png", ran[0].getParams().get("img"));
        // the handler gets the given extras with the url's; the caller's bundle is left as it was
        assertEquals("t", ran[0].getExtras().getString("title"));
        assertFalse(extras.containsKey("url"));
        // The handler sees the context passed to open, here the application itself.
        assertSame(app, ran[0].getContext());
    }

    @Test
    public void fragmentRouteSelectsTheTabThenThePageItNamesAndLoadsParameters() {
        Application app = RuntimeEnvironment.getApplication();
        Router.sharedRouter().attachApplication(app);
        // The route carries a chain of fragment routes: first the url of the pages tab, then a
        // page url whose index query is bound to nid.
        Router.map("wscn://test.com/main", HostActivity.class, new FragmentRouterModel.Builder()
                .nextFragmentRouter("wscn://test.com/tab/pages")
                .nextFragmentRouter("wscn://test.com/page?index=:nid")
                .build());

        Router.sharedRouter().open("wscn://test.com/page?index=2", app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Opening the innermost page url yields an intent that keeps the opened url under
        // FRAGMENT_ROUTER for the activity to route on.
        assertEquals("wscn://test.com/page?index=2", intent.getStringExtra(Router.FRAGMENT_ROUTER));
        // setup() runs create, start and resume, which builds the tab host; idling the main looper
        // then runs the queued fragment transactions and the tab and page selection.
        HostActivity activity = Robolectric.buildActivity(HostActivity.class, intent).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        // index=2 matched :nid, and the parameter loader at the end of this file copies the nid
        // extra into the field.
        assertEquals("2", activity.nid);
        // Tab 1 is pages, the second tab added in HostActivity.onCreate.
        assertEquals(1, activity.tabHost.getCurrentTab());
        PagesFragment pages = (PagesFragment) activity.getSupportFragmentManager().findFragmentByTag("pages");
        // The Page whose url equals the opened one sits at index 2 of the fragments list, so the
        // pager is expected to move there.
        assertEquals(2, pages.pager.getCurrentItem());
    }

    @Test
    public void startRunsTheRouteTablesAndATableUrlOpensItsActivityWithItsParameters() {
        Application app = RuntimeEnvironment.getApplication();
        Router.sharedRouter().attachApplication(app);
        // Loading of the route tables has to be complete right after attaching, since the test
        // asserts on it at once.
        assertTrue(Router.sharedRouter().isLoadingFinish());

        Router.sharedRouter().open("https://qualeno.com/censor/report/reason?resource_type=comment&resource_id=12", app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ReportReasonActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("comment", intent.getStringExtra("resource_type"));
        assertEquals("12", intent.getStringExtra("resource_id"));
        ReportReasonActivity activity = Robolectric.buildActivity(ReportReasonActivity.class, intent).setup().get();
        // a comment is reported for any of the eight reasons, an article for the first four
        assertEquals(8, ((ViewGroup) activity.findViewById(com.qualeno.news.censor.R.id.container)).getChildCount());
        // the app's own links name its routes under other hosts and the app:// scheme; other pages stay unrouted
        assertTrue(Router.sharedRouter().hasRoute("https://newsapp.example/censor/report/reason"));
        assertTrue(Router.sharedRouter().hasRoute("app://router.example/payment/prepay/premium"));
        // whatever their scheme and host: the route that maps their path takes them
        assertTrue(Router.sharedRouter().hasRoute("demo://router.example/nativeapp/api/pushsetting"));
        assertTrue(Router.sharedRouter().hasRoute("router://app.example/card/exchange"));
        assertTrue(Router.sharedRouter().hasRoute("app://newsapp.example/publish/sketch"));
        // Here the routed path is articles/:nid, whatever the host, and it opens the news detail
        // screen with nid 7.
        Router.sharedRouter().open("https://news.example/articles/7", app);
        Intent article = shadowOf(app).getNextStartedActivity();
        assertEquals(NewsDetailActivityNew.class.getName(), article.getComponent().getClassName());
        assertEquals("7", article.getStringExtra("nid"));
        assertFalse(Router.sharedRouter().hasRoute("https://newsapp.example/no/such/page"));
    }

    /**
     * The annotation names tabhost, the id that onCreate gives the FragmentTabHost, as the widget
     * for fragment type 1; the second test expects routing to select a tab on it.
     */
    @SubFragmentRouters(fragmentType = 1, widgetIdName = "tabhost")
    public static class HostActivity extends FragmentActivity {
        String nid;
        FragmentTabHost tabHost;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            tabHost = new FragmentTabHost(this);
            // This id matches the widgetIdName on the class annotation.
            tabHost.setId(android.R.id.tabhost);
            setContentView(tabHost);
            // setup has to come before addTab; it binds the fragment manager and the
            // android.R.id.tabcontent container.
            tabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);
            tabHost.addTab(tabHost.newTabSpec("plain").setIndicator("plain"), Fragment.class, null);
            // FragmentTabHost uses the tab tag as the fragment's tag, which is how the second test
            // finds this fragment with findFragmentByTag.
            tabHost.addTab(tabHost.newTabSpec("pages").setIndicator("pages"), PagesFragment.class, new Bundle());
        }
    }

    /**
     * This fragment is reached by the tab url. fragmentType 2 names the fragments field holding
     * the pages and the list id given to the ViewPager.
     */
    @FragmentRouter(url = "wscn://test.com/tab/pages")
    @SubFragmentRouters(fragmentType = 2, filedName = "fragments", widgetIdName = "list")
    public static class PagesFragment extends Fragment {
        /**
         * Pages 0 to 2 are built once, and the adapter returns these same instances, so each
         * page's position equals its index argument.
         */
        final List<Fragment> fragments = Arrays.asList(Page.of(0), Page.of(1), Page.of(2));
        ViewPager pager;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            pager = new ViewPager(inflater.getContext());
            // android.R.id.list matches widgetIdName list on the class annotation.
            pager.setId(android.R.id.list);
            pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    return fragments.get(position);
                }

                @Override
                public int getCount() {
                    return fragments.size();
                }
            });
            return pager;
        }
    }

    /**
     * Each page reports its own url through IFragmentRouter; the second test needs one of these to
     * equal the opened url.
     */
    public static class Page extends Fragment implements IFragmentRouter {
        static Page of(int index) {
            Page page = new Page();
            Bundle args = new Bundle();
            args.putInt("index", index);
            page.setArguments(args);
            return page;
        }

        @Override
        public String getFragmentRouter() {
            // For example, Page.of(2) reports the page url ending in index=2.
            return "wscn://test.com/page?index=" + getArguments().getInt("index");
        }
    }
}

/** What the parameter processor writes for HostActivity. */
class RouterTest$HostActivity$$Parameter implements ParameterLoader {
    @Override
    public void loadParameter(Object target) {
        // Casts the target and copies the nid extra into its field; when the extra is missing, nid
        // becomes null.
        RouterTest.HostActivity activity = (RouterTest.HostActivity) target;
        activity.nid = activity.getIntent().getStringExtra("nid");
    }
}
