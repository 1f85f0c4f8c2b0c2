package com.pelviza.router;

import android.content.Context;
import android.os.Bundle;

import java.util.Map;

/**
 * What a RouterCallback gets: the url's path and query parameters, the extras given to open, and the
 * context it was opened from.
 */
public class RouterContext {

    private final Map<String, String> params;
    private final Bundle extras;
    private final Context context;

    public RouterContext(Map<String, String> params, Bundle extras, Context context) {
        this.params = params;
        this.extras = extras;
        this.context = context;
    }

    public Map<String, String> getParams() {
        return params;
    }

    /**
     * The Bundle given to open (a new one when none was given), holding the url ("url") and its
     * parameters too.
     */
    public Bundle getExtras() {
        return extras;
    }

    public Context getContext() {
        return context;
    }
}
