/*
 * An Animation that, on each frame, works out an angle between fromDegrees and toDegrees and
 * builds the frame's matrix with a Camera. The camera moves along z, rotates about the y axis, and
 * the result is shifted so the turn happens about (centerX, centerY). initialize creates the
 * Camera, so it must run before applyTransformation.
 */
package com.qualeno.weex.widget.rotateview;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Turns a view about its vertical axis through (centerX, centerY) from one angle to another, moving it
 * depthZ away (reverse: coming back from that depth) as it turns.
 */
class Rotate3dAnimation extends Animation {
    private final float fromDegrees;
    private final float toDegrees;
    private final float centerX;
    private final float centerY;
    private final float depthZ;
    private final boolean reverse;
    private Camera camera;

    Rotate3dAnimation(float fromDegrees, float toDegrees, float centerX, float centerY, float depthZ, boolean reverse) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.centerX = centerX;
        this.centerY = centerY;
        this.depthZ = depthZ;
        this.reverse = reverse;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        camera = new Camera();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Linear in interpolatedTime, e.g. 270 to 360 at 0.5 gives 315.
        float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;
        Matrix matrix = t.getMatrix();
        camera.save();
        // With reverse, the depth shrinks from depthZ at the start to 0 at the end; otherwise it
        // grows from 0 to depthZ.
        camera.translate(0, 0, depthZ * (reverse ? 1 - interpolatedTime : interpolatedTime));
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();
        // Moving the pivot to the origin before the camera matrix and back after it makes the turn
        // go around the given centre rather than the view's top-left corner.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
}
