/*
 * Registers message-center urls with Router.map: comments and favorites go to Activity classes,
 * and user messages go to a MineMessageRouterCallback instance.
 */
package com.pelviza.router.init;

import com.pelviza.router.Router;
import com.qualeno.messagecenter.main.CollectionActivity;
import com.qualeno.messagecenter.main.UserCommentReplyActivity;
import com.qualeno.messagecenter.sub.list.MineMessageRouterCallback;

public final class RouterInit_MessageCenter {
    public static final void init() {
        Router.map("wscn://qualeno.com/mine/comment", UserCommentReplyActivity.class);
        Router.map("wscn://qualeno.com/my/favorites", CollectionActivity.class);
        // The only entry here bound to an object instead of a class.
        Router.map("wscn://qualeno.com/user/messages", new MineMessageRouterCallback());
    }
}
