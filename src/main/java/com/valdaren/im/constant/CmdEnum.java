/*
 * Maps an MQTT command's integer cmd to one of six constants and back; ofValue scans them in
 * declared order.
 */
package com.valdaren.im.constant;

/**
 * MQTT指令，value为MQTTCmd.cmd
 */
public enum CmdEnum {
    PULL_MESSAGE(1),
    REVOKE_MESSAGE(2),
    TOC_IM_NOTICE_SESSION_CREATE(3),
    TOC_IM_NOTICE_SESSION_CHANGE(4),
    TOC_IM_NOTICE_SESSION_CLOSE(5),
    READ_MESSAGE(6);

    private final int value;

    CmdEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Returns null for an unknown or null command.
     */
    public static CmdEnum ofValue(Integer value) {
        for (CmdEnum cmd : values()) {
            // The null test must come first, because cmd.value == value unboxes the Integer and
            // would throw on null.
            if (value != null && cmd.value == value) {
                return cmd;
            }
        }
        return null;
    }
}
