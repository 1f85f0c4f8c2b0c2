package com.qualeno.taotie.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a fragment whose showing and hiding Taotie reports as a page view. The page is named by
 * url (or path, value, name); the argument named by param (or paramName, paramKey, key, type,
 * channelKey) tells its channel.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface PageAnnotation {
    String url() default "";

    String path() default "";

    String value() default "";

    String name() default "";

    String param() default "";

    String paramName() default "";

    String paramKey() default "";

    String key() default "";

    String type() default "";

    String channelKey() default "";
}
