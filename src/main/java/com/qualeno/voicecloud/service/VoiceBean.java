package com.qualeno.voicecloud.service;

/**
 * One entry of the read-aloud list: the title shown and the "type,id" key the article is loaded by.
 */
public class VoiceBean {

    public String title;
    public String key;

    public VoiceBean(String title, String key) {
        this.title = title;
        this.key = key;
    }
}
