/*
 * Turns the JSON of custom messages into typed attachment objects and back. parse reads the whole
 * string as a BaseCustomModel envelope and picks the attachment class from its type code. It then
 * serializes only the envelope's data part again and gives that string to the attachment, so each
 * attachment class sees just its own payload. packData builds the same envelope from a type code
 * and a payload, so its output is what parse reads.
 */
package com.valdaren.im.model;

import com.google.gson.Gson;

/**
 * 自定义消息附件解析，与attach配套使用
 */
public class CustomAttachParser implements MsgAttachmentParser {

    /**
     * One Gson instance is shared by parse and packData, so both directions use the same
     * serialization rules.
     */
    private static Gson gson = new Gson();

    @Override
    public MsgAttachment parse(String json) {
        BaseCustomModel model = gson.fromJson(json, BaseCustomModel.class);
        CustomAttachment attachment = null;
        switch (model.getType()) {
            case CustomMessageType.TYPE_NEW_DEMAND:
                attachment = new NewDemandAttachment();
                break;
            case CustomMessageType.TYPE_REPORT:
                attachment = new ReportAttachment();
                break;
            case CustomMessageType.TYPE_TEST:
                attachment = new TestAttachment();
                break;
            case CustomMessageType.TYPE_SERVICE_PLAN:
                attachment = new ServicePlanAttachment();
                break;
            case CustomMessageType.TYPE_COURSE:
                attachment = new CourseAttachment();
                break;
            case CustomMessageType.TYPE_GOODS:
                attachment = new GoodsAttachment();
                break;
            case CustomMessageType.TYPE_NEWS:
                attachment = new NewsAttachment();
                break;
            case CustomMessageType.TYPE_TEST_RESULT:
                attachment = new TestResultAttachment();
                break;
            case CustomMessageType.TYPE_SERVICE_PLAN_RESULT:
                attachment = new ServicePlanResultAttachment();
                break;

            // A type code with no case leaves attachment null, so parse returns null for it.
            default:
                break;
        }
        if (attachment != null) {
            attachment.fromJson(gson.toJson(model.getData()));
        }
        return attachment;
    }


    /**
     * For example, packData(CustomMessageType.TYPE_GOODS, goodsModel) writes type 19, which parse
     * later maps back to a GoodsAttachment.
     */
    public static <T> String packData(int type, T data) {
        BaseCustomModel model = new BaseCustomModel(type, data);
        return gson.toJson(model);
    }

}
