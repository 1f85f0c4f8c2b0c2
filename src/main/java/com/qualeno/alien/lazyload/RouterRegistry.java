/*
 * Maps the main activity's deep link to a set of fragment route chains. Each FragmentRouterModel
 * is a list of route strings added in order with nextFragmentRouter. All but one model go to a
 * single Router.map call for the main-activity URL. A second call then depends on whether premium
 * sits in a main tab. It adds either a premium fragment chain, or a separate premium activity plus
 * the gold-privilege chain.
 */
package com.qualeno.alien.lazyload;

import com.pelviza.router.Router;
import com.pelviza.router.model.FragmentRouterModel;
import com.qualeno.alien.Root.MainActivity;
import com.qualeno.helper.utils.StatusBarUtils;
import com.qualeno.premium.main.activity.PremiumTabActivity;

public class RouterRegistry {
    public static void registerRoutes() {

        // The live sub-page models below repeat this live-then-calendar chain and add one more
        // fragment route as a third step.
        FragmentRouterModel tabLive = new FragmentRouterModel.Builder()
                .nextFragmentRouter("wscn://qualeno.com/live")
                .nextFragmentRouter("wscn://qualeno.com/calendar")
                .build();

        FragmentRouterModel tabLiveHuodong = new FragmentRouterModel.Builder()
                .nextFragmentRouter("wscn://qualeno.com/live")
                .nextFragmentRouter("wscn://qualeno.com/calendar")
                .nextFragmentRouter("wscn://qualeno.com/fragment/huodong")
                .build();

        FragmentRouterModel tabLiveHonghuan = new FragmentRouterModel.Builder()
                .nextFragmentRouter("wscn://qualeno.com/live")
                .nextFragmentRouter("wscn://qualeno.com/calendar")
                .nextFragmentRouter("wscn://qualeno.com/fragment/honghuan")
                .build();

        FragmentRouterModel tabLiveChaibao = new FragmentRouterModel.Builder()
                .nextFragmentRouter("wscn://qualeno.com/live")
                .nextFragmentRouter("wscn://qualeno.com/calendar")
                .nextFragmentRouter("wscn://qualeno.com/fragment/chaibao")
                .build();

        FragmentRouterModel tabLiveXingu = new FragmentRouterModel.Builder()
                .nextFragmentRouter("wscn://qualeno.com/live")
                .nextFragmentRouter("wscn://qualeno.com/calendar")
                .nextFragmentRouter("wscn://qualeno.com/fragment/xingu")
                .build();

        // Single-step models like this name only one fragment route.
        FragmentRouterModel stockPushRouter = new FragmentRouterModel.Builder()
                .nextFragmentRouter("wscn://qualeno.com/markets")
                .build();

        // Holds the same live route that starts tabLive, with nothing after it.
        FragmentRouterModel liveTab = new FragmentRouterModel.Builder()
                .nextFragmentRouter("wscn://qualeno.com/live")
                .build();

        // A chain may end in an https URL as well as a wscn route.
        FragmentRouterModel liveGlobal= new FragmentRouterModel.Builder()
                .nextFragmentRouter("wscn://qualeno.com/live")
                .nextFragmentRouter("wscn://qualeno.com/live_tab/live")
                .nextFragmentRouter("https://qualeno.com/live/global")
                .build();

        FragmentRouterModel blochain= new FragmentRouterModel.Builder()
                .nextFragmentRouter("wscn://qualeno.com/live")
                .nextFragmentRouter("https://qualeno.com/live/blockchain")
                .build();

        // The news route alone. The news models below each add one sub-route after it.
        FragmentRouterModel newsFlash = new FragmentRouterModel.Builder()
                .nextFragmentRouter("wscn://qualeno.com/news")
                .build();

        // Both steps of this chain are the same news route.
        FragmentRouterModel newsPremium= new FragmentRouterModel.Builder()
                .nextFragmentRouter("wscn://qualeno.com/news")
                .nextFragmentRouter("wscn://qualeno.com/news")

                .build();

        FragmentRouterModel newsTheme = new FragmentRouterModel.Builder()
                .nextFragmentRouter("wscn://qualeno.com/news")
                .nextFragmentRouter("wscn://qualeno.com/themes")
                .build();

        FragmentRouterModel newsMaigao = new FragmentRouterModel.Builder()
                .nextFragmentRouter("wscn://qualeno.com/news")
                .nextFragmentRouter("wscn://qualeno.com/recommendations")
                .build();

        FragmentRouterModel newsPress  = new FragmentRouterModel.Builder()
                .nextFragmentRouter("wscn://qualeno.com/news")
                .nextFragmentRouter("wscn://qualeno.com/interactives")
                .build();

        FragmentRouterModel newsHangqingTopic= new FragmentRouterModel.Builder()
                .nextFragmentRouter("wscn://qualeno.com/news")
                .nextFragmentRouter(String.format("%s/topic", "https://qualeno.com"))
                .build();

        FragmentRouterModel newsVip = new FragmentRouterModel.Builder()
                .nextFragmentRouter("wscn://qualeno.com/news")
                .nextFragmentRouter("wscn://qualeno.com/columns")
                .build();

        FragmentRouterModel techArticles = new FragmentRouterModel.Builder()
                .nextFragmentRouter("wscn://qualeno.com/news")
                .nextFragmentRouter("wscn://qualeno.com/kechuang")
                .build();

        FragmentRouterModel astockArticles = new FragmentRouterModel.Builder()
                .nextFragmentRouter("wscn://qualeno.com/news")
                .nextFragmentRouter("wscn://qualeno.com/astockchannel")
                .build();

        // The member models share the member route as their first step and differ in the second:
        // gold, platinum, master_course or dehydration.
        FragmentRouterModel vip = new FragmentRouterModel.Builder()
                .nextFragmentRouter("wscn://qualeno.com/member")
                .nextFragmentRouter("wscn://qualeno.com/member/gold")
                .build();

        FragmentRouterModel plat = new FragmentRouterModel.Builder()
                .nextFragmentRouter("wscn://qualeno.com/member")
                .nextFragmentRouter("wscn://qualeno.com/member/platinum")
                .build();

        FragmentRouterModel videos = new FragmentRouterModel.Builder()
                .nextFragmentRouter("wscn://qualeno.com/member")
                .nextFragmentRouter("wscn://qualeno.com/member/master_course")
                .build();

        FragmentRouterModel edu = new FragmentRouterModel.Builder()
                .nextFragmentRouter("wscn://qualeno.com/member")
                .nextFragmentRouter("wscn://qualeno.com/member/dehydration")
                .build();

        // The member route with no second step.
        FragmentRouterModel member = new FragmentRouterModel.Builder()
                .nextFragmentRouter("wscn://qualeno.com/member")
                .build();


        // Three steps, ending in an https URL whose query carries a :nid placeholder. This model
        // is registered only in the else branch below.
        FragmentRouterModel goldPrivilege= new FragmentRouterModel.Builder()
                .nextFragmentRouter("wscn://qualeno.com/member")
                .nextFragmentRouter("wscn://qualeno.com/member/gold")
                .nextFragmentRouter("https://qualeno.com/gold/privilege?channel_type=gold-global&index=:nid")
                .build();

        // The models are passed in this order. The four live sub-page models come last though they
        // are built first, and goldPrivilege is left out here.
        Router.map("wscn://qualeno.com/alien/mainActivity", MainActivity.class,
                tabLive,
                stockPushRouter,
                liveTab,
                liveGlobal,
                blochain,
                newsFlash,
                newsPremium,
                newsTheme,
                newsMaigao,
                newsPress,
                newsHangqingTopic,
                newsVip,
                techArticles,
                astockArticles,
                vip,
                plat,
                videos,
                edu,
                member,
                tabLiveHuodong,
                tabLiveHonghuan,
                tabLiveChaibao,
                tabLiveXingu

        );
        // The second mapping for the main-activity URL depends on this flag. When true, premium
        // becomes one more fragment chain of the main activity. Otherwise the premium URL gets its
        // own activity, and only goldPrivilege is added to the main-activity mapping.
        if (StatusBarUtils.isPremiumInMainTab()){
            Router.map("wscn://qualeno.com/alien/mainActivity", MainActivity.class,
                    new FragmentRouterModel.Builder().nextFragmentRouter("wscn://qualeno.com/premium").build()
            );
        }else {
            // Mapped to PremiumTabActivity with no fragment chain.
            Router.map("wscn://qualeno.com/premium", PremiumTabActivity.class);
            Router.map("wscn://qualeno.com/alien/mainActivity", MainActivity.class, goldPrivilege);
        }
    }

}
