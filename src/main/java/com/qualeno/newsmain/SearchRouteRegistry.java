/*
 * Registers four plain names, not host paths, with ClassFactory for search and history screens;
 * register has to run before those names are looked up.
 */
package com.qualeno.newsmain;

import com.qualeno.global.factory.ClassFactory;
import com.qualeno.newsmain.Sub.BaseListFragment;
import com.qualeno.newsmain.Sub.FocusSearchFragment;
import com.qualeno.newsmain.Sub.SearchOpinionFragment;
import com.qualeno.newsmain.Sub.VideoSearchFragment;

public class SearchRouteRegistry {

    public static void register(){
        ClassFactory.register("opinionSearch", SearchOpinionFragment.class);
        ClassFactory.register("focusSearch", FocusSearchFragment.class);
        ClassFactory.register("videoSearchFragment", VideoSearchFragment.class);
        // The push history name maps to the generic list fragment rather than a dedicated class.
        ClassFactory.register("pushHistoryFragment", BaseListFragment.class);
    }
}
