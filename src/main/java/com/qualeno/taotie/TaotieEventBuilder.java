package com.qualeno.taotie;

/**
 * Builds the fields of one event.
 */
public class TaotieEventBuilder {

    private final JsonModel fields = new JsonModel();

    public TaotieEventBuilder put(String key, Object value) {
        fields.put(key, value);
        return this;
    }

    /**
     * Adds value to the text already under key, comma separated.
     */
    public TaotieEventBuilder append(String key, Object value) {
        Object old = fields.get(key);
        fields.put(key, old == null ? value : old + "," + value);
        return this;
    }

    public Object get(String key) {
        return fields.get(key);
    }

    JsonModel build() {
        return fields;
    }
}
