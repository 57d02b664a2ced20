package com.valdaren.im.model;

/**
 * Attachment of a message, stored as JSON in IMMessage.attach.
 */
public interface MsgAttachment {
    String toJson();
}
