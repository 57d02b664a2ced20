/*
 * One run makes a single session request, then pulls messages one chat at a time through pullNext,
 * each pull started from the previous pull's callback. The statusLogKid is kept in the
 * im_synchronized preferences. The callback fails only when the session request fails; failed
 * pulls move on and the run still succeeds.
 */
package com.valdaren.im.engine.serve;

import android.content.Context;
import android.content.SharedPreferences;

import com.valdaren.im.NIMClient;
import com.valdaren.im.db.DbManager;
import com.valdaren.im.db.datatable.IMChat;
import com.valdaren.im.db.datatable.IMMessage;
import com.valdaren.im.engine.RequestCallbackWrapper;
import com.valdaren.im.engine.protocol.processor.AccountAttach2IMUserProcessor;
import com.valdaren.im.engine.protocol.processor.session.SessionStatus2IMChatAddProcessor;
import com.valdaren.im.engine.protocol.processor.session.SessionStatus2IMChatProcessor;
import com.valdaren.im.http.ChatSessionWrapper;
import com.valdaren.im.http.CustomerAppServer;
import com.valdaren.im.http.ProvidePlatformImApiServer;
import com.valdaren.im.http.SessionStatus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Brings the chats of the signed-in account up to date. Without a stored statusLogKid it loads
 * every session (sessionAllLoad), else only the session changes after it (sessionIncrLoad). Then
 * it pulls each chat's messages after the last kid the chat had before this sync.
 */
public class SynchronizedService {
    /**
     * The uid is appended, so each account on the device keeps its own statusLogKid.
     */
    private static final String KEY = "statusLogKid_";

    private SharedPreferences preferences() {
        return NIMClient.getApplication().getSharedPreferences("im_synchronized", Context.MODE_PRIVATE);
    }

    public void chearLogKid() {
        // With the key removed, the next startSynchronized does a full load.
        preferences().edit().remove(KEY + NIMClient.getUid()).apply();
    }

    public void startSynchronized(final RequestCallbackWrapper<List<IMChat>> callback) {
        final String key = KEY + NIMClient.getUid();
        // Whether the key is present, not its value, picks incremental mode; a stored 0 still
        // counts.
        final boolean incr = preferences().contains(key);
        Map<String, Object> params = new HashMap<>();
        if (incr) params.put("statusLogKid", preferences().getLong(key, 0));
        CustomerAppServer server = ProvidePlatformImApiServer.INSTANCE.provideCustomerAppServer();
        IMEngine.request(incr ? server.sessionIncrLoad(params) : server.sessionAllLoad(params), new RequestCallbackWrapper<ChatSessionWrapper>() {
            @Override
            public void onResult(int code, ChatSessionWrapper wrapper, Throwable exception) {
                if (code != 200 || wrapper == null) {
                    // Reports 500 whatever the actual code was. Nothing is stored and no pulls
                    // start.
                    callback.onFailed(500, exception);
                    return;
                }
                Map<String, Long> cursors = new HashMap<>();
                // Keys are sessionId + sessionType joined as strings; for example, id u1 with type
                // 2 gives u12.
                for (IMChat chat : DbManager.get().getChatDbSession().loadAllIMChat())
                    cursors.put(chat.getSessionId() + chat.getSessionType(), chat.getLastMessageKid());
                if (wrapper.getSessionArray() != null) {
                    for (SessionStatus sessionStatus : wrapper.getSessionArray()) {
                        new AccountAttach2IMUserProcessor().process(sessionStatus.getTargetAccount());
                        if (incr) new SessionStatus2IMChatAddProcessor().process(sessionStatus);
                        else new SessionStatus2IMChatProcessor().process(sessionStatus);
                    }
                }
                // Saved only when the server returns a value; otherwise the old key stays and the
                // mode is unchanged.
                if (wrapper.getStatusLogKid() != null) preferences().edit().putLong(key, wrapper.getStatusLogKid()).apply();
                // The chat list is reloaded so that chats created by this sync are pulled too.
                pullNext(DbManager.get().getChatDbSession().loadAllIMChat(), 0, cursors, callback);
            }
        });
    }

    private void pullNext(final List<IMChat> chats, final int index, final Map<String, Long> cursors, final RequestCallbackWrapper<List<IMChat>> callback) {
        // With no chats, the callback succeeds at once with the empty list.
        if (index >= chats.size()) {
            callback.onSuccess(chats);
            return;
        }
        IMChat chat = chats.get(index);
        Long cursor = cursors.get(chat.getSessionId() + chat.getSessionType());
        // A chat that is absent from the cursors, or has no last kid, is pulled from 0.
        IMEngine.pullMessage(chat.getSessionId(), chat.getSessionType(), cursor == null ? 0 : cursor, true, new RequestCallbackWrapper<List<IMMessage>>() {
            @Override
            public void onResult(int code, List<IMMessage> result, Throwable exception) {
                // Moves on whatever the result code, so a failed pull neither stops the chain nor
                // reaches the callback.
                pullNext(chats, index + 1, cursors, callback);
            }
        });
    }
}
