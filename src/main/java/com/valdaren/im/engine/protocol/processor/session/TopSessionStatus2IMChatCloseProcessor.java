/*
 * Handles a session-close command by deleting the locally stored chat for the event's session id
 * and type, if one exists. It returns null in every case.
 */
package com.valdaren.im.engine.protocol.processor.session;

import com.valdaren.im.db.DbManager;
import com.valdaren.im.db.datatable.IMChat;
import com.valdaren.im.engine.protocol.processor.base.Processor;
import com.valdaren.im.model.MQTTCmd;
import com.valdaren.im.model.SessionStatusCmdEventData;

/**
 * 会话关闭事件
 */

public class TopSessionStatus2IMChatCloseProcessor extends Processor<MQTTCmd<SessionStatusCmdEventData>, IMChat> {


    @Override
    public IMChat process(MQTTCmd<SessionStatusCmdEventData> input) {

        SessionStatusCmdEventData data = input.getEvent();
        final String sessionId = data.getSessionId();
        final String sessionType = data.getSessionType();
        IMChat imChat = DbManager.get().getChatDbSession().getIMChatBySessionId(sessionId,sessionType);//查询已有会话
        // A close for a session that is not stored locally changes nothing.
        if(imChat!=null){
            DbManager.get().getChatDbSession().deleteByPrimaryId(imChat.getUuid());
        }
        return null;
    }
}
