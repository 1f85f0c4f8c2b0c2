package com.qualeno.wits.main.model.heatmap;

/**
 * A tag point on an image: its position as fractions of the image's width and height, its label,
 * and whether it marks a fact (the point views set false).
 */
public class Point {

    private float x;
    private float y;
    private boolean isFactual;
    private String title;

    public Point(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public boolean isFactual() {
        return isFactual;
    }

    public void setIsFactual(boolean isFactual) {
        this.isFactual = isFactual;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
