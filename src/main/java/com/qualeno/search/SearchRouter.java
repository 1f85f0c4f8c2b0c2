/*
 * Registers the search screen with Router. The alien/mainActivity URI is mapped to
 * SearchNewsActivity, together with the fragment routes that activity may open next. Each route is
 * wrapped in a FragmentRouterModel.
 */
package com.qualeno.search;

import com.pelviza.router.Router;
import com.pelviza.router.model.FragmentRouterModel;
import com.qualeno.search.ui.SearchNewsActivity;

public class SearchRouter {
    public static void registerRoutes(){
        // Twelve models are passed in the listed order: eight under search/fragment/ and four
        // directly under search/. Each builder sets only nextFragmentRouter.
        Router.map("wscn://qualeno.com/alien/mainActivity", SearchNewsActivity.class,
                new FragmentRouterModel.Builder().nextFragmentRouter("wscn://qualeno.com/search/fragment/composite").build(),
                new FragmentRouterModel.Builder().nextFragmentRouter("wscn://qualeno.com/search/fragment/opinion").build(),
                new FragmentRouterModel.Builder().nextFragmentRouter("wscn://qualeno.com/search/fragment/focus").build(),
                new FragmentRouterModel.Builder().nextFragmentRouter("wscn://qualeno.com/search/fragment/theme").build(),
                new FragmentRouterModel.Builder().nextFragmentRouter("wscn://qualeno.com/search/fragment/live").build(),
                new FragmentRouterModel.Builder().nextFragmentRouter("wscn://qualeno.com/search/fragment/interactive").build(),
                new FragmentRouterModel.Builder().nextFragmentRouter("wscn://qualeno.com/search/fragment/column").build(),
                new FragmentRouterModel.Builder().nextFragmentRouter("wscn://qualeno.com/search/fragment/video").build(),
                new FragmentRouterModel.Builder().nextFragmentRouter("wscn://qualeno.com/search/gold").build(),
                new FragmentRouterModel.Builder().nextFragmentRouter("wscn://qualeno.com/search/platinum").build(),
                new FragmentRouterModel.Builder().nextFragmentRouter("wscn://qualeno.com/search/master_course").build(),
                new FragmentRouterModel.Builder().nextFragmentRouter("wscn://qualeno.com/search/dehydration").build()
        );
    }
}
