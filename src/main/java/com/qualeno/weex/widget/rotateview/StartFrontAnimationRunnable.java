/*
 * Starts the given rotate view's animation through its no-argument startAnim each time it is run.
 */
package com.qualeno.weex.widget.rotateview;

class StartFrontAnimationRunnable implements Runnable {
    private final WeexRotateImageView view;

    StartFrontAnimationRunnable(WeexRotateImageView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.startAnim();
    }
}
