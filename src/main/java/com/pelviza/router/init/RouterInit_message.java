/*
 * Registers two mine-section URLs with Router, mapping comment replies to UserCommentReplyActivity
 * and stars to CollectionActivity.
 */
package com.pelviza.router.init;

import com.pelviza.router.Router;
import com.qualeno.messagecenter.main.CollectionActivity;
import com.qualeno.messagecenter.main.UserCommentReplyActivity;

public final class RouterInit_message {

    public static final void init() {
        Router.map("wscn://qualeno.com/mine/comment", UserCommentReplyActivity.class);
        Router.map("wscn://qualeno.com/mine/stars", CollectionActivity.class);
    }
}
