/*
 * Runs the IM engine end to end against the test server's HTTP and MQTT sides. setUp resets the
 * server, registers two customers, caches a token for a fresh staff id and listens for session
 * syncs. tearDown detaches that listener and logs out, so the next test starts logged out. Result
 * records asynchronous engine answers, and its await idles the main looper until a code arrives.
 * Most tests log in, wait for the first sync, then act on the server and poll the chat list or the
 * database until the change shows.
 */
package com.valdaren.im.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bravavel.testsupport.TestServers;
import com.valdaren.im.NIMClient;
import com.valdaren.im.constant.MsgStatusEnum;
import com.valdaren.im.db.DbManager;
import com.valdaren.im.db.datatable.IMChat;
import com.valdaren.im.db.datatable.IMMessage;
import com.valdaren.im.engine.message.MessageBuilder;
import com.valdaren.im.engine.serve.AuthService;
import com.valdaren.im.engine.serve.IMChatService;
import com.valdaren.im.engine.serve.MsgService;
import com.valdaren.im.engine.serve.MsgServiceObserve;
import com.valdaren.im.http.AccountAttach;
import com.valdaren.im.http.ChatSessionWrapper;
import com.valdaren.im.http.ProvidePlatformImApiServer;
import com.valdaren.im.mqtt.ConnectionStatus;
import com.valdaren.network.http.model.BaseModel;
import com.valdaren.network.http.token.TokenCache;
import com.valdaren.stub.imserver.ImServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The IM engine as the app uses it (MainApplication ran NIMClient.init), against the stand-in
 * server and broker: one staff account per test, customers c1 "Alice" and c2 "Bob".
 */
@RunWith(RobolectricTestRunner.class)
public class IMEngineTest {
    /**
     * The nanoTime suffix gives each test a staff id that no earlier test in the same JVM used.
     */
    private final String staff = "staff" + System.nanoTime();
    /**
     * Collects each synced session status. A non-empty list means the first sync after login has
     * finished.
     */
    private final List<Object> synced = new ArrayList<>();
    private ImServer server;

    /** What a RequestCallbackWrapper was told. */
    static class Result<T> extends RequestCallbackWrapper<T> {
        /**
         * The code is boxed so that null means no callback yet, and await polls for exactly that.
         * If no answer comes within 10 s, the test fails.
         */
        Integer code;
        T result;

        /**
         * Only the code and the result are kept and the exception is dropped, so a failure shows
         * only as a non-200 code.
         */
        @Override
        public void onResult(int code, T result, Throwable exception) {
            this.code = code;
            this.result = result;
        }

        Result<T> await() {
            TestServers.waitFor(() -> code != null);
            return this;
        }
    }

    @Before
    public void setUp() {
        server = TestServers.reset();
        server.addCustomer("c1", "Alice", null);
        server.addCustomer("c2", "Bob", null);
        // The token is cached before any login. platformApiCallParsesBaseModel relies on it, since
        // that test never logs in.
        TokenCache.Companion.setToken("token-" + staff, staff);
        NIMClient.getService(MsgServiceObserve.class).attchSynchronizedSessionStatusObserve("test", synced::add);
    }

    @After
    public void tearDown() {
        NIMClient.getService(MsgServiceObserve.class).dettachSynchronizedSessionStatusObserve("test");
        NIMClient.getService(AuthService.class).logOut();
    }

    /**
     * Logs in as this test's staff with the given token and blocks until the auth callback. It
     * returns the callback's code: 200 on success, 500 when the server refuses the token.
     */
    private int login(String token) {
        AccountAttach me = new AccountAttach();
        me.setUserAccount(staff);
        me.setUserName("Staff");
        Result<Boolean> result = new Result<>();
        NIMClient.getService(AuthService.class).login(token, me, result);
        return result.await().code;
    }

    /** Logs in and waits for the engine's first sync. */
    private void loginAndSync() {
        assertEquals(200, login("token-" + staff));
        TestServers.waitFor(() -> !synced.isEmpty());
    }

