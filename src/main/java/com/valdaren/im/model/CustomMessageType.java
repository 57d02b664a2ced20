/*
 * Integer codes, distinct values 17 to 25, that mark the kind of a custom message.
 * CustomAttachParser switches on them, so a new kind needs a code here and a matching case there.
 */
package com.valdaren.im.model;

/**
 * 自定义消息类型
 *
 */
public class CustomMessageType {
    public static final int TYPE_REPORT = 17;    //报告类型
    public static final int TYPE_TEST = 18;      //检测类型
    public static final int TYPE_GOODS = 19;     //商品类型
    public static final int TYPE_COURSE = 20;    //课程类型
    public static final int TYPE_SERVICE_PLAN = 21; //方案类型
    public static final int TYPE_NEWS = 22; //资讯类型
    public static final int TYPE_TEST_RESULT = 23;//检测结果


    public static final int TYPE_SERVICE_PLAN_RESULT = 24; //方案结果类型
    public static final int TYPE_NEW_DEMAND = 25; //新需求类型

}
