/*
 * Abstract base whose subclasses must supply a key through get_key.
 */
package com.qualeno.voicecloud.entity;

public abstract class BaseVoiceEntity {

    public abstract String get_key();


}
