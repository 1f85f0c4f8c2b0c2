/*
 * Declares operations to refresh and to clear data; nothing implements them here.
 */
package com.qualeno.interactive.contract

interface DataActions {

    fun refreshData()

    fun clearData()
}
