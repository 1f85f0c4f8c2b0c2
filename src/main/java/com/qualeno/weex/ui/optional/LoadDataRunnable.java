package com.qualeno.weex.ui.optional;

/**
 * Loads the list once the refresh layout is laid out, so its spinner shows.
 */
class LoadDataRunnable implements Runnable {
    private final OptionalActivity activity;

    LoadDataRunnable(OptionalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.presenter.loadData();
    }
}
