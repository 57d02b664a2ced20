package com.valdaren.im.constant;

/**
 * 消息类型，value为服务端messageType字符串
 */
public enum MsgTypeEnum {
    text("TEXT"),
    image("IMAGE"),
    audio("AUDIO"),
    video("VIDEO"),
    file("FILE"),
    custom("CUSTOM"),
    notification("NOTIFICATION");

    private final String value;

    MsgTypeEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Returns null for an unknown or null string.
     */
    public static MsgTypeEnum typeOfValue(String value) {
        for (MsgTypeEnum type : values()) {
            if (type.value.equals(value)) {
                return type;
            }
        }
        return null;
    }

    /**
     * greenDAO binds query arguments through toString(), so a MessageType.in(types) condition
     * matches the stored value.
     */
    @Override
    public String toString() {
        return value;
    }
}
