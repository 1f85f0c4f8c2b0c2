package com.qualeno.bean;

import com.qualeno.entity.UserEntity;

/**
 * A message in an older-version live room's chat: its text, time in seconds, author, and whether the host marked it excellent (non-zero).
 */
public class LiveRoomChatEntity implements java.io.Serializable {
    private String content;
    private String createdAt;
    private int isExcellent;
    private UserEntity user;

    public String getContent() {
        return content;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public int getIsExcellent() {
        return isExcellent;
    }

    public UserEntity getUser() {
        return user;
    }
}
