/*
 * Holds the logged-in user in one lazily created shared instance, and login status is derived from
 * that user.
 */
package com.qualeno.global;

import com.qualeno.entity.UserEntity;

public class GlobalContext{

	private UserEntity user;
	private static GlobalContext instance;
	
	public static GlobalContext getInstance() {
		if (instance == null) {
			synchronized (GlobalContext.class) {
				if(instance==null){
					instance = new GlobalContext();
				}
			}
		}
		return instance;
	}

	/**
	 * True only when a user is set and that user carries a non-null token, so a user without a
	 * token counts as logged out.
	 */
	public static boolean isLogin(){
	    return getInstance().getUser() != null && getInstance().getUser().getToken() != null;
    }

	public UserEntity getUser() {
		return user;
	}

	public void setUser(UserEntity user) {
		this.user = user;
	}

}
