/*
 * File attachment that adds the picture's pixel width and height, which Gson writes into the JSON
 * along with the file fields.
 */
package com.valdaren.im.model;

public class ImageAttachment extends FileAttachment {
    private int width;
    private int height;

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
}
