/*
 * Registers two fragment classes with ClassFactory under string keys, one a plain name and one a
 * wscn URL; registerRoutes must run before those keys are looked up.
 */
package com.qualeno.member;

import com.qualeno.global.factory.ClassFactory;
import com.qualeno.member.fragment.MemberDehydrationSearchFragment;
import com.qualeno.member.fragment.MemberGoldFragmentChild;

public class MemberRoutes {

    public static void registerRoutes() {
        // vip页面
        ClassFactory.register("memberGoldFragment", MemberGoldFragmentChild.class);
        ClassFactory.register("wscn://qualeno.com/search/dehydration", MemberDehydrationSearchFragment.class);
    }

}
