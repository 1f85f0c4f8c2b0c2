package com.qualeno.bean;

import com.qualeno.entity.NewsEntity;

import java.util.ArrayList;

/**
 * An older-version special (a topic): an article record holding the special's posts, stamped with the time it
 * was fetched.
 */
public class SpecialEntity extends NewsEntity {

    private long updateTimeSet;
    private ArrayList<SpecialEntity> posts;

    public void setUpdateTimeSet(long updateTimeSet) {
        this.updateTimeSet = updateTimeSet;
    }

    public ArrayList<SpecialEntity> getPosts() {
        return posts;
    }
}
