package com.valdaren.im.model;

/**
 * 新需求卡片; its data is kept as parsed, nothing reads its fields.
 */
public class NewDemandAttachment extends CustomAttachment<Object> {
    private Object data;

    public NewDemandAttachment() {
        super(CustomMessageType.TYPE_NEW_DEMAND);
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
