package com.pelviza.router.model;

import android.os.Bundle;

/**
 * Options of one mapping: default extras put into every intent of the route, and the weight that
 * decides between several mappings that match one url (the higher wins).
 */
public class RouterOptions {

    private final Bundle defaultParams;
    private int weight;

    public RouterOptions(Bundle defaultParams) {
        this.defaultParams = defaultParams;
    }

    public Bundle getDefaultParams() {
        return defaultParams;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }
}
