/*
 * Keeps an in-memory list of chats that mirrors the chat table and pushes it to recent-contact
 * observers through ObserverCache when it changes. initChatCache loads the table and sets an init
 * flag, and destroyChatCache clears both; while the flag is off, addChatCache ignores new chats.
 * synchronizedService wipes the database and caches and broadcasts an empty list. It then runs
 * SynchronizedService, reloads the chat and user caches, and broadcasts before calling the caller
 * back. Deletions touch both the list and the database, while the dispatchRecentContact overloads
 * replace or append entries and broadcast.
 */
package com.valdaren.im.engine.serve;

import com.valdaren.im.NIMClient;
import com.valdaren.im.db.DbManager;
import com.valdaren.im.db.datatable.IMChat;
import com.valdaren.im.db.datatable.IMMessage;
import com.valdaren.im.engine.RequestCallbackWrapper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class IMChatServiceImpl implements IMChatService {
    /**
     * queryRecentContacts returns a copy of this list, but the dispatch methods hand the list
     * itself to observers.
     */
    private List<IMChat> mImChatCache = new ArrayList<>();
    /**
     * Only addChatCache checks this flag; the other mutators change the list regardless.
     */
    private boolean init = false;


    @Override
    public List<IMChat> queryRecentContacts() {
        return new ArrayList<>(mImChatCache);
    }

    @Override
    public void updateChat(IMChat imChat) {
        // Writes only to the database, so the cache shows the change only after a reload or a
        // dispatchRecentContact call.
        DbManager.get().getChatDbSession().insertOrReplace(imChat);
    }

    @Override
    public void deleteChat(long primaryId) {
        // Drops null entries met during the scan and stops at the first uuid match, so at most one
        // chat is removed from the cache. The database delete runs whether or not a cached entry
        // matched.
        for (Iterator<IMChat> iterator = mImChatCache.iterator(); iterator.hasNext(); ) {
            IMChat imChat = iterator.next();
            if (imChat == null) {
                iterator.remove();
                continue;
            }
            if (imChat.getUuid() == primaryId) {
                iterator.remove();
                break;
            }
        }
        DbManager.get().getChatDbSession().deleteByPrimaryId(primaryId);
    }

    @Override
    public List<IMChat> queryRecentContactsBySessionName(String sessionName) {
        return DbManager.get().getChatDbSession().loadIMChatBySessionName(sessionName);
    }

    @Override
    public IMChat queryChatBySessionIdAndSessionType(String sessionId,String sessionType) {
        return DbManager.get().getChatDbSession().getIMChatBySessionId(sessionId,sessionType);
    }

    @Override
    public void synchronizedService(final RequestCallbackWrapper<List<IMChat>> callbackWrapper) {
        // Local data is deleted first and observers get an empty list, so they see no chats while
        // the sync runs.
        DbManager.get().deleteAllData();
        destroyChatCache();
        final IMUserServiceImpl iMUserService = (IMUserServiceImpl) NIMClient.getService(IMUserService.class).getInstance();
        iMUserService.destroyUserCache();
        ObserverCache.dispatchRecentContact(new ArrayList<IMChat>());
        final SynchronizedService synchronizedService = new SynchronizedService();
        synchronizedService.chearLogKid();
        synchronizedService.startSynchronized(new RequestCallbackWrapper<List<IMChat>>() {
            @Override
            public void onResult(int code, List<IMChat> result, Throwable exception) {
                // Caches are rebuilt from the database for every result code, failures included,
                // so they hold whatever the sync had stored by then.
                initChatCache();
                iMUserService.initUserCache();
                ObserverCache.dispatchRecentContact(mImChatCache);
                callbackWrapper.onResult(code, result, exception);
            }
        });
    }

    @Override
    public void deleteChatBySessionId(String sessionId) {
        IMChat delChat = null;
        for (Iterator<IMChat> iterator = mImChatCache.iterator(); iterator.hasNext(); ) {
            IMChat imChat = iterator.next();
            if (imChat == null) {
                iterator.remove();
                continue;
            }
            // Removes only the first chat with this session id. Observers are notified and the
            // database row is deleted only when such a chat was found.
            if (imChat.getSessionId().equals(sessionId)) {
                delChat = imChat;
                iterator.remove();
                break;
            }
        }
        if (delChat != null) {
            ObserverCache.dispatchRecentContact(mImChatCache);
            DbManager.get().getChatDbSession().delete(delChat);
        }
    }


    /**
     * Sets init before the load and replaces the list with every row of the table; a null load
     * leaves the list empty.
     */
    public void initChatCache() {
        init = true;
        mImChatCache.clear();
        List<IMChat> imChatList = DbManager.get().getChatDbSession().loadAllIMChat();
        if (imChatList != null)
            mImChatCache.addAll(imChatList);
    }

    public void destroyChatCache() {
        init = false;
        removeAllChatCache();

    }

    /**
     * Chats arriving between destroyChatCache and initChatCache are dropped here and appear only
     * after the next reload.
     */
    public void addChatCache(IMChat chat) {
        if (!init) return;
        mImChatCache.add(chat);
    }

    public void removeAllChatCache() {
        mImChatCache.clear();
    }

    /**
     * Reloads the whole list from the database and broadcasts it; unlike initChatCache, it leaves
     * the init flag unchanged.
     */
    public void dispatchRecentContact() {
        mImChatCache.clear();
        List<IMChat> imChatList = DbManager.get().getChatDbSession().loadAllIMChat();
        if (imChatList != null)
            mImChatCache.addAll(imChatList);
        ObserverCache.dispatchRecentContact(mImChatCache);
    }

    //局部会话cache替换
    public void dispatchRecentContact(IMChat imChat) {
        // contains and indexOf rely on IMChat.equals. An equal entry is replaced at its position;
        // otherwise the chat is appended, even while init is false.
        if (mImChatCache.contains(imChat)) {
            int index = mImChatCache.indexOf(imChat);
            mImChatCache.set(index, imChat);
        } else
            mImChatCache.add(imChat);
        ObserverCache.dispatchRecentContact(mImChatCache);
    }

    //局部会话cache替换
    public void dispatchRecentContact(List<IMMessage> messageList) {
        // Looks up each distinct chat id once; for example, messages with cIds 5, 5 and 7 cause
        // two database reads.
        Set<Long> cIdSet = new HashSet<>();
        for (IMMessage imMessage : messageList) {
            Long cId = imMessage.getCId();
            if (cIdSet.contains(cId)) continue;
            cIdSet.add(cId);
            // New chats go through addChatCache and are skipped while the cache is uninitialised;
            // known chats are replaced at their index.
            IMChat imChat = DbManager.get().getChatDbSession().getByPrimaryId(cId);
            if (!mImChatCache.contains(imChat)) {
                addChatCache(imChat);
            } else {
                int index = mImChatCache.indexOf(imChat);
                mImChatCache.set(index, imChat);
            }
        }
        ObserverCache.dispatchRecentContact(mImChatCache);
    }


    @Override
    public NIMServe getInstance() {
        return this;
    }
}
