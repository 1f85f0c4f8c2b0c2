/*
 * Annotation kept at runtime so it can be read by reflection.
 */
package com.qualeno.global.model

@Retention(AnnotationRetention.RUNTIME)
annotation class RuntimeAnnotation
