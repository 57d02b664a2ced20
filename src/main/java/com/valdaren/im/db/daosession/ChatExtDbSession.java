/*
 * Points the base session's key-based load, delete and insertOrReplace at the IMChatExt table,
 * keyed by its Long uuid.
 */
package com.valdaren.im.db.daosession;

import com.valdaren.im.db.dao.DaoSession;
import com.valdaren.im.db.datatable.IMChatExt;

public class ChatExtDbSession extends IMDbSession<IMChatExt, Long> {

    public ChatExtDbSession(DaoSession daoSession) {
        super(daoSession);
        mAbstractDao = daoSession.getIMChatExtDao();
    }
}
