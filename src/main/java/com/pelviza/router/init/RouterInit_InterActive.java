/*
 * Registers interactive-feature urls with Router.map; two entries pass RouterOptions with weight
 * 5, each built from its own new Bundle, and the vote/:nid url is registered twice.
 */
package com.pelviza.router.init;

import android.os.Bundle;

import com.pelviza.router.Router;
import com.pelviza.router.model.RouterOptions;
import com.qualeno.interactive.comment.InteractiveSubscribeRouter;
import com.qualeno.interactive.comment.PosterShareRouter;

public final class RouterInit_InterActive {
    public static final void init() {
        Router.map("wscn://qualeno.com/vote/:nid", com.qualeno.interactive.IntVoteActivity.class);
        Router.map("wscn://qualeno.com/interactive_comment/:interactive_id{string}/:nid", com.qualeno.interactive.IntCommentActivity.class);
        Bundle bundle = new Bundle();
        RouterOptions options = new RouterOptions(bundle);
        options.setWeight(5);
        // The options overload of map is used only where a weight is set.
        Router.map("wscn://qualeno.com/discuss/:nid", com.qualeno.interactive.IntDiscussionActivity.class, options);
        // A fresh Bundle and RouterOptions are made here rather than reusing the first pair.
        Bundle bundle1 = new Bundle();
        RouterOptions options1 = new RouterOptions(bundle1);
        options1.setWeight(5);
        // This is the second mapping of vote/:nid: the first goes to IntVoteActivity with no
        // options, this one to IntDiscussionActivity with weight 5, the case BindRouter's weight
        // is described for.
        Router.map("wscn://qualeno.com/vote/:nid", com.qualeno.interactive.IntDiscussionActivity.class, options1);
        // The host here is "qualeno" without ".com", so it matches only urls written that
        // way.
        Router.map("wscn://qualeno/publish/sketch", com.qualeno.interactive.PublicSketchActivty.class);
        Router.map("wscn://qualeno.com/share/poster", com.qualeno.interactive.PosterShareActivity.class);
        Router.map("wscn://qualeno.com/add/interactive/comment", new InteractiveSubscribeRouter());
        Router.map("wscn://qualeno.com/int/discussion/comment/share", new PosterShareRouter());
    }
}
