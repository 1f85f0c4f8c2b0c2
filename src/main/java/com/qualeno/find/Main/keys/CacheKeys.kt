package com.qualeno.find.Main.keys

/**
 * These strings are storage key names; changing one orphans whatever was saved under the old name.
 */
val historyPushKey = "historyPushKey"
val systemMsgsKey = "systemMsgsKey"

/** The keys under the name Kotlin callers give them, CacheKeys.systemMsgsKey. */
object CacheKeys {
    val historyPushKey get() = com.qualeno.find.Main.keys.historyPushKey
    val systemMsgsKey get() = com.qualeno.find.Main.keys.systemMsgsKey
}
