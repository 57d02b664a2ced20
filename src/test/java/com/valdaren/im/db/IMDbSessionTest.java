/*
 * Exercises the chat and message DB sessions directly. setUp initialises the client, opens the
 * "staff1" database and deletes all its data, so every test starts empty. The save helper ties
 * each message row to a chat by the chat's uuid, session id and session type. Results are compared
 * as lists of kids, so both membership and order are checked. One test stores data through the
 * session-status processor instead of the sessions.
 */
package com.valdaren.im.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.valdaren.im.NIMClient;
import com.valdaren.im.constant.MsgDirectionEnum;
import com.valdaren.im.constant.MsgStateEnum;
import com.valdaren.im.constant.MsgTypeEnum;
import com.valdaren.im.constant.QueryDirectionEnum;
import com.valdaren.im.db.daosession.ChatDbSession;
import com.valdaren.im.db.daosession.IMMessageDbSession;
import com.valdaren.im.db.datatable.IMChat;
import com.valdaren.im.db.datatable.IMMessage;
import com.valdaren.im.engine.protocol.processor.session.SessionStatus2IMChatProcessor;
import com.valdaren.im.http.ImSessionStatus;
import com.valdaren.im.http.MessagePayload;
import com.valdaren.im.http.MessageWrapper;
import com.valdaren.im.http.SessionStatus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The storage rules the engine rests on, through the DB sessions as the engine calls them. A plain
 * Application: only NIMClient's application is needed, not the app start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IMDbSessionTest {

    private ChatDbSession chats;
    private IMMessageDbSession messages;

    @Before
    public void setUp() {
        NIMClient.init(RuntimeEnvironment.getApplication(), "CUSTOMER");
        DbManager.initDbManager("staff1");
        // Wiping all rows lets counts such as the two chats asserted below see only what this test
        // created.
        DbManager.get().deleteAllData();
        chats = DbManager.get().getChatDbSession();
        messages = DbManager.get().getIMMessageDbSession();
    }

    /**
     * Links the row to its chat through the chat's uuid (stored as the cid) and copies the chat's
     * session id and type. The message is returned so a test can change it and store it again.
     */
    private IMMessage save(IMChat chat, long kid, long timestamp, MsgDirectionEnum direction,
            MsgStateEnum state, MsgTypeEnum type) {
        IMMessage message = new IMMessage();
        message.setKid(kid);
        message.setCId(chat.getUuid());
        message.setSessionId(chat.getSessionId());
        message.setSessionType(chat.getSessionType());
        message.setTimestamp(timestamp);
        message.setDirect(direction);
        message.setState(state);
        message.setMessageType(type);
        messages.insertOrReplace(message);
        return message;
    }

    private static List<Long> kids(List<IMMessage> list) {
        List<Long> kids = new ArrayList<>();
        for (IMMessage message : list) {
            kids.add(message.getKid());
        }
        return kids;
    }

    @Test
    public void chatIsCreatedOncePerSessionIdAndType() {
        // The creating getter returns the stored chat when the pair of session id and type already
        // exists. So "cust1" with type "1" twice gives one chat, and type "2" adds a second one.
        IMChat first = chats.getAndCreatIMChatBySessionId("cust1", "1");
        IMChat again = chats.getAndCreatIMChatBySessionId("cust1", "1");
        IMChat otherType = chats.getAndCreatIMChatBySessionId("cust1", "2");

        assertEquals(first.getUuid(), again.getUuid());
        assertNotEquals(first.getUuid(), otherType.getUuid());
        assertEquals(2, chats.getAllIMChatCount());
        // Each chat gets its own stored list-preview row.
        assertEquals(first.getChatExtUid(), first.getImChatExt().getUuid());
        assertNotEquals(first.getChatExtUid(), otherType.getChatExtUid());
    }

    @Test
    public void unreadIncomingMessagesAreCountedPerChat() {
        IMChat a = chats.getAndCreatIMChatBySessionId("cust1", "1");
        IMChat b = chats.getAndCreatIMChatBySessionId("cust2", "1");
        // Only kids 1 and 2 are incoming, unread and in chat a. Kid 3 is read, kid 4 is outgoing
        // and kid 5 is in chat b.
        save(a, 1, 1, MsgDirectionEnum.In, MsgStateEnum.unread, MsgTypeEnum.text);
        save(a, 2, 2, MsgDirectionEnum.In, MsgStateEnum.unread, MsgTypeEnum.text);
        save(a, 3, 3, MsgDirectionEnum.In, MsgStateEnum.read, MsgTypeEnum.text);
        save(a, 4, 4, MsgDirectionEnum.Out, MsgStateEnum.unread, MsgTypeEnum.text);
        save(b, 5, 5, MsgDirectionEnum.In, MsgStateEnum.unread, MsgTypeEnum.text);

        // The expected order 1, 2 matches both timestamp and insertion order, so this assertion
        // does not tell those two apart.
        assertEquals(List.of(1L, 2L), kids(messages.getUnreadInMessageByCid(a.getUuid())));
        assertEquals(List.of(5L), kids(messages.getUnreadInMessageByCid(b.getUuid())));
    }

    @Test
    public void messageIsFoundByKidAfterReopening() {
        IMChat chat = chats.getAndCreatIMChatBySessionId("cust1", "1");
        IMMessage saved = save(chat, 42, 10, MsgDirectionEnum.In, MsgStateEnum.unread, MsgTypeEnum.text);
        // The remote extension is set after the first insert and stored by a second
        // insertOrReplace of the same object. The reload below reads the map back from the stored
        // row.
        saved.setRemoteExtension(Collections.singletonMap("orderId", "7"));
        messages.insertOrReplace(saved);

        // A new session reads the row back from the account's database file.
        DbManager.initDbManager("staff1");
        IMMessage loaded = DbManager.get().getIMMessageDbSession().getIMMessageBykid(42L);

        assertNotNull(loaded);
        assertEquals(saved.getUuid(), loaded.getUuid());
        assertEquals(MsgDirectionEnum.In, loaded.getMsgDirectionEnum());
        assertEquals("7", loaded.getRemoteExtension().get("orderId"));
        // An unknown kid gives null rather than an exception.
        assertNull(DbManager.get().getIMMessageDbSession().getIMMessageBykid(43L));
    }

    @Test
    public void chatMessagesArePagedFromAnAnchor() {
        IMChat chat = chats.getAndCreatIMChatBySessionId("cust1", "1");
        IMChat other = chats.getAndCreatIMChatBySessionId("cust2", "1");
        // Kids 1 to 6 get timestamps 1000 to 6000. Even kids are images and odd kids are text.
        for (long i = 1; i <= 6; i++) {
            save(chat, i, i * 1000, MsgDirectionEnum.In, MsgStateEnum.read,
                    i % 2 == 0 ? MsgTypeEnum.image : MsgTypeEnum.text);
        }
        // Kid 7 falls between kids 3 and 4 by time (3500) but is deleted, and kid 8 belongs to
        // another chat. The anchored queries below must leave both out.
        save(chat, 7, 3500, MsgDirectionEnum.In, MsgStateEnum.deleted, MsgTypeEnum.text);
        save(other, 8, 3600, MsgDirectionEnum.In, MsgStateEnum.read, MsgTypeEnum.text);
        IMMessage newest = messages.getIMMessageBykid(6L);

        // Older than the anchor, anchor and deleted rows left out, oldest first.
        assertEquals(List.of(3L, 4L, 5L),
                kids(messages.queryMessageList(newest, QueryDirectionEnum.QUERY_OLD, 3, true)));
        // The type filter binds the types' wire strings.
        assertEquals(List.of(2L, 4L), kids(messages.queryMessageListByMsgTypes(
                List.of(MsgTypeEnum.image), newest, QueryDirectionEnum.QUERY_OLD, 5, true)));
        // Newer than the anchor: the ones just after it, in the order asked for.
        IMMessage oldest = messages.getIMMessageBykid(1L);
        // From kid 1 going forward with a limit of 2, the result is kids 2 and 3. The last flag
        // gives ascending order when true.
        assertEquals(List.of(2L, 3L),
                kids(messages.queryMessageList(oldest, QueryDirectionEnum.QUERY_NEW, 2, true)));
        // With the flag false, the same two kids come back newest first.
        assertEquals(List.of(3L, 2L),
                kids(messages.queryMessageList(oldest, QueryDirectionEnum.QUERY_NEW, 2, false)));
        // A page by time: the newest ones before it, oldest first (the deleted row included).
        assertEquals(List.of(7L, 4L, 5L), kids(messages.queryMessageList(chat.getUuid(), 6000L, 3)));
    }

    @Test
    public void sessionStatusWithoutTypeIsSavedUnderItsMessagesSession() {
        // The session part is a bare ImSessionStatus. The session id "cust1" and type "1" exist
        // only on the message, and the assertions expect the chat to be filed under them.
        MessagePayload payload = new MessagePayload();
        payload.setMessageType(MsgTypeEnum.text.getValue());
        payload.setBody("hello");
        MessageWrapper message = new MessageWrapper();
        message.setKid(9L);
        message.setSessionId("cust1");
        message.setSessionType("1");
        message.setFromAccount("cust1");
        message.setTimestamp(5000L);
        message.setPayload(payload);
        SessionStatus status = new SessionStatus();
        status.setSession(new ImSessionStatus());
        status.setMessage(message);

        // The processor returns a chat and also stores both the chat and the message. The chat is
        // found again through the session DB. The message is found by its kid with the chat's uuid
        // as its cid, and the preview holds the message body.
        IMChat chat = new SessionStatus2IMChatProcessor().process(status);

        assertNotNull(chat);
        assertEquals(chat.getUuid(), chats.getIMChatBySessionId("cust1", "1").getUuid());
        assertEquals(chat.getUuid(), messages.getIMMessageBykid(9L).getCId());
        assertEquals("hello", chat.getImChatExt().getContent());
    }

    @Test
    public void deletingAChatDeletesItsMessagesAndPreview() {
        IMChat chat = chats.getAndCreatIMChatBySessionId("cust1", "1");
        IMChat kept = chats.getAndCreatIMChatBySessionId("cust2", "1");
        save(chat, 1, 1, MsgDirectionEnum.In, MsgStateEnum.unread, MsgTypeEnum.text);
        save(chat, 2, 2, MsgDirectionEnum.Out, MsgStateEnum.read, MsgTypeEnum.text);
        save(kept, 3, 3, MsgDirectionEnum.In, MsgStateEnum.unread, MsgTypeEnum.text);

        // Deleting by primary key is expected to remove the chat's preview row and both of its
        // messages. Chat "cust2" and its message kid 3 must stay.
        chats.deleteByPrimaryId(chat.getUuid());

        assertNull(chats.getByPrimaryId(chat.getUuid()));
        assertNull(DbManager.get().getChatExtDbSession().getByPrimaryId(chat.getChatExtUid()));
        assertEquals(List.of(3L), kids(messages.loadAll()));
        assertNotNull(chats.getIMChatBySessionId("cust2", "1"));
    }
}
