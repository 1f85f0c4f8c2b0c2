/*
 * Holds four profile fields filled by Gson from keys of the same names. Only idNumber has
 * accessors, so the other three are reached only through Gson's reflection.
 */
package com.qualeno.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MEzhongshanProfileEntity {

	@Expose
	@SerializedName("idName")
	private String idName;
	
	@Expose
	@SerializedName("idNumber")
	private String idNumber;
	
	@Expose
	@SerializedName("userId")
	private String userId;
	
	@Expose
	@SerializedName("phone")
	private String phone;

	public String getIdNumber() {
		return idNumber;
	}

	public void setIdNumber(String idNumber) {
		this.idNumber = idNumber;
	}
}
