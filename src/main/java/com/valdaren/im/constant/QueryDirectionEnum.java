/*
 * Picks whether a message query pages toward older or newer messages.
 */
package com.valdaren.im.constant;

/**
 * 消息查询方向：QUERY_OLD查询更早的消息，QUERY_NEW查询更新的消息
 */
public enum QueryDirectionEnum {
    QUERY_OLD,
    QUERY_NEW
}
