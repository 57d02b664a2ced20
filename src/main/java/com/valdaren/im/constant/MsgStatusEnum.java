package com.valdaren.im.constant;

/**
 * 消息发送状态。A sent or received message keeps status 0, which has no constant here:
 * ChatMsgViewHolderBase's `when` over this enum lists only sending and fail, so statusOfValue
 * returns null for 0.
 */
public enum MsgStatusEnum {
    sending(1),
    fail(2);

    private final int value;

    MsgStatusEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static MsgStatusEnum statusOfValue(int value) {
        for (MsgStatusEnum status : values()) {
            if (status.value == value) {
                return status;
            }
        }
        return null;
    }
}
