package me.kaede.tagview;

/** Stand-in for TagView: one tag, shown by its text. */
public class Tag {
    public String text;

    public Tag(String text) {
        this.text = text;
    }
}
