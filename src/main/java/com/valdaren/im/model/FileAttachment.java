package com.valdaren.im.model;

import com.google.gson.Gson;

/**
 * A file sent with a message: local path on the sending device, url once it is online.
 */
public class FileAttachment implements MsgAttachment {
    protected static final Gson gson = new Gson();
    private String path;
    private String url;
    private long size;
    private String extension;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    @Override
    public String toJson() {
        return gson.toJson(this);
    }
}
