/*
 * File attachment for a video that adds its length, its pixel size and both thumbnail locations,
 * all written into the JSON along with the file fields.
 */
package com.valdaren.im.model;

/**
 * thumPath: local thumbnail file; thumImage: thumbnail url.
 */
public class VideoAttachment extends FileAttachment {
    private long duration;
    private int width;
    private int height;
    private String thumPath;
    private String thumImage;

    /**
     * Gson reads fields directly, so setting duration is enough to put it into the JSON without a
     * getter.
     */
    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getThumPath() {
        return thumPath;
    }

    public void setThumPath(String thumPath) {
        this.thumPath = thumPath;
    }

    public String getThumImage() {
        return thumImage;
    }
}
