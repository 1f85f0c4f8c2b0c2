package com.qualeno.weex.entity.post;

import com.qualeno.weex.entity.BaseEntity;

import java.util.List;

/**
 * The answer of posts?fund_code=: the news posts about one fund.
 */
public class FundsPostEntity extends BaseEntity {
    private List<PostEntity> results;

    public List<PostEntity> getResults() {
        return results;
    }

    public static class PostEntity extends BaseEntity {
        private int id;
        private String title;
        /** Seconds since the epoch, as WeexUtil.formatTime reads it. */
        private String createdAt;
        private String uri;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public String getUri() {
            return uri;
        }
    }
}
