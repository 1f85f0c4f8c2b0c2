/*
 * Holds the shared string constant named QUESTION.
 */
package com.qualeno.global.preferences

object QuestionConstants {
    const val QUESTION = "question"
}
