/*
 * Holds the package-prefixed permission name declared for MiPush message receiving.
 */
package com.qualeno.news;

public final class PermissionConfig {
  public static final class MipushPermission {
    public static final String MIPUSH_RECEIVE_PERMISSION = "com.qualeno.news.permission.MIPUSH_RECEIVE";
  }
}
