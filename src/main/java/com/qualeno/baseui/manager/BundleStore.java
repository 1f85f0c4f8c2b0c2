/*
 * Holds Parcelable and String values by key in one in-memory Bundle behind a lazily created
 * singleton, so values last only as long as the process. The enabled flag is only stored and
 * reported; none of the put or get methods reads it.
 */
package com.qualeno.baseui.manager;

import android.os.Bundle;
import android.os.Parcelable;

public class BundleStore {
    private Bundle bundle = new Bundle();
    private static BundleStore instance;
    private boolean enabled;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public static BundleStore getInstance() {
        if (instance == null) {
            synchronized (BundleStore.class) {
                if (instance == null) {
                    instance = new BundleStore();
                }
            }
        }
        return instance;
    }

    private BundleStore() {
    }

    public void putParcelable(String key, Parcelable bean) {
        bundle.putParcelable(key, bean);
    }

    public void remove(String key) {
        bundle.remove(key);
    }


    /**
     * Gives null for an absent key; T is unchecked, so a stored value of another class fails where
     * the caller assigns it.
     */
    public <T extends Parcelable> T getParcelable(String key) {
        if(bundle.containsKey(key)){
            return bundle.getParcelable(key);
        }
        return null;
    }

    public void putString(String key, String value) {
        bundle.putString(key, value);
    }

    public String getString(String key) {
        return bundle.getString(key);
    }
}
