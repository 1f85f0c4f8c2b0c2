package com.qualeno.alien.model;

import android.text.TextUtils;
import android.util.Log;

import com.pelviza.router.fragment.FragmentRouter;
import com.qualeno.alien.R;
import com.qualeno.alien.Root.MainTabItemEntity;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.StatusBarUtils;

import java.lang.annotation.Annotation;
import java.util.ArrayList;

/**
 * Holds the main tab list; the list is static, so every instance shares it and it is filled once
 * when the class loads.
 */
public class MainTabRegistry {

    private static ArrayList<MainTabItemEntity> tabs;

    public static final String TAB_NEWS = "news";

    public static final String TAB_LIVE = "live";

    public static final String TAB_QUOTE = "quote";

    public static final String TAB_VIP = "vip";

    public static final String TAB_MALL = "mall";

    public static final String TAB_USER = "user";

    private static MainTabRegistry instance;

    private MainTabRegistry() {
    }

    /**
     * Lazy singleton without locking; it holds no state of its own, so a duplicate instance would
     * still see the same static tabs.
     */
    public static MainTabRegistry getInstance() {
        if (instance == null) {
            instance = new MainTabRegistry();
        }
        return instance;
    }

    public ArrayList<MainTabItemEntity> getTabs() {
        if (tabs == null) {
            tabs = new ArrayList<>();
        }
        return tabs;
    }

    /**
     * Returns the position of the tab whose fragment class has a FragmentRouter annotation with
     * the given url, or -1 when none matches or the url is absent; classes without the annotation
     * are skipped.
     */
    public int indexOfTabUrl(String url) {
        for (int i = 0; i < tabs.size(); i++) {
            Annotation annotation = tabs.get(i).fragmentClass.getAnnotation(FragmentRouter.class);
            // The instanceof test also rules out null, so the null check adds nothing to it.
            if (annotation != null && annotation instanceof FragmentRouter) {
                FragmentRouter fragmentRouter = (FragmentRouter) annotation;
                // TextUtils.equals treats two nulls as equal, so a null url matches an annotation
                // whose url() is null.
                if (TextUtils.equals(fragmentRouter.url(), url)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Adds the tab whose fragment class is named; a tab whose module is not in this build is left
     * out, so the bar shows the tabs the build has.
     */
    private static void addTab(int iconId, int titleId, String fragmentClassName, String key) {
        try {
            tabs.add(new MainTabItemEntity(iconId, ResourceUtils.getString(titleId), Class.forName(fragmentClassName), key));
        } catch (ClassNotFoundException e) {
            Log.w("MainTabRegistry", "tab " + key + " not in this build: " + fragmentClassName);
        }
    }

    // The tab set depends on the app edition
    static {
        if (tabs == null) {
            tabs = new ArrayList<>();
        }
        // The order of add calls is the on-screen tab order, and indexOfTabUrl returns positions
        // in this list, so reordering changes the indexes callers get back.
        if (StatusBarUtils.isPremiumEdition()) {
            // While reviewing, the premium edition shows only mall and user, so the list can
            // shrink to two tabs.
            boolean isReviewingState = StatusBarUtils.isReviewing();
            // The vip tab needs both the hidden flag and the reviewing flag to be off.
            if (!StatusBarUtils.isVipTabHidden() && !isReviewingState) {
                addTab(R.drawable.tab_drawable_premium, R.string.alien_premium_text, "com.qualeno.member.fragment.MemberVipTabFragment", TAB_VIP);
            }
            if (!isReviewingState) {
                addTab(R.drawable.tab_drawable_live, R.string.alien_live_text, "com.qualeno.live.Main.LiveCalendarTabFragment", TAB_LIVE);
            }
            addTab(R.drawable.tab_drawable_mall, R.string.premium_store_text, "com.qualeno.premium.sub.PremiumTabFragment", TAB_MALL);
            if (!isReviewingState) {
                addTab(R.drawable.tab_drawable_quotes, R.string.alien_quotation_text, "com.qualeno.quotes.QuotesMainFragment", TAB_QUOTE);
            }
            addTab(R.drawable.tab_drawable_find, R.string.alien_user_text, "com.qualeno.find.Main.UserFragment", TAB_USER);
        } else if (StatusBarUtils.isLiteEdition()) {
            addTab(R.drawable.tab_drawable_news, R.string.alien_information_text, "com.qualeno.newsmain.Main.NewsMainFragment", TAB_NEWS);
            addTab(R.drawable.tab_drawable_live, R.string.alien_live_text, "com.qualeno.live.Main.LiveCalendarTabFragment", TAB_LIVE);
            addTab(R.drawable.tab_drawable_quotes, R.string.alien_quotation_text, "com.qualeno.quotes.QuotesMainFragment", TAB_QUOTE);
            addTab(R.drawable.tab_drawable_find, R.string.alien_user_text, "com.qualeno.find.Main.UserFragment", TAB_USER);
        } else {
            // Any other edition gets five tabs with vip in the middle at index 2.
            addTab(R.drawable.tab_drawable_news, R.string.alien_information_text, "com.qualeno.newsmain.Main.NewsMainFragment", TAB_NEWS);
            addTab(R.drawable.tab_drawable_live, R.string.alien_live_text, "com.qualeno.live.Main.LiveCalendarTabFragment", TAB_LIVE);
            addTab(R.drawable.tab_drawable_premium, R.string.alien_premium_text, "com.qualeno.member.fragment.MemberVipTabFragment", TAB_VIP);
            addTab(R.drawable.tab_drawable_quotes, R.string.alien_quotation_text, "com.qualeno.quotes.QuotesMainFragment", TAB_QUOTE);
            addTab(R.drawable.tab_drawable_find, R.string.alien_user_text, "com.qualeno.find.Main.UserFragment", TAB_USER);
        }

    }
}
