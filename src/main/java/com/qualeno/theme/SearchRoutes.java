/*
 * Maps three search-related string keys to fragment classes with one ClassFactory.register call
 * each; the "columnContentFragment" key points at ThemeBaseFragment.
 */
package com.qualeno.theme;

import com.qualeno.global.factory.ClassFactory;
import com.qualeno.theme.fragment.ColumnSearchFragment;
import com.qualeno.theme.fragment.ThemeBaseFragment;

public class SearchRoutes {

    public static void registerSearchRoutes(){
        ClassFactory.register("themeSearch", ThemeSearchFragment.class);
        ClassFactory.register("columnSearch",ColumnSearchFragment.class);
        ClassFactory.register("columnContentFragment",ThemeBaseFragment.class);
    }

}
