package com.qualeno.newsdetail;

import com.qualeno.global.factory.ClassFactory;
import com.qualeno.newsdetail.Main.comment.LikeCommentRequest;

/**
 * The news detail module's classes that other modules create by key: the like request of a
 * comment (author pages like comments through it).
 */
public class NewsDetailRoutes {

    public static void registerRoutes() {
        ClassFactory.register("wscn://qualeno.com/comment/v2/like/api", LikeCommentRequest.class);
    }
}
