package com.qualeno.voicecloud.service;

/**
 * One entry of the read-aloud list: the title shown and the "type,id" key the article is loaded by.
 */
public class VoiceBean {

    public String content;
    public String key;

    public VoiceBean(String content, String key) {
        this.content = content;
        this.key = key;
    }
}
