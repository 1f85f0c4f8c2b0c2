package com.qualeno.quotes.Main.favorite;

import com.qualeno.quotes.control.StatusCallback;

/**
 * Told whether a symbol is on the watchlist after a FavoriteToggle switched it.
 */
public interface FavoriteCallback extends StatusCallback {

    void onStateChanged(boolean isChecked);

    void onFailed();

    @Override
    default void onResult(boolean value) {
        onStateChanged(value);
    }

    @Override
    default void onFinish() {
    }
}
