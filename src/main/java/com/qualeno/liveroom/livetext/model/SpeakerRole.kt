/*
 * Speaker roles, each paired with the user_type string SpeakerRoleParser maps to it.
 */
package com.qualeno.liveroom.livetext.model

enum class SpeakerRole(userType: String) {
    HOST("host"),
    ASSISTANT("assistant"),
    NORMAL("")
}
