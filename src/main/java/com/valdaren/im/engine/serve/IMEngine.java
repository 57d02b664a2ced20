/*
 * Connects the MQTT feed of the signed-in account to the local store. Each connection, first or
 * repeated, subscribes to the account topic and then runs an incremental sync, after which the
 * chat list and the sync result go to observers. Each arriving payload is parsed on the MQTT
 * callback thread and handled on the main thread. Pull commands fetch message pages over HTTP and
 * store them, revoke commands mark messages, and session notices run the session processors. The
 * chat list and the raw command are then dispatched. Caches are built before the engine exists,
 * and destroy detaches the callback before clearing them.
 */
package com.valdaren.im.engine.serve;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valdaren.im.NIMClient;
import com.valdaren.im.R;
import com.valdaren.im.constant.CmdEnum;
import com.valdaren.im.constant.MsgDirectionEnum;
import com.valdaren.im.constant.MsgStateEnum;
import com.valdaren.im.db.DbManager;
import com.valdaren.im.db.datatable.IMChat;
import com.valdaren.im.db.datatable.IMChatExt;
import com.valdaren.im.db.datatable.IMMessage;
import com.valdaren.im.engine.RequestCallbackWrapper;
import com.valdaren.im.engine.protocol.processor.AccountAttach2IMUserProcessor;
import com.valdaren.im.engine.protocol.processor.Vo2MsgBothwayProcessor;
import com.valdaren.im.engine.protocol.processor.session.TopSessionStatus2IMChatChangeProcessor;
import com.valdaren.im.engine.protocol.processor.session.TopSessionStatus2IMChatCloseProcessor;
import com.valdaren.im.engine.protocol.processor.session.TopSessionStatus2IMChatCreatProcessor;
import com.valdaren.im.http.AppPullResp;
import com.valdaren.im.http.MessageWrapper;
import com.valdaren.im.http.ProvidePlatformImApiServer;
import com.valdaren.im.http.PullMessageReq;
import com.valdaren.im.model.CmdEventData;
import com.valdaren.im.model.CustomAttachment;
import com.valdaren.im.model.MQTTCmd;
import com.valdaren.im.model.MsgAttachment;
import com.valdaren.im.model.ReadCmdEventData;
import com.valdaren.im.model.SessionStatusCmdEventData;
import com.valdaren.im.mqtt.MQTTManager;
import com.valdaren.im.utils.LogUtil;
import com.valdaren.network.http.model.BaseModel;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttMessage;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The engine of one signed-in account. Listens on the MQTT topic im/&lt;uid&gt; for MQTTCmd JSON and
 * applies each command to the local store, then tells the observers. HTTP runs on the io
 * scheduler; storing, caches and observers run on the main thread.
 */
public class IMEngine {
    /** Session types this app shows; others are ignored. */
    public static List<String> SessionTypeList = new ArrayList<>(Collections.singletonList("1"));
    /**
     * Shared by parse for both decoding passes.
     */
    private static final Gson gson = new Gson();

    private final MqttCallbackExtended mqttCallback = new MqttCallbackExtended() {
        @Override
        public void connectComplete(boolean reconnect, String serverURI) {
            // The reconnect flag is not checked, so every connection, including a reconnect,
            // subscribes and syncs again to catch up on missed messages. The work is posted to the
            // main thread like all store work.
            onMain(() -> subscribeAndSynchronize());
        }

        @Override
        public void messageArrived(String topic, MqttMessage message) {
            // Payload bytes are decoded as UTF-8 and parsed on this thread. Only the handling is
            // posted to the main thread, and a payload that fails to parse gives null and is
            // dropped.
            final MQTTCmd<?> cmd = parse(new String(message.getPayload(), StandardCharsets.UTF_8));
            if (cmd != null) onMain(() -> handle(cmd));
        }

        @Override
        public void connectionLost(Throwable cause) {
        }

        @Override
        public void deliveryComplete(IMqttDeliveryToken token) {
        }
    };

    /**
     * The chat and user caches are loaded before the engine is created, so they are ready before
     * any command arrives.
     */
    public static IMEngine initIMEngine() {
        chatService().initChatCache();
        userService().initUserCache();
        return new IMEngine();
    }

    /** Called once the MQTT connection is up: subscribe, then catch up with an incremental sync. */
    public void registMqttObserver() {
        // The callback is installed before subscribing, so messages delivered right after the
        // subscription reach it.
        MQTTManager.setCallback(mqttCallback);
        subscribeAndSynchronize();
    }

