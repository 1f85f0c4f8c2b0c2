/*
 * Base of cached data objects, holding a cache key and the time the data was refreshed; it is
 * Serializable so instances can be written out.
 */
package com.qualeno.entity;

import java.io.Serializable;

public class BaseEntity implements Serializable {
	/**
	 * Fixed, so that serialized objects stay readable after compatible changes to the class.
	 */
	private static final long serialVersionUID = -1723037534902585608L;

	/**
	 * Callers here set it from new Date().getTime(), so it holds milliseconds since the epoch.
	 */
	protected long updateTime;// 数据更新时间戳

	protected String cacheKey;
	public BaseEntity() {

	}

	public String getCacheKey() {
		return cacheKey;
	}

	public void setCacheKey(String cacheKey) {
		this.cacheKey = cacheKey;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

}
