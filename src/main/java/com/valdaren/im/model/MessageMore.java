package com.valdaren.im.model;

/**
 * Extra in-memory state of a message (not stored).
 */
public class MessageMore {
}
