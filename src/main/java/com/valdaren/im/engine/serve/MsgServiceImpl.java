/*
 * On send, the message is marked outgoing from the signed-in uid and tied to its chat, which is
 * created if absent. It is then stored, the chat list is refreshed and the message is pushed to
 * the server. The response callback stores the final state, refreshes the chat list again and only
 * then reports to the caller. The other methods keep the open session key and update a stored
 * chat's unread count.
 */
package com.valdaren.im.engine.serve;

import com.valdaren.im.NIMClient;
import com.valdaren.im.constant.MsgDirectionEnum;
import com.valdaren.im.constant.MsgStatusEnum;
import com.valdaren.im.db.DbManager;
import com.valdaren.im.db.datatable.IMChat;
import com.valdaren.im.db.datatable.IMMessage;
import com.valdaren.im.engine.RequestCallbackWrapper;
import com.valdaren.im.engine.protocol.processor.Msg2VoProcessor;
import com.valdaren.im.http.AppPushResp;
import com.valdaren.im.http.ProvidePlatformImApiServer;
import com.valdaren.im.model.EnterChatRoom;
import com.valdaren.im.utils.LogUtil;

/**
 * Sends messages and keeps the open chat. A message is saved as sending before pushMessage, so it
 * has a uuid (sent as messageId) and shows at once; the answer fills in kid and time, or fail.
 */
public class MsgServiceImpl implements MsgService {
    /**
     * volatile so a key set on one thread is seen by reads on another without locking.
     */
    private volatile String currentSessionId;

    @Override
    public void sendIMMessage(final IMMessage message, final RequestCallbackWrapper<IMMessage> callbackWrapper) {
        message.setFromId(NIMClient.getUid());
        message.setDirect(MsgDirectionEnum.Out);
        message.setStatus(MsgStatusEnum.sending);
        // The chat row has to exist first, because the message stores the chat's uuid as its cId.
        IMChat chat = DbManager.get().getChatDbSession().getAndCreatIMChatBySessionId(message.getSessionId(), message.getSessionType());
        message.setCId(chat.getUuid());
        DbManager.get().getIMMessageDbSession().insertOrReplace(message);
        // This first refresh lets the chat list reflect the message while its status is still
        // sending.
        IMEngine.chatService().dispatchRecentContact(IMEngine.updateChatByMessage(message, 0));
        IMEngine.request(ProvidePlatformImApiServer.INSTANCE.provideCustomerAppServer().pushMessage(new Msg2VoProcessor().process(message)),
                new RequestCallbackWrapper<AppPushResp>() {
                    @Override
                    public void onResult(int code, AppPushResp resp, Throwable exception) {
                        // Success needs all three: code 200, a body and a server kid. For example,
                        // code 200 with a null kid counts as a failure and stores the message as
                        // fail.
                        boolean sent = code == 200 && resp != null && resp.getKid() != null;
                        if (sent) {
                            message.setKid(resp.getKid());
                            // Without a server timestamp the message keeps the timestamp it
                            // already had.
                            if (resp.getTimestamp() != null) message.setTimestamp(resp.getTimestamp());
                            message.setStatus(0);
                        } else {
                            message.setStatus(MsgStatusEnum.fail);
                        }
                        // The same message object is written again through insertOrReplace, so the
                        // stored row takes its final state.
                        DbManager.get().getIMMessageDbSession().insertOrReplace(message);
                        IMEngine.chatService().dispatchRecentContact(IMEngine.updateChatByMessage(message, 0));
                        // The store and the list refresh above run even when there is no callback.
                        if (callbackWrapper == null) return;
                        // A failure always reports 500, whatever the server code was. The
                        // exception may be null when the request completed but carried no kid.
                        if (sent) callbackWrapper.onSuccess(message);
                        else callbackWrapper.onFailed(500, exception);
                    }
                });
    }

    @Override
    public void setCurrentSessionId(String sessionKey) {
        this.currentSessionId = sessionKey;
    }

    @Override
    public String getCurrentSessionId() {
        return currentSessionId;
    }

    @Override
    public void setUnReadMssageCount(String sessionId, String sessionType, int count) {
        IMChat chat = DbManager.get().getChatDbSession().getIMChatBySessionId(sessionId, sessionType);
        // An unknown chat is ignored: nothing is created, stored or dispatched.
        if (chat == null) return;
        chat.setUnReadCount(count);
        DbManager.get().getChatDbSession().insertOrReplace(chat);
        // Observers receive only this single updated chat.
        IMEngine.chatService().dispatchRecentContact(chat);
    }

    /**
     * Only the end-user app announces an opened chat; this (staff) app never calls it.
     */
    @Override
    public void enterChatRoom(EnterChatRoom enterChatRoom) {
        // Only logs the call; no request is sent.
        LogUtil.d("enterChatRoom " + enterChatRoom);
    }

    @Override
    public NIMServe getInstance() {
        return this;
    }
}
