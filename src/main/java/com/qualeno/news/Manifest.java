package com.qualeno.news;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
    /**
     * Custom permission name used by the JPush message component.
     */
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.qualeno.news.permission.JPUSH_MESSAGE";
    }
}
