/*
 * Keeps one entry per type and id in a static map. Each entry is created on the first obtain and
 * never removed. It holds a plain flag for direct reads and a LiveData for observers. setMarked
 * writes both, while isMarked reads only the flag.
 */
package com.qualeno.account.live;

import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;
import java.util.Map;

/**
 * Marks (starred, reported) by type and id, each also observable as LiveData for the rows that show
 * it.
 */
public class FavoriteStateStore {

    private static final Map<String, FavoriteStateStore> entries = new HashMap<>();

    private final MutableLiveData<Boolean> liveData = new MutableLiveData<>();
    private boolean marked;

    public static synchronized FavoriteStateStore obtain(String type, String id) {
        // For example, type "lives" and id "42" give the key "lives:42".
        String key = type + ":" + id;
        FavoriteStateStore entry = entries.get(key);
        if (entry == null) {
            entry = new FavoriteStateStore();
            entries.put(key, entry);
        }
        return entry;
    }

    public MutableLiveData<Boolean> getLiveData() {
        return liveData;
    }

    /**
     * An unseen key creates an entry, which starts out unmarked.
     */
    public static boolean isMarked(String type, String id) {
        return obtain(type, id).marked;
    }

    public static void setMarked(String type, String id, boolean marked) {
        FavoriteStateStore entry = obtain(type, id);
        entry.marked = marked;
        // setValue may run only on the main thread, so other threads use postValue. The LiveData
        // then updates later than the flag does.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            entry.liveData.setValue(marked);
        } else {
            entry.liveData.postValue(marked);
        }
    }
}
