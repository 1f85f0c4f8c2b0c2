package com.qualeno.author.sub;

/**
 * The author's responses, discussions, comments and posts in the community.
 */
public class CommentsFragment extends WitsTimeline {

    @Override
    protected String types() {
        return "response,discussion,comment,post";
    }
}
