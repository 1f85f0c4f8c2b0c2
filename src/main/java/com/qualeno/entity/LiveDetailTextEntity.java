/*
 * Gson-mapped holder for the one string read from the JSON key "contentExtra".
 */
package com.qualeno.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LiveDetailTextEntity {
	@SerializedName("contentExtra")
	@Expose
	private String contentExtra;

	public String getContentExtra() {
		return contentExtra;
	}

	public void setContentExtra(String contentExtra) {
		this.contentExtra = contentExtra;
	}

}
