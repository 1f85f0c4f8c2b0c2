/*
 * Compile-time build constants for a release build of this package, with debugging off and no
 * flavor.
 */
package com.qualeno.news;

public final class AppConfig {
  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "com.qualeno.news";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 885;
  public static final String VERSION_NAME = "6.6.6";
}
