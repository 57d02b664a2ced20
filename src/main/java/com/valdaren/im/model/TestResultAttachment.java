package com.valdaren.im.model;

/**
 * 检测结果卡片; its data is kept as parsed, nothing reads its fields.
 */
public class TestResultAttachment extends CustomAttachment<Object> {
    private Object data;

    public TestResultAttachment() {
        super(CustomMessageType.TYPE_TEST_RESULT);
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
