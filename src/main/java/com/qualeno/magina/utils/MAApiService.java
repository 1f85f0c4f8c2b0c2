/*
 * Holds DEFAULT_CHARSET, the charset name UTF-8, as a shared public constant.
 */
package com.qualeno.magina.utils;

import android.os.Handler;

public class MAApiService {
	/* methods */
	public void publicMethodInMagina(String username, String password,
			Handler handler) {

	}

	/* constants */
	public static final String DEFAULT_CHARSET = "UTF-8";

}
