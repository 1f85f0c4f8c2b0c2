/*
 * Keeps one ordered list of tab entries, each built from an icon, a title, a fragment class and a
 * key, and finds a tab's index by its router URL. The static initializer fills the shared static
 * list once, when the class is first initialized, picking tabs by app edition and review state;
 * getTabs returns that list and indexOfTabUrl scans it through each fragment class's
 * FragmentRouter annotation. The singleton instance holds no state of its own, so all callers
 * share the one list.
 */
package com.qualeno.alien.model;

import android.text.TextUtils;

import com.pelviza.router.fragment.FragmentRouter;
import com.qualeno.alien.R;
import com.qualeno.alien.Root.MainTabItemEntity;
import com.qualeno.find.Main.UserFragment;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.StatusBarUtils;
import com.qualeno.live.Main.LiveCalendarTabFragment;
import com.qualeno.member.fragment.MemberVipTabFragment;
import com.qualeno.newsmain.Main.NewsMainFragment;
import com.qualeno.premium.sub.PremiumTabFragment;
import com.qualeno.quotes.QuotesMainFragment;

import java.lang.annotation.Annotation;
import java.util.ArrayList;

public class MainTabRegistry {

    /**
     * Shared by all callers and filled by the static block at class initialization, so it is
     * non-null before any method runs.
     */
    private static ArrayList<MainTabItemEntity> tabs;

    /**
     * Keys passed last to each MainTabItemEntity; TAB_MALL appears only in the premium edition's
     * list and TAB_NEWS only in the other two.
     */
    public static final String TAB_NEWS = "news";

    public static final String TAB_LIVE = "live";

    public static final String TAB_QUOTE = "quote";

    public static final String TAB_VIP = "vip";

    public static final String TAB_MALL = "mall";

    public static final String TAB_USER = "user";

    private static MainTabRegistry instance;

    private MainTabRegistry() {
    }

    public static MainTabRegistry getInstance() {
        if (instance == null) {
            instance = new MainTabRegistry();
        }
        return instance;
    }

    /**
     * Returns the static list itself, so a change made by the caller also changes what
     * indexOfTabUrl searches.
     */
    public ArrayList<MainTabItemEntity> getTabs() {
        if (tabs == null) {
            tabs = new ArrayList<>();
        }
        return tabs;
    }

    /**
     * Returns the first index whose fragment class carries a FragmentRouter with url() equal to
     * the argument, so a duplicate URL resolves to the earlier tab; classes without the annotation
     * are skipped and no match gives -1. Example: in the lite edition, LiveCalendarTabFragment's
     * router URL gives 1 if it carries one.
     */
    public int indexOfTabUrl(String url) {
        for (int i = 0; i < tabs.size(); i++) {
            Annotation annotation = tabs.get(i).fragmentClass.getAnnotation(FragmentRouter.class);
            if (annotation != null && annotation instanceof FragmentRouter) {
                FragmentRouter fragmentRouter = (FragmentRouter) annotation;
                if (TextUtils.equals(fragmentRouter.url(), url)) {
                    return i;
                }
            }
        }
        return -1;
    }

    // The tab set depends on the app edition
    static {
        // ResourceUtils.getString runs during class initialization, so string resources must
        // already be reachable the first time any member of this class is touched.
        if (tabs == null) {
            tabs = new ArrayList<>();
        }
        // With neither review nor a hidden VIP tab the order is VIP, live, mall, quote, user;
        // while reviewing only mall and user remain, putting mall at index 0.
        if (StatusBarUtils.isPremiumEdition()) {
            boolean isReviewingState = StatusBarUtils.isReviewing();
            if (!StatusBarUtils.isVipTabHidden() && !isReviewingState) {
                tabs.add(new MainTabItemEntity(R.drawable.tab_drawable_premium, ResourceUtils.getString(R.string.alien_premium_text), MemberVipTabFragment.class, TAB_VIP));
            }
            if (!isReviewingState) {
                tabs.add(new MainTabItemEntity(R.drawable.tab_drawable_live, ResourceUtils.getString(R.string.alien_live_text), LiveCalendarTabFragment.class, TAB_LIVE));
            }
            tabs.add(new MainTabItemEntity(R.drawable.tab_drawable_mall, ResourceUtils.getString(R.string.premium_store_text), PremiumTabFragment.class, TAB_MALL));
            if (!isReviewingState) {
                tabs.add(new MainTabItemEntity(R.drawable.tab_drawable_quotes, ResourceUtils.getString(R.string.alien_quotation_text), QuotesMainFragment.class, TAB_QUOTE));
            }
            tabs.add(new MainTabItemEntity(R.drawable.tab_drawable_find, ResourceUtils.getString(R.string.alien_user_text), UserFragment.class, TAB_USER));
        } else if (StatusBarUtils.isLiteEdition()) {
            tabs.add(new MainTabItemEntity(R.drawable.tab_drawable_news, ResourceUtils.getString(R.string.alien_information_text), NewsMainFragment.class, TAB_NEWS));
            tabs.add(new MainTabItemEntity(R.drawable.tab_drawable_live, ResourceUtils.getString(R.string.alien_live_text), LiveCalendarTabFragment.class, TAB_LIVE));
            tabs.add(new MainTabItemEntity(R.drawable.tab_drawable_quotes, ResourceUtils.getString(R.string.alien_quotation_text), QuotesMainFragment.class, TAB_QUOTE));
            tabs.add(new MainTabItemEntity(R.drawable.tab_drawable_find, ResourceUtils.getString(R.string.alien_user_text), UserFragment.class, TAB_USER));
        } else {
            tabs.add(new MainTabItemEntity(R.drawable.tab_drawable_news, ResourceUtils.getString(R.string.alien_information_text), NewsMainFragment.class, TAB_NEWS));
            tabs.add(new MainTabItemEntity(R.drawable.tab_drawable_live, ResourceUtils.getString(R.string.alien_live_text), LiveCalendarTabFragment.class, TAB_LIVE));
            tabs.add(new MainTabItemEntity(R.drawable.tab_drawable_premium, ResourceUtils.getString(R.string.alien_premium_text), MemberVipTabFragment.class, TAB_VIP));
            tabs.add(new MainTabItemEntity(R.drawable.tab_drawable_quotes, ResourceUtils.getString(R.string.alien_quotation_text), QuotesMainFragment.class, TAB_QUOTE));
            tabs.add(new MainTabItemEntity(R.drawable.tab_drawable_find, ResourceUtils.getString(R.string.alien_user_text), UserFragment.class, TAB_USER));
        }

    }
}
