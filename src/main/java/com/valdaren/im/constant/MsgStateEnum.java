/*
 * Message state stored as an int: -2 deleted, -1 revoked, 0 unread, 1 read. ofValue scans all four
 * and returns null for anything else, such as 2.
 */
package com.valdaren.im.constant;

/**
 * 消息状态
 */
public enum MsgStateEnum {
    revoke(-1),
    unread(0),
    read(1),
    deleted(-2);

    private final int value;

    MsgStateEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static MsgStateEnum ofValue(int value) {
        for (MsgStateEnum state : values()) {
            if (state.value == value) {
                return state;
            }
        }
        return null;
    }
}
