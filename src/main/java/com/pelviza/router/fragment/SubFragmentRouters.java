/*
 * Declares a runtime-visible type annotation for child Fragments: a required int fragmentType plus
 * optional field and widget id names.
 */
package com.pelviza.router.fragment;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 子Fragment路由
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SubFragmentRouters {

    int fragmentType();//类型

    String filedName() default "";//控件名字filed

    String widgetIdName() default "";//控件id

}
