/*
 * Test card attachment: parseData reads the inner data into a TestModel, and packData returns it
 * for the TYPE_TEST envelope.
 */
package com.valdaren.im.model;

import java.io.Serializable;

/**
 * 检测卡片
 */
public class TestAttachment extends CustomAttachment<TestAttachment.TestModel> {
    private TestModel testModel;

    public TestAttachment() {
        super(CustomMessageType.TYPE_TEST);
    }

    /**
     * Null until fromJson has run.
     */
    public TestModel getTestModel() {
        return testModel;
    }

    @Override
    protected void parseData(String data) {
        // Keys missing from the JSON leave sourceName or classifyCode null.
        testModel = gson.fromJson(data, TestModel.class);
    }

    @Override
    protected TestModel packData() {
        return testModel;
    }

    public static class TestModel implements Serializable {
        private String sourceName;
        private String classifyCode;

        public String getSourceName() {
            return sourceName;
        }

        public String getClassifyCode() {
            return classifyCode;
        }
    }
}
