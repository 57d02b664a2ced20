/*
 * File attachment that also records the audio length in milliseconds.
 */
package com.valdaren.im.model;

public class AudioAttachment extends FileAttachment {
    /** Length in milliseconds. */
    private long duration;

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
