package com.valdaren.im.model;

/**
 * 方案结果卡片; its data is kept as parsed, nothing reads its fields.
 */
public class ServicePlanResultAttachment extends CustomAttachment<Object> {
    private Object data;

    public ServicePlanResultAttachment() {
        super(CustomMessageType.TYPE_SERVICE_PLAN_RESULT);
    }

    @Override
    protected void parseData(String data) {
        this.data = gson.fromJson(data, Object.class);
    }

    @Override
    protected Object packData() {
        return data;
    }
}
