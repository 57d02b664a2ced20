package com.valdaren.im.model;

/**
 * Wire envelope of a custom message attachment: {"type": 19, "data": {...}}.
 */
public class BaseCustomModel {
    private int type;
    private Object data;

    public BaseCustomModel(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public Object getData() {
        return data;
    }
}
