package com.qualeno.find.Main.model

// The setters SystemMsgsParser calls, in the Java form; Kotlin code reaches SystemMsgsEntity's
// properties only by name.

fun SystemMsgsEntity.setAuthor(value: String?) { author = value }

fun SystemMsgsEntity.setContent(value: String?) { content = value }

fun SystemMsgsEntity.setImageUri(value: String?) { imageUri = value }

fun SystemMsgsEntity.setPushTime(value: Long?) { pushTime = value }

fun SystemMsgsEntity.setPushType(value: String?) { pushType = value }

fun SystemMsgsEntity.setTitle(value: String?) { titleText = value }

fun SystemMsgsEntity.setUri(value: String?) { uri = value }
