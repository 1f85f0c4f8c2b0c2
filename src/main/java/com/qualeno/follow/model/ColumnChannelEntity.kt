/*
 * Holds a column channel's key and name, both of which may be null.
 */
package com.qualeno.follow.model

data class ColumnChannelEntity(

        val key: String?,


        val name: String?
)
