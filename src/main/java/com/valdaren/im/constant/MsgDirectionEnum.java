/*
 * Message direction stored as an int, 0 for outgoing and 1 for incoming; directionOfValue scans
 * both constants and returns null for any other number, such as 2.
 */
package com.valdaren.im.constant;

/**
 * 消息方向
 */
public enum MsgDirectionEnum {
    Out(0),
    In(1);

    private final int value;

    MsgDirectionEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static MsgDirectionEnum directionOfValue(int value) {
        for (MsgDirectionEnum direction : values()) {
            if (direction.value == value) {
                return direction;
            }
        }
        return null;
    }
}
