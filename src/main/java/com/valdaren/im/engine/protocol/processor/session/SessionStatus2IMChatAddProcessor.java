/*
 * Applies a server session-status push to the local chat list for one session, ignoring
 * unsupported session types. A close action, or a change that assigns another agent, deletes the
 * stored chat and returns null. Any other action creates the chat if it is missing. It then
 * refreshes the chat's preview row, timestamp and unread count from the attached message, or from
 * the session's last update time when there is none. The message is then saved under the chat's
 * uuid.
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

public class SessionStatus2IMChatAddProcessor extends Processor<SessionStatus,IMChat> {

    /**
     * A null result from this conversion selects the branch that has no message.
     */
    private Vo2MsgBothwayProcessor vo2MsgBothwayProcessor = new Vo2MsgBothwayProcessor();
    private static final String create = "create";//创建
    private static final String close = "close";//关闭
    private static final String change = "change";//变更

    @Override
    public IMChat process(SessionStatus sessionStatus) {
        if(sessionStatus==null) return null;
        ImSessionStatus session = sessionStatus.getSession();
        if(session==null) return null;

        String sessionType = session.getSessionType();
        // Only session types in the engine's SessionTypeList are handled; any other type returns
        // null before the database is touched.
        if(!IMEngine.SessionTypeList.contains(sessionType)) return null;
        String sessionId = session.getSessionId();

        String actionType = sessionStatus.getActionType();//指令类型

        String adminUserId = session.getAdminUserId();//客服人员

        IMChat imChat = DbManager.get().getChatDbSession().getIMChatBySessionId(sessionId,sessionType);

        if(close.equalsIgnoreCase(actionType)){//关闭会话
            if(imChat!=null){
                LogUtil.d("Session 删除一个会话 >>>"+ "actionType= " + close +" "+ imChat.getUuid());
                DbManager.get().getChatDbSession().deleteByPrimaryId(imChat.getUuid());
            }
            return null;
        }

        // A change whose new agent is not the current user removes the chat. When the ids match,
        // processing falls through to the same create-or-update path as a create action.
        if(change.equalsIgnoreCase(actionType) && !NIMClient.getUid().equals(adminUserId)){//当前分配的客服人员不是本人
            if(imChat!=null){
                LogUtil.d("Session 删除一个会话 >>>"+ "actionType= " + change +" "+ imChat.getUuid());
                DbManager.get().getChatDbSession().deleteByPrimaryId(imChat.getUuid());
            }
            return null;
        }

        if(imChat==null){//新会话
            // Get-or-create is used so the steps below always have a chat to update.
            imChat = DbManager.get().getChatDbSession().getAndCreatIMChatBySessionId(sessionId,sessionType);
            LogUtil.d(String.format("Session 创建或者修改一个会话(新增) >>>actionType=%s ",actionType));

        }

        IMMessage imMessage = vo2MsgBothwayProcessor.process(sessionStatus.getMessage());
        Long count = sessionStatus.getUnAckCount();
        if(imMessage!=null){ //如果有消息
            Long extId = imChat.getChatExtUid();
            IMChatExt chatExt = DbManager.get().getChatExtDbSession().getByPrimaryId(extId);
            // The content set here is overwritten by the revoke check below, which decides the
            // final preview text.
            chatExt.setContent(imMessage.getContent());
            chatExt.setMessageType(imMessage.getMessageType());
            MsgAttachment attachment = imMessage.getAttachment();
            String subMsgtype="";
            // Only a CustomAttachment contributes a sub-type, stored as the text of its type; any
            // other attachment stores an empty string.
            if(attachment!=null && attachment instanceof CustomAttachment){
                subMsgtype = ((CustomAttachment) attachment).getType()+"";
            }
            chatExt.setMessageTypeCustom(subMsgtype);
            chatExt.setState(imMessage.getState());
            chatExt.setStatus(imMessage.getStatus());
            // A revoked message shows a localized revoke notice instead of its text. The notice
            // names "你" when the current user sent it, otherwise the sender name, or "对方" when
            // that name is empty.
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
            DbManager.get().getChatExtDbSession().insertOrReplace(chatExt);

            imChat.setTimestamp(imMessage.getTimestamp());
            imChat.setLastMessageKid(imMessage.getKid());
            // When a message is present, a missing server unread count becomes 1; the branch
            // without a message uses 0 instead.
            imChat.setUnReadCount(count != null ? count.intValue() : 1);
        }else {//没消息
            String updateDate = session.getLastUpdateDate();
            if(TextUtils.isEmpty(updateDate)){
                imChat.setTimestamp(System.currentTimeMillis());
            }else {
                // The date is read as "yyyy-MM-dd HH:mm:ss" in the device's default time zone. If
                // parsing fails, the error is logged and the chat keeps its previous timestamp.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    imChat.setTimestamp(simpleDateFormat.parse(updateDate).getTime());
                } catch (Exception e) {
                    LogUtil.e("SessionStatus2IMChatAddProcessor simpleDateFormat "+e.getMessage());
                }
            }
            imChat.setUnReadCount(count != null ? count.intValue() : 0);
        }
        // The chat row is written first, and the message is then linked to it through the chat's
        // uuid and saved.
        DbManager.get().getChatDbSession().insertOrReplace(imChat);
        if(imMessage!=null){//如果有消息
            imMessage.setCId(imChat.getUuid());
            DbManager.get().getIMMessageDbSession().insertOrReplace(imMessage);
        }
        LogUtil.d(String.format("Session 创建或者修改一个会话 >>>actionType=%s cid=%s",actionType,imChat.getUuid()+""));

        return imChat;
    }
}
