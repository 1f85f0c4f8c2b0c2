/*
 * Callback that passes a new integer index to whoever registered it.
 */
package com.qualeno.global.callback

interface IndexListener {
    fun onIndexChanged(index: Int)
}
