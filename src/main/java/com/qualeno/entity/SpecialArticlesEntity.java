/*
 * Extends a news item with a list of nested articles of the same type and a stored update time.
 */
package com.qualeno.entity;

import java.util.ArrayList;

public class SpecialArticlesEntity extends NewsEntity {
	protected  long updateTimeSet ;
	/**
	 * Public as well as reachable through getPosts and setPosts; setPosts stores the given list
	 * itself rather than a copy.
	 */
	public ArrayList<SpecialArticlesEntity> posts;
	public void setUpdateTimeSet(long updateTimeSet) {
		this.updateTimeSet = updateTimeSet;
	}
	public long getUpdateTimeSet() {
		return updateTimeSet;
	}
	public void setPosts(ArrayList<SpecialArticlesEntity> posts) {
		this.posts = posts;
	}
	public ArrayList<SpecialArticlesEntity> getPosts() {
		return posts;
	}
}
