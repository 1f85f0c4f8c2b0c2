package com.github.mr5.icarus.entity;

/** Stand-in for the Icarus editor: the HTML content of the editor. */
public class Html {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
