package com.qualeno.wits.main.model.tag;

/**
 * A recommended tag for a new discussion, shown by its name.
 */
public class TopTagEntity {
    public String name;
}
