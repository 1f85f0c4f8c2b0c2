/*
 * Maps five theme-related string keys to classes through ClassFactory.register; the keys differ in
 * form (bare host path, API path, wscn URL, plain word), and one of them maps to the request class
 * ThemeTypeDetailRequest rather than a fragment.
 */
package com.qualeno.theme;

import com.qualeno.global.factory.ClassFactory;
import com.qualeno.theme.api.ThemeTypeDetailRequest;
import com.qualeno.theme.fragment.QuickLiveFragment;
import com.qualeno.theme.fragment.RecommendThemeFragment;
import com.qualeno.theme.fragment.ThemeDetailFragment;

public class ThemeRoutes {

    public static void registerThemeRoutes(){
        ClassFactory.register("qualeno.com/themes", ThemeListFragment.class);
        ClassFactory.register("qualeno.com/themes/quicklive/fragment", QuickLiveFragment.class);
        ClassFactory.register("apiv1/content/themes/stream/id", ThemeTypeDetailRequest.class);
        ClassFactory.register("wscn://qualeno/theme/detail/fragment/action", ThemeDetailFragment.class);
        ClassFactory.register("user_follow",RecommendThemeFragment.class);
    }

}
