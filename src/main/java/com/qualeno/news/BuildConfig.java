package com.qualeno.news;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.qualeno.news";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "20";
  public static final int VERSION_CODE = 141;
  public static final String VERSION_NAME = "3.4.8";
}
