/*
 * Holds three status flags and a nested profile, all filled by Gson from keys of the same names.
 * The flags are Boolean wrappers, so a key missing from the JSON leaves null rather than false,
 * and callers must check for null before unboxing.
 */
package com.qualeno.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JiaoyiZhongshanStatusEntity {
	
	@Expose
	@SerializedName("createStatus")
	private Boolean createStatus;
	
	@Expose
	@SerializedName("bindStatus")
	private Boolean bindStatus;
	
	@Expose
	@SerializedName("approved")
	private Boolean approved;
	
	/**
	 * Gson builds this nested object from the "zhongshanProfile" JSON object, and leaves it null
	 * when the key is absent.
	 */
	@Expose
	@SerializedName("zhongshanProfile")
	private MEzhongshanProfileEntity zhongshanProfile;

	public Boolean getCreateStatus() {
		return createStatus;
	}

	public void setCreateStatus(Boolean createStatus) {
		this.createStatus = createStatus;
	}

	public Boolean getBindStatus() {
		return bindStatus;
	}

	public void setBindStatus(Boolean bindStatus) {
		this.bindStatus = bindStatus;
	}

	public Boolean getApproved() {
		return approved;
	}

	public void setApproved(Boolean approved) {
		this.approved = approved;
	}

	public MEzhongshanProfileEntity getZhongshanProfile() {
		return zhongshanProfile;
	}

	public void setZhongshanProfile(MEzhongshanProfileEntity zhongshanProfile) {
		this.zhongshanProfile = zhongshanProfile;
	}
}