    /**
     * Searches the engine's recent contacts rather than the database. Returns null when no chat
     * has that session id.
     */
    private IMChat chat(String sessionId) {
        for (IMChat chat : NIMClient.getService(IMChatService.class).queryRecentContacts())
            if (chat.getSessionId().equals(sessionId)) return chat;
        return null;
    }

    private IMMessage stored(long kid) {
        return DbManager.get().getIMMessageDbSession().getIMMessageBykid(kid);
    }

    @Test
    public void loginConnectsAndRefusedBrokerAnswers500() {
        assertEquals(200, login("token-" + staff));
        assertTrue(NIMClient.getService(AuthService.class).isLogin());
        assertEquals(staff, NIMClient.getUid());

        // Once the server refuses "bad", the second login answers 500. The status observer is
        // attached before that login, so the auth-failed status it waits for cannot be missed.
        server.refuseToken("bad");
        List<ConnectionStatus> statuses = new ArrayList<>();
        NIMClient.getService(MsgServiceObserve.class).attachOnlineStatusObserve("test", statuses::add);
        assertEquals(500, login("bad"));
        TestServers.waitFor(() -> statuses.contains(ConnectionStatus.AYUTHFAILED));
        NIMClient.getService(MsgServiceObserve.class).dettachOnlineStatusObserve("test");
    }

    @Test
    public void fullSyncFillsTheChatList() {
        // Both sessions are assigned and c1's two messages are sent before login, so they arrive
        // only through the first sync.
        server.assignSession(staff, "c1");
        server.assignSession(staff, "c2");
        long first = server.sendAsCustomer("c1", "hello");
        long last = server.sendAsCustomer("c1", "are you there?");
        loginAndSync();

        Result<List<IMChat>> sync = new Result<>();
        // This is a second, explicit sync. The assertions show that repeating a sync still leaves
        // two chats and an unread count of 2, not doubled values.
        NIMClient.getService(IMChatService.class).synchronizedService(sync);
        assertEquals(200, (int) sync.await().code);
        assertEquals(2, NIMClient.getService(IMChatService.class).queryRecentContacts().size());
        IMChat c1 = chat("c1");
        assertEquals(2, c1.getUnReadCount());
        assertEquals("Alice", c1.getSessionName());
        assertEquals(Long.valueOf(last), c1.getLastMessageKid());
        assertEquals("are you there?", c1.getImChatExt().getContent());
        assertNotNull(stored(first));
        assertEquals(c1.getUuid(), stored(last).getCId());
    }

    @Test
    public void sendingTextTakesKidAndTimeFromServerOrFails() {
        server.assignSession(staff, "c1");
        loginAndSync();
        IMMessage text = MessageBuilder.create("c1", "User", "Customer", "1").createTextMessage("hi").build();
        Result<IMMessage> sent = new Result<>();
        NIMClient.getService(MsgService.class).sendIMMessage(text, sent);
        // The message built locally has no kid. After a 200, the engine has set the kid and
        // timestamp of the server's first stored message on this same object.
        assertEquals(200, (int) sent.await().code);
        long kid = server.messages("c1").get(0).kid;
        assertEquals(Long.valueOf(kid), text.getKid());
        assertEquals((long) server.messages("c1").get(0).timestamp, text.getTimestamp());
        assertEquals(Long.valueOf(kid), chat("c1").getLastMessageKid());

        // With pushes failing, the send answers 500 and the row stored under the message's uuid is
        // marked as failed. The server still holds only the first message.
        server.failPush(true);
        IMMessage failed = MessageBuilder.create("c1", "User", "Customer", "1").createTextMessage("lost").build();
        Result<IMMessage> fail = new Result<>();
        NIMClient.getService(MsgService.class).sendIMMessage(failed, fail);
        assertEquals(500, (int) fail.await().code);
        assertEquals(MsgStatusEnum.fail, DbManager.get().getIMMessageDbSession().getByPrimaryId(failed.getUuid()).geMsgStatusEnum());
        assertEquals(1, server.messages("c1").size());
    }

