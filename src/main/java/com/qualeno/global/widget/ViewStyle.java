/*
 * Source-retained annotation holding five style codes, 13 to 17.
 */
package com.qualeno.global.widget;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ViewStyle {
    int TYPE_1 = 13;
    int TYPE_2 = 14;
    int TYPE_3 = 15;
    int TYPE_4 = 16;
    int TYPE_5 = 17;
}
