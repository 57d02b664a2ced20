package com.valdaren.im.engine.serve;

import com.valdaren.im.db.datatable.IMChat;
import com.valdaren.im.engine.RequestCallbackWrapper;
import com.valdaren.im.engine.serve.annotation.ServerAnnotation;

import java.util.List;

/**
 * Session list service. queryRecentContacts reads the in-memory cache, while the session-name and
 * id/type queries go to the database. synchronizedService wipes all local data and then resyncs
 * it.
 */
@ServerAnnotation(clazz = IMChatServiceImpl.class, details = "会话服务")
public interface IMChatService extends NIMServe {

    /**
     * 获取会话列表
     * @return list
     */
    List<IMChat> queryRecentContacts();

    /**
     * 更新会话
     *
     * @param imChat chat
     */
    void updateChat(IMChat imChat);

    /**
     * 删除会话
     *
     * @param primaryId 会话主键
     */
    void deleteChat(long primaryId);

    /**
     * 通过会话名称查询数据
     *
     * @param sessionName session name
     * @return list
     */
    List<IMChat> queryRecentContactsBySessionName(String sessionName);


    /**
     * 根据会话id和会话类型查询会话
     *
     * @param sessionId session id
     * @param sessionType session type
     * @return one
     */
    IMChat queryChatBySessionIdAndSessionType(String sessionId,String sessionType);


    /**
     * 数据同步服务
     *
     * @param callbackWrapper 回调
     */
    void synchronizedService(RequestCallbackWrapper<List<IMChat>> callbackWrapper);


    /**
     * 删除会话
     *
     * @param sessionId session id
     */
    void deleteChatBySessionId(String sessionId);




}
