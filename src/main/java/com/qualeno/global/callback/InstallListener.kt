/*
 * Callback that carries a single true-or-false result about installation state.
 */
package com.qualeno.global.callback

interface InstallListener {
    fun isInstall(isInstall: Boolean)
}
