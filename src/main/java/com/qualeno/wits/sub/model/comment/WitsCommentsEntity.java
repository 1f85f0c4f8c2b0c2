package com.qualeno.wits.sub.model.comment;

/**
 * One of a user's comments in the community (an item of CommentListEntity): its text and the
 * page it is on.
 */
public class WitsCommentsEntity {
    public String content;
    public String url;
}
