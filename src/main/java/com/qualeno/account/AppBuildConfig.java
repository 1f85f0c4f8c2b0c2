/*
 * Holds fixed build constants for the account module: a release build with debugging off, no
 * flavor and no version name or code set.
 */
package com.qualeno.account;

public final class AppBuildConfig {
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.qualeno.account";
    @Deprecated
    public static final String APPLICATION_ID = "com.qualeno.account";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = -1;
    public static final String VERSION_NAME = "";
}
