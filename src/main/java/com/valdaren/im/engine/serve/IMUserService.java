package com.valdaren.im.engine.serve;

import com.valdaren.im.db.datatable.IMUser;
import com.valdaren.im.engine.serve.annotation.ServerAnnotation;

/**
 * 用户信息服务
 */
@ServerAnnotation(clazz = IMUserServiceImpl.class, details = "用户信息服务")
public interface IMUserService extends NIMServe {

    /**
     * 从缓存中取用户，没有时为null
     */
    IMUser getUserByUserIdInCache(String userId);
}
