/*
 * Declares a runtime-visible annotation on types that gives the url opening a Fragment; the url
 * defaults to empty.
 */
package com.pelviza.router.fragment;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 打开Fragment的路由
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface FragmentRouter {

    String url() default "";

}