    public void destroyIMEngine() {
        // Removing the callback first stops further commands from being handled against caches
        // that are being cleared. The empty list dispatched next makes observers clear their chat
        // list.
        MQTTManager.setCallback(null);
        chatService().destroyChatCache();
        ObserverCache.dispatchRecentContact(new ArrayList<IMChat>());
        userService().destroyUserCache();
        NIMClient.getService(MsgService.class).setCurrentSessionId(null);
    }

    private void subscribeAndSynchronize() {
        // QoS 1 can deliver a command more than once. A repeated pull is harmless because pullPage
        // skips kids already stored.
        MQTTManager.subscribe("im/" + NIMClient.getUid(), 1, new IMqttActionListener() {
            @Override
            public void onSuccess(IMqttToken token) {
                new SynchronizedService().startSynchronized(new RequestCallbackWrapper<List<IMChat>>() {
                    @Override
                    public void onResult(int code, List<IMChat> result, Throwable exception) {
                        // The chat list is dispatched even when the sync fails; observers learn
                        // success only through the status flag, which is true for code 200 alone.
                        chatService().dispatchRecentContact();
                        ObserverCache.dispatchSynchronizedSessionStatus(code == 200);
                    }
                });
            }

            @Override
            public void onFailure(IMqttToken token, Throwable e) {
                // A failed subscription is only logged here; a later connectComplete subscribes
                // again.
                LogUtil.e("IMEngine subscribe failed " + (e == null ? "" : e.getMessage()));
            }
        });
    }

    static MQTTCmd<?> parse(String json) {
        try {
            // The first pass reads only the command number. READ_MESSAGE maps to ReadCmdEventData,
            // any command whose value is at least that of TOC_IM_NOTICE_SESSION_CREATE maps to
            // SessionStatusCmdEventData, other known commands map to CmdEventData, and unknown or
            // empty input maps to Object.
            MQTTCmd<?> raw = gson.fromJson(json, MQTTCmd.class);
            CmdEnum cmd = CmdEnum.ofValue(raw == null ? null : raw.getCmd());
            Class<?> eventClass = cmd == null ? Object.class : cmd == CmdEnum.READ_MESSAGE ? ReadCmdEventData.class
                    : cmd.getValue() >= CmdEnum.TOC_IM_NOTICE_SESSION_CREATE.getValue() ? SessionStatusCmdEventData.class : CmdEventData.class;
            // Builds the MQTTCmd type with the chosen event class, so the second pass deserializes
            // event into that class and the casts in handle work.
            return gson.fromJson(json, TypeToken.getParameterized(MQTTCmd.class, eventClass).getType());
        } catch (RuntimeException e) {
            LogUtil.e("IMEngine bad MQTT payload " + e.getMessage());
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    private void handle(final MQTTCmd<?> cmd) {
        CmdEnum type = CmdEnum.ofValue(cmd.getCmd());
        // Unknown commands, read receipts and commands without an event change nothing locally.
        // They go straight to observers, which also keeps the casts below from seeing a null
        // event.
        if (type == null || type == CmdEnum.READ_MESSAGE || cmd.getEvent() == null) {
            ObserverCache.dispatchMQTTCmd(cmd);
            return;
        }
        switch (type) {
            case PULL_MESSAGE:
                CmdEventData event = (CmdEventData) cmd.getEvent();
                IMChat chat = DbManager.get().getChatDbSession().getIMChatBySessionId(event.getSessionId(), event.getSessionType());
                // The pull starts after the chat's last known kid, or from 0 when the chat or its
                // last kid is missing.
                long cursor = chat == null || chat.getLastMessageKid() == null ? 0 : chat.getLastMessageKid();
                // A message of ours may have taken a later kid meanwhile: never start after the notified one.
                if (event.getMessageKid() != null) cursor = Math.max(0, Math.min(cursor, event.getMessageKid() - 1));
                // sync is false, so new incoming messages count as unread and the chat list is
                // dispatched inside pullPage. The command reaches observers only after the pull
                // ends, whether it succeeded or failed.
                pullMessage(event.getSessionId(), event.getSessionType(), cursor, false, new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> result, Throwable exception) {
                        ObserverCache.dispatchMQTTCmd(cmd);
                    }
                });
                // Returning skips the shared dispatch below, because pullPage has already
                // dispatched the chat list.
                return;
            case REVOKE_MESSAGE:
                revoke((CmdEventData) cmd.getEvent());
                break;
            case TOC_IM_NOTICE_SESSION_CREATE:
                // The account's user is processed before the chat, for both create and change
                // notices.
                new AccountAttach2IMUserProcessor().process(((SessionStatusCmdEventData) cmd.getEvent()).getUserAccount());
                new TopSessionStatus2IMChatCreatProcessor().process((MQTTCmd<SessionStatusCmdEventData>) cmd);
                break;
            case TOC_IM_NOTICE_SESSION_CHANGE:
                new AccountAttach2IMUserProcessor().process(((SessionStatusCmdEventData) cmd.getEvent()).getUserAccount());
                new TopSessionStatus2IMChatChangeProcessor().process((MQTTCmd<SessionStatusCmdEventData>) cmd);
                break;
            case TOC_IM_NOTICE_SESSION_CLOSE:
                new TopSessionStatus2IMChatCloseProcessor().process((MQTTCmd<SessionStatusCmdEventData>) cmd);
                break;
            default:
                break;
        }
        // Runs after every locally applied command, so observers see the updated chat list before
        // the command itself.
        chatService().dispatchRecentContact();
        ObserverCache.dispatchMQTTCmd(cmd);
    }

