package com.qualeno.newsdetail;

import com.qualeno.global.factory.ClassFactory;
import com.qualeno.newsdetail.Main.comment.LikeCommentRequest;

/**
 * What the article module lends other modules through ClassFactory: the like request of a comment
 * (author pages like comments by this key without depending on this module).
 */
public class NewsDetailRouter {

    public static void registerRoutes() {
        ClassFactory.register("wscn://qualeno.com/comment/v2/like/api", LikeCommentRequest.class);
    }
}
