package com.obvilin.dialoglib.annotation;

import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Settings of a BaseDialogFragment subclass, read by DialogConfig at run time. Resource names are
 * given as "R.type.name" or as a bare name.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface DialogAttributes {
    String style() default "";

    String layout() default "";

    int gravity() default Gravity.CENTER;

    boolean cancelable() default true;

    int softInputMode() default WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;

    /** Window width in px, or MATCH_PARENT / WRAP_CONTENT. */
    int width() default ViewGroup.LayoutParams.WRAP_CONTENT;

    int height() default ViewGroup.LayoutParams.WRAP_CONTENT;

    /** With width MATCH_PARENT: dp left free at the sides of the window. */
    int margin() default 0;

    /** Window width as a percentage of the screen width; 0 leaves width in charge. */
    int widthPercent() default 0;

    /** Dimming behind the window, 0..1; a negative value keeps the theme's. */
    float dimAmount() default -1f;

    /** Name of the window animation style; empty picks one from the gravity. */
    String animation() default "";

    /** Order among queued dialogs: the higher shows first. */
    int priority() default 0;
}
