/*
 * Declares two int constants, 9 and 10, inside an annotation type with SOURCE retention, so the
 * annotation itself is discarded at compile time.
 */
package com.qualeno.order.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface OrderCodeConstants {
    int typeNine = 9;
    int typeTen = 10;
}
