package com.qualeno.shanyan.login;

/**
 * The one-tap login provider under the name OneClickLoginHelper loads it by: ShanyanLogin.
 */
public class a extends ShanyanLogin {
}
