package com.qualeno.weex.entity;

/**
 * One recommended reason of a topic: a title and its text.
 */
public class TopicReasonEntity extends BaseEntity {
    private String title;
    private String content;

    public TopicReasonEntity(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
