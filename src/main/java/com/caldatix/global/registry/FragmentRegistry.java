package com.caldatix.global.registry;

import java.util.HashMap;

/**
 * Fragment classes that a module lends to screens of another, by name (e.g. "authorBadge").
 */
public class FragmentRegistry {

    private static final HashMap<String, Class> FRAGMENTS = new HashMap<>();

    public static HashMap<String, Class> getFragments() {
        return FRAGMENTS;
    }
}