    /** Marks the messages revoked; a revoked last message turns the chat preview into the revoke notice. */
    private void revoke(CmdEventData event) {
        // The kid list is preferred; otherwise the single kid is used. A null single kid makes a
        // one-element list that the loop skips.
        List<Long> kids = event.getMessageKids() != null && !event.getMessageKids().isEmpty()
                ? event.getMessageKids() : Collections.singletonList(event.getMessageKid());
        for (Long kid : kids) {
            IMMessage message = kid == null ? null : DbManager.get().getIMMessageDbSession().getIMMessageBykid(kid);
            if (message == null) continue;
            message.setState(MsgStateEnum.revoke);
            DbManager.get().getIMMessageDbSession().insertOrReplace(message);
            // The message's CId holds the uuid of its chat.
            IMChat chat = DbManager.get().getChatDbSession().getByPrimaryId(message.getCId());
            // Only revoking the chat's last message changes the preview; revoking an earlier
            // message updates just its own row.
            if (chat == null || !kid.equals(chat.getLastMessageKid())) continue;
            // Own messages use the second-person label. Others use the sender name, or the generic
            // other-party label when the name is empty.
            String name = NIMClient.getUid().equals(message.getFromId()) ? "你"
                    : TextUtils.isEmpty(message.getFromName()) ? "对方" : message.getFromName();
            // getImChatExt never returns null, and insertOrReplace below writes the edited preview
            // back.
            IMChatExt chatExt = chat.getImChatExt();
            chatExt.setContent(NIMClient.getApplication().getString(R.string.str_messgae_revoke, name));
            chatExt.setState(MsgStateEnum.revoke.getValue());
            DbManager.get().getChatExtDbSession().insertOrReplace(chatExt);
        }
    }

    /**
     * Pulls the messages of a session after cursor (a kid), page by page, and stores the unknown
     * ones. Outside a sync (sync = false) only others' messages are pulled, each new incoming one
     * adds an unread unless that chat is open, and the chat list is dispatched. The chat's receive
     * observer gets the new messages either way. The callback gets the stored messages.
     */
    static void pullMessage(String sessionId, String sessionType, long cursor, boolean sync, RequestCallbackWrapper<List<IMMessage>> callback) {
        // One list collects the stored messages across all pages and is passed from page to page.
        pullPage(new PullMessageReq(sync, sessionType, cursor, sessionId), new ArrayList<IMMessage>(), sync, callback);
    }

