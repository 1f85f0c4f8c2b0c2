/*
 * Shared string constants: a source tag, two boolean texts and a status.
 */
package com.qualeno.interactive

object InteractiveConstants {
    const val SOURCE_LIUYAN = "liuyan"
    const val VALUE_TRUE = "true"
    const val VALUE_FALSE = "false"
    const val STATUS_TO_BE_CONFIRMED = "to-be-confirmed"
}
