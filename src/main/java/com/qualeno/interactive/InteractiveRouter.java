/*
 * Registers three string keys with ClassFactory so that two fragment classes and one request class
 * can later be looked up by those keys.
 */
package com.qualeno.interactive;

import com.qualeno.global.factory.ClassFactory;
import com.qualeno.interactive.api.LikeCommentRequest;
import com.qualeno.interactive.fragment.InteractiveSearchFragment;

public class InteractiveRouter {

    public static void registerRoutes() {
        ClassFactory.register("qualeno.com/interactives", InteractiveTabFragment.class);
        ClassFactory.register("interactiveSearch", InteractiveSearchFragment.class);
        ClassFactory.register("wscn://qualeno.com/int/comment/like/api", LikeCommentRequest.class);
    }

}