    private static void pullPage(final PullMessageReq req, final List<IMMessage> received, final boolean sync, final RequestCallbackWrapper<List<IMMessage>> callback) {
        request(ProvidePlatformImApiServer.INSTANCE.provideCustomerAppServer().pullMessage(req), new RequestCallbackWrapper<AppPullResp>() {
            @Override
            public void onResult(int code, AppPullResp resp, Throwable exception) {
                // The cursor rises to the highest kid in the page, including kids already stored,
                // so known messages still move paging forward.
                long cursor = req.getCursorIndex();
                if (resp != null && resp.getMessages() != null) {
                    for (MessageWrapper wrapper : resp.getMessages()) {
                        // A wrapper without a kid is neither stored nor allowed to move the
                        // cursor.
                        if (wrapper.getKid() == null) continue;
                        cursor = Math.max(cursor, wrapper.getKid());
                        // Kids already stored, whether from an earlier page or from a repeated
                        // command, are skipped.
                        if (DbManager.get().getIMMessageDbSession().getIMMessageCountBykid(wrapper.getKid()) > 0) continue;
                        IMMessage message = new Vo2MsgBothwayProcessor().process(wrapper);
                        // The chat is created if missing, so every stored message carries a chat
                        // uuid.
                        message.setCId(DbManager.get().getChatDbSession().getAndCreatIMChatBySessionId(message.getSessionId(), message.getSessionType()).getUuid());
                        DbManager.get().getIMMessageDbSession().insertOrReplace(message);
                        received.add(message);
                    }
                }
                // Another page is requested only on success with hasMore true and a higher cursor;
                // the cursor check stops an endless loop. For example, cursor 100 with page kids
                // 101 to 120 requests again from 120. A failure part-way still reports the
                // messages stored so far.
                if (code == 200 && resp != null && Boolean.TRUE.equals(resp.getHasMore()) && cursor > req.getCursorIndex()) {
                    req.setCursorIndex(cursor);
                    pullPage(req, received, sync, callback);
                    return;
                }
                if (!received.isEmpty()) {
                    // The key is sessionId followed by sessionType, for example "abc" and "1" give
                    // "abc1", and it is compared with the current session id.
                    String sessionKey = req.getSessionId() + req.getSessionType();
                    int unread = 0;
                    // Sync pulls never add unread messages, and neither does the chat that is
                    // currently open.
                    if (!sync && !sessionKey.equals(NIMClient.getService(MsgService.class).getCurrentSessionId())) {
                        for (IMMessage message : received)
                            if (message.getDirect() == MsgDirectionEnum.In.getValue()) unread++;
                    }
                    // The last message received, in response order, becomes the preview candidate.
                    updateChatByMessage(received.get(received.size() - 1), unread);
                    if (!sync) chatService().dispatchRecentContact(received);
                    ObserverCache.dispatchReceiveMessage(sessionKey, received);
                }
                // The callback runs once, after the final page, with the code of that last
                // request.
                callback.onResult(code, received, exception);
            }
        });
    }

    /**
     * Adds unread to the message's chat (created if missing); the message becomes the chat's
     * preview, time and last kid unless the chat already shows a later kid.
     */
    static IMChat updateChatByMessage(IMMessage message, int unread) {
        IMChat chat = DbManager.get().getChatDbSession().getAndCreatIMChatBySessionId(message.getSessionId(), message.getSessionType());
        Long lastKid = chat.getLastMessageKid();
        // The message becomes the preview when the chat has no last kid, when the message has no
        // kid, or when its kid is not lower. For example, last kid 50 and message kid 49 change
        // only the unread count.
        if (lastKid == null || message.getKid() == null || message.getKid() >= lastKid) {
            IMChatExt chatExt = chat.getImChatExt();
            chatExt.setContent(message.getContent());
            chatExt.setMessageType(message.getMessageType());
            MsgAttachment attachment = message.getAttachment();
            // The custom type number is stored as text for the preview to parse later; other
            // messages store "", which makes the preview fall back to the content.
            chatExt.setMessageTypeCustom(attachment instanceof CustomAttachment ? String.valueOf(((CustomAttachment<?>) attachment).getType()) : "");
            chatExt.setState(message.getState());
            chatExt.setStatus(message.getStatus());
            // greenDAO sets the autoincrement uuid on insert, so saving before the next line makes
            // chatExtUid point at the stored row, even for a new extension.
            DbManager.get().getChatExtDbSession().insertOrReplace(chatExt);
            chat.setChatExtUid(chatExt.getUuid());
            chat.setTimestamp(message.getTimestamp());
            if (message.getKid() != null) chat.setLastMessageKid(message.getKid());
        }
        // The unread count grows even when the message did not become the preview.
        chat.setUnReadCount(chat.getUnReadCount() + unread);
        DbManager.get().getChatDbSession().insertOrReplace(chat);
        return chat;
    }

    /** Runs the call on the io scheduler; answers on the main thread: 200 with the data, else 500. */
    static <T> void request(Observable<BaseModel<T>> call, final RequestCallbackWrapper<T> callback) {
        // Any server code other than 200 is reported as 500, with the server code and message in
        // the exception text; transport errors also arrive as 500.
        call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(model -> {
            if (model.getCode() == 200) callback.onSuccess(model.getData());
            else callback.onFailed(500, new IllegalStateException(model.getCode() + " " + model.getMessage()));
        }, e -> callback.onFailed(500, e));
    }

    /**
     * Cast to the impl class to reach its cache and dispatch methods.
     */
    static IMChatServiceImpl chatService() {
        return (IMChatServiceImpl) NIMClient.getService(IMChatService.class).getInstance();
    }

    private static IMUserServiceImpl userService() {
        return (IMUserServiceImpl) NIMClient.getService(IMUserService.class).getInstance();
    }

    private static void onMain(Runnable runnable) {
        // Even from the main thread the runnable is queued and runs later, not inline.
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
