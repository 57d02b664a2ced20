/*
 * Handles the transfer of a session between agents. When the current user is the destination
 * agent, a missing chat is created with zero unread and the current time, and the chat is
 * returned. When the current user is the source agent, the stored chat is deleted and null is
 * returned. Otherwise nothing changes and null is returned.
 */
package com.valdaren.im.engine.protocol.processor.session;

import com.valdaren.im.NIMClient;
import com.valdaren.im.db.DbManager;
import com.valdaren.im.db.datatable.IMChat;
import com.valdaren.im.engine.protocol.processor.base.Processor;
import com.valdaren.im.http.AccountAttach;
import com.valdaren.im.model.MQTTCmd;
import com.valdaren.im.model.SessionStatusCmdEventData;

/**
 * 转移SESSION事件
 */

public class TopSessionStatus2IMChatChangeProcessor extends Processor<MQTTCmd<SessionStatusCmdEventData>,IMChat> {


    @Override
    public IMChat process(MQTTCmd<SessionStatusCmdEventData> input) {
        SessionStatusCmdEventData data = input.getEvent();
        final String sessionId = data.getSessionId();
        final String sessionType = data.getSessionType();
        AccountAttach srcAdminAccount = data.getSrcAdminAccount();//源admin
        AccountAttach destAdminAccount = data.getDestAdminAccount();//目标admin


        IMChat imChat = DbManager.get().getChatDbSession().getIMChatBySessionId(sessionId,sessionType);

        String sourceId = srcAdminAccount.getUserAccount();
        // The destination is checked first, so a transfer from the current user to the current
        // user keeps the chat.
        if(destAdminAccount.getUserAccount().equals(NIMClient.getUid())){//转移给本人
            if(imChat==null){//产生一个新Session
                // An existing chat is returned as is, without resetting its unread count or
                // timestamp.
                imChat = DbManager.get().getChatDbSession().getAndCreatIMChatBySessionId(sessionId,sessionType);
                imChat.setUnReadCount(0);
                imChat.setTimestamp(System.currentTimeMillis());
                DbManager.get().getChatDbSession().insertOrReplace(imChat);
            }
            return imChat;
        }else if(sourceId.equals(NIMClient.getUid())){//会话中原有admin是本人
            if(imChat!=null){
                //删除会话
                DbManager.get().getChatDbSession().deleteByPrimaryId(imChat.getUuid());
            }
        }
        return null;
    }

}
