/*
 * Every field has both a getter and a setter, and the four ints read 0 until they are set.
 */
package com.fentano.fentano.user.bean;

import java.io.Serializable;

/**
 * Position and size of a tapped chat picture, posted as a sticky event to the full-image viewer.
 */
public class FullImageInfo implements Serializable {
    /**
     * height and width are ints that read 0 if a sender skips them, so anything dividing by them
     * should check for zero first.
     */
    private int height;
    private String imageUrl;
    /**
     * locationX and locationY are ints with no unit given here; left unset they read 0 and 0, the
     * origin of whatever space they are read in.
     */
    private int locationX;
    private int locationY;
    private int width;

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getLocationX() {
        return locationX;
    }

    public void setLocationX(int locationX) {
        this.locationX = locationX;
    }

    public int getLocationY() {
        return locationY;
    }

    public void setLocationY(int locationY) {
        this.locationY = locationY;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
