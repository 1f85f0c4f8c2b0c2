/*
 * Registers eight route keys with ClassFactory, each tied to one channel fragment class, so a
 * channel's route can be turned into its fragment. register has to run before any of these keys
 * are looked up.
 */
package com.qualeno.newsmain.Main;

import com.qualeno.global.factory.ClassFactory;
import com.qualeno.newsmain.Sub.AStockChannelFragment;
import com.qualeno.newsmain.Sub.CarNewsFragment;
import com.qualeno.newsmain.Sub.CarouselNewsFragment;
import com.qualeno.newsmain.Sub.CustomNewsFragment;
import com.qualeno.newsmain.Sub.NewsFragment;
import com.qualeno.newsmain.Sub.NewsFragment2;
import com.qualeno.newsmain.Sub.NewsWebviewFragment;

/**
 * Maps web route hosts and paths to channel fragments for ClassFactory. Each key is an exact
 * string, so "qualeno.com" and "qualeno.com/news" name different fragments.
 */
public class WebRouteRegistry {

    public static void register() {
        ClassFactory.register("qualeno.com", NewsFragment2.class);
        ClassFactory.register("qualeno.com/carousel-news", CarouselNewsFragment.class);
        ClassFactory.register("qualeno.com/news", NewsFragment.class);
        ClassFactory.register("qualeno.com/kechuang", CustomNewsFragment.class);
        ClassFactory.register("qualeno.com/car", CarNewsFragment.class);
        ClassFactory.register("qualeno.com/astockchannel", AStockChannelFragment.class);
        // Unlike the others, this key uses its own host with a web path and maps to the webview
        // fragment.
        ClassFactory.register("bao.qualeno.com/web/cp/wscn/home", NewsWebviewFragment.class);
        ClassFactory.register("qualeno.com/recommendations", RecommendationFragment.class);
    }
}
