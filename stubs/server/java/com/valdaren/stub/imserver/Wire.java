// Stand-in for the IM HTTP API server: the JSON shapes it sends and stores (field names as the app's DTOs).
package com.valdaren.stub.imserver;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Gson-mapped wire shapes. Null fields are left out of the JSON. */
public final class Wire {

    private Wire() {
    }

    /** AccountAttach. */
    public static class Account {
        public String userAccount;
        public String userName;
        public String avatar;
        public String userPhone;

        Account(String userAccount, String userName, String avatar) {
            this.userAccount = userAccount;
            this.userName = userName;
            this.avatar = avatar;
        }
    }

    /** MessagePayload. */
    public static class Payload {
        public String ext;
        public String messageType;
        public String messageId;
        public String attach;
        public String body;
    }

    /** MessageWrapper, also read as the AppPushReq body. */
    public static class Msg {
        public Long kid;
        public String sessionId;
        public String sessionType;
        public String fromAccount;
        public String toAccount;
        public String fromType;
        public String toType;
        public Integer state;
        public String channelCode;
        public Long timestamp;
        public Payload payload;
        /** Accounts that removed this message on their side (sideRemoveMessage); not sent. */
        transient Set<String> hiddenFor = new HashSet<>();
    }

    /** ImSessionStatus. */
    static class ImSession {
        String sessionId;
        String sessionType;
        String adminUserId;
        String userId;
        String lastUpdateDate;
    }

    /** SessionStatus: one entry of ChatSessionWrapper.sessionArray. */
    static class SessionStatus {
        String actionType;
        ImSession session;
        Long unAckCount;
        Account targetAccount;
        Msg message;
    }

    /** ChatSessionWrapper. */
    static class SessionWrapper {
        Long sessionTotalCount;
        List<SessionStatus> sessionArray;
        Long statusLogKid;
        Boolean incr;
    }

    /** TipData. */
    static class Tip {
        String messageType;
        String summary;
    }

    /** CmdEventData (PULL_MESSAGE, REVOKE_MESSAGE). */
    static class MsgEvent {
        String sessionId;
        String sessionType;
        String fromAccount;
        String fromName;
        String toAccount;
        Long messageKid;
        List<Long> messageKids;
        Long messageTimestamp;
        Tip tip;
    }

    /** SessionStatusCmdEventData (session create / change / close). */
    static class SessionEvent {
        Long statusKid;
        String sessionId;
        String sessionType;
        String actionType;
        String userId;
        String srcAdminUserId;
        String destAdminUserId;
        String lastUpdateDate;
        Account userAccount;
        Account srcAdminAccount;
        Account destAdminAccount;
    }

    /** MQTTCmd{cmd, event}. */
    static class Cmd {
        int cmd;
        Object event;

        Cmd(int cmd, Object event) {
            this.cmd = cmd;
            this.event = event;
        }
    }
}
