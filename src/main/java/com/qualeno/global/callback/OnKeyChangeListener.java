package com.qualeno.global.callback;

import android.os.Bundle;

/**
 * A search result page that reloads for new search parameters (the keyword and its filters).
 */
public interface OnKeyChangeListener {

    void onKeyChange(Bundle bundle);
}