    @Test
    public void receivedMessageIsStoredAndCountedUnlessTheChatIsOpen() {
        server.assignSession(staff, "c1");
        loginAndSync();
        List<IMMessage> received = new ArrayList<>();
        List<Integer> cmds = new ArrayList<>();
        // The observer is registered under the key "c11", the same string passed to
        // setCurrentSessionId below.
        NIMClient.getService(MsgServiceObserve.class).attachReceiveMessageObserve("c11", received::addAll);
        NIMClient.getService(MsgServiceObserve.class).attachMQTTCmdObserve("test", cmd -> cmds.add(cmd.getCmd()));

        long kid = server.sendAsCustomer("c1", "hello");
        // Waits until the PULL_MESSAGE command reaches the command observer. Only then does it
        // read the received list, the stored row and the unread count.
        TestServers.waitFor(() -> cmds.contains(ImServer.PULL_MESSAGE));
        assertEquals(Long.valueOf(kid), received.get(0).getKid());
        assertEquals("hello", stored(kid).getContent());
        assertEquals(1, chat("c1").getUnReadCount());

        // With "c11" set as the current session, the next message is still received and stored,
        // but the unread count stays at 1.
        NIMClient.getService(MsgService.class).setCurrentSessionId("c11");
        long open = server.sendAsCustomer("c1", "again");
        TestServers.waitFor(() -> received.size() == 2);
        assertNotNull(stored(open));
        assertEquals(1, chat("c1").getUnReadCount());
        NIMClient.getService(MsgServiceObserve.class).dettachReceiveMessageObserve("c11");
        NIMClient.getService(MsgServiceObserve.class).dettachMQTTCmdObserve("test");
    }

    @Test
    public void revokeMarksTheMessageAndThePreview() {
        server.assignSession(staff, "c1");
        long kid = server.sendAsCustomer("c1", "oops");
        loginAndSync();
        assertNotNull(stored(kid));
        server.revoke(kid);
        // A revoke shows as state -1 on the stored message and, through a separate wait, on the
        // chat's preview. The preview text then starts with the customer's name, followed by a
        // fixed text.
        TestServers.waitFor(() -> stored(kid).getState() == -1);
        TestServers.waitFor(() -> chat("c1").getImChatExt().getState() == -1);
        assertEquals("Alice撤回了一条消息", chat("c1").getImChatExt().getContent());
    }

    @Test
    public void sessionMovedToAnotherStaffLeavesTheList() {
        server.assignSession(staff, "c1");
        loginAndSync();
        assertNotNull(chat("c1"));
        // The session moves to another staff id, and that change arrives asynchronously. So the
        // test polls until the chat leaves the recent contacts, then checks the chat table as
        // well.
        server.moveSession("c1", "other");
        TestServers.waitFor(() -> chat("c1") == null);
        assertNull(DbManager.get().getChatDbSession().getIMChatBySessionId("c1", "1"));
    }

    @Test
    public void deleteChatBySessionIdRemovesChatAndMessages() {
        server.assignSession(staff, "c1");
        long kid = server.sendAsCustomer("c1", "hello");
        loginAndSync();
        assertNotNull(stored(kid));
        // Nothing waits after this call, so the chat, its stored row and its message are expected
        // to be gone as soon as it returns.
        NIMClient.getService(IMChatService.class).deleteChatBySessionId("c1");
        assertNull(chat("c1"));
        assertNull(DbManager.get().getChatDbSession().getIMChatBySessionId("c1", "1"));
        assertNull(stored(kid));
    }

    @Test
    public void platformApiCallParsesBaseModel() {
        server.assignSession(staff, "c1");
        // There is no login here: the request goes out with the token cached in setUp. The session
        // assigned just before is the first entry of the response.
        BaseModel<ChatSessionWrapper> model = ProvidePlatformImApiServer.INSTANCE.provideCustomerAppServer()
                .sessionAllLoad(new HashMap<>()).blockingFirst();
        assertEquals(200, model.getCode());
        assertEquals("c1", model.getData().getSessionArray().get(0).getTargetAccount().getUserAccount());
    }
}
