/*
 * Declares an annotation, kept in class files but not readable at runtime, that binds classes or
 * methods to urls with an optional weight.
 */
package com.pelviza.router;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Router Annotation,声明一个Router
 */
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface BindRouter {
    String[] urls();

    boolean isRunnable() default false;

    int weight() default 0; // 权重，针对一个url多次映射的情况
}
