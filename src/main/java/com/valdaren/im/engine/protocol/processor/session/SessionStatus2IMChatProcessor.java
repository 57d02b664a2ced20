/*
 * Syncs one session-status record into the local chat list with no action handling. It converts
 * the embedded message and falls back to the message's session id and type when the record lacks
 * either. It then creates the chat if needed, updates its preview row, timestamp and unread count,
 * and saves the message under the chat's uuid. It returns null when the session is missing, the
 * type is unsupported or no session id is available.
 */
package com.valdaren.im.engine.protocol.processor.session;

import android.text.TextUtils;

import com.valdaren.im.NIMClient;
import com.valdaren.im.R;
import com.valdaren.im.constant.MsgStateEnum;
import com.valdaren.im.db.DbManager;
import com.valdaren.im.db.datatable.IMChat;
import com.valdaren.im.db.datatable.IMChatExt;
import com.valdaren.im.db.datatable.IMMessage;
import com.valdaren.im.engine.protocol.processor.Vo2MsgBothwayProcessor;
import com.valdaren.im.engine.protocol.processor.base.Processor;
import com.valdaren.im.engine.serve.IMEngine;
import com.valdaren.im.http.ImSessionStatus;
import com.valdaren.im.http.SessionStatus;
import com.valdaren.im.model.CustomAttachment;
import com.valdaren.im.model.MsgAttachment;
import com.valdaren.im.utils.LogUtil;

import java.text.SimpleDateFormat;

public class SessionStatus2IMChatProcessor extends Processor<SessionStatus,IMChat> {

    private Vo2MsgBothwayProcessor vo2MsgBothwayProcessor = new Vo2MsgBothwayProcessor();

    @Override
    public IMChat process(SessionStatus sessionStatus) {

        IMChat imChat = null;
        ImSessionStatus session = sessionStatus.getSession();

        if(session==null) return null;
        String sessionType = session.getSessionType();

        String sessionId = session.getSessionId();

        // The message is converted before the type check because its session fields may be needed
        // to identify the chat.
        IMMessage imMessage = vo2MsgBothwayProcessor.process(sessionStatus.getMessage());

        // Both id and type are replaced from the message even if only one was empty, so the pair
        // always comes from one source.
        if(imMessage!=null && (TextUtils.isEmpty(sessionId) || TextUtils.isEmpty(sessionType))){
            sessionId = imMessage.getSessionId();
            sessionType = imMessage.getSessionType();
        }
        if(!IMEngine.SessionTypeList.contains(sessionType)) return null;
        // An empty id or type leaves imChat null, so nothing is written and null is returned.
        if(TextUtils.isEmpty(sessionId) || TextUtils.isEmpty(sessionType)){//没有会话

        }else {
           imChat = DbManager.get().getChatDbSession().getAndCreatIMChatBySessionId(sessionId,sessionType);
            Long count = sessionStatus.getUnAckCount();

            if(imMessage!=null){
                Long extId = imChat.getChatExtUid();
                IMChatExt chatExt = DbManager.get().getChatExtDbSession().getByPrimaryId(extId);
                // This uses the same revoke display rule as the add processor: "你" for the current
                // user, otherwise the sender name, or "对方" when that name is empty.
                if(imMessage.getState() == MsgStateEnum.revoke.getValue()){//撤回消息
                    String showname;
                    if(NIMClient.getUid().equals(imMessage.getFromId())) {
                        showname = "你";
                    } else {
                        showname =  imMessage.getFromName();
                        if(TextUtils.isEmpty(showname)){
                            showname = "对方";
                        }
                    }
                    chatExt.setContent(NIMClient.getApplication().getResources().getString(R.string.str_messgae_revoke,showname));
                } else {
                    chatExt.setContent(imMessage.getContent());
                }
                chatExt.setMessageType(imMessage.getMessageType());
                MsgAttachment attachment = imMessage.getAttachment();
                String subMsgtype="";
                // Only a CustomAttachment contributes a sub-type; any other attachment stores an
                // empty string.
                if(attachment!=null && attachment instanceof CustomAttachment){
                    subMsgtype = ((CustomAttachment) attachment).getType()+"";
                }
                chatExt.setMessageTypeCustom(subMsgtype);
                chatExt.setState(imMessage.getState());
                chatExt.setStatus(imMessage.getStatus());
                DbManager.get().getChatExtDbSession().insertOrReplace(chatExt);

                imChat.setTimestamp(imMessage.getTimestamp());
                imChat.setLastMessageKid(imMessage.getKid());
                // A missing unread count becomes 1 when a message is present and 0 when it is
                // absent.
                imChat.setUnReadCount(count != null ? count.intValue() : 1);
            }else {//没消息
                // The session is non-null here because of the earlier return. The date is parsed
                // as "yyyy-MM-dd HH:mm:ss" in the default time zone, and a parse failure is logged
                // while the chat keeps its previous timestamp.
                String updateDate = session!=null?session.getLastUpdateDate():"";
                if(TextUtils.isEmpty(updateDate)){
                    imChat.setTimestamp(System.currentTimeMillis());
                }else {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    try {
                        imChat.setTimestamp(simpleDateFormat.parse(updateDate).getTime());
                    } catch (Exception e) {
                        LogUtil.e("SessionStatus2IMChatProcessor simpleDateFormat "+e.getMessage());
                    }
                }
                imChat.setUnReadCount(count != null ? count.intValue() : 0);
            }
            // The chat is saved before the message is linked to the chat's uuid.
            DbManager.get().getChatDbSession().insertOrReplace(imChat);
            if(imMessage!=null){
                imMessage.setCId(imChat.getUuid());
                DbManager.get().getIMMessageDbSession().insertOrReplace(imMessage);
            }
        }
        return imChat;
    }
}
