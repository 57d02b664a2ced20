/*
 * Handles a session-create command by making sure a local chat exists for the event's session id
 * and type. A missing chat is created with zero unread and the current time, then saved. The
 * existing or new chat is returned.
 */
package com.valdaren.im.engine.protocol.processor.session;

import com.valdaren.im.db.DbManager;
import com.valdaren.im.db.datatable.IMChat;
import com.valdaren.im.engine.protocol.processor.base.Processor;
import com.valdaren.im.model.MQTTCmd;
import com.valdaren.im.model.SessionStatusCmdEventData;

/**
 * 创建会话事件
 */

public class TopSessionStatus2IMChatCreatProcessor extends Processor<MQTTCmd<SessionStatusCmdEventData>, IMChat> {


    @Override
    public IMChat process(MQTTCmd<SessionStatusCmdEventData> input) {

        SessionStatusCmdEventData data = input.getEvent();
        final String sessionId = data.getSessionId();
        final String sessionType = data.getSessionType();
        IMChat imChat = DbManager.get().getChatDbSession().getIMChatBySessionId(sessionId,sessionType);//查询已有会话
        // An existing chat is left untouched, so a repeated create command does not reset its
        // unread count or timestamp.
        if(imChat==null){//产生一个新Session
            imChat = DbManager.get().getChatDbSession().getAndCreatIMChatBySessionId(sessionId,sessionType);
            imChat.setUnReadCount(0);
            imChat.setTimestamp(System.currentTimeMillis());
            DbManager.get().getChatDbSession().insertOrReplace(imChat);
        }
        return imChat;
    }
}
