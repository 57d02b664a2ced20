/*
 * Turns a stored attach JSON string back into an attachment object.
 */
package com.valdaren.im.model;

public interface MsgAttachmentParser {
    MsgAttachment parse(String json);
}
