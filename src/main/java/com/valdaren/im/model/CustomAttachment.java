package com.valdaren.im.model;

import com.google.gson.Gson;

/**
 * Custom card attachment. Subclasses read and write only the inner data; toJson wraps it in the
 * type envelope that CustomAttachParser reads back.
 */
public abstract class CustomAttachment<T> implements MsgAttachment {
    protected static final Gson gson = new Gson();
    private final int type;

    protected CustomAttachment(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void fromJson(String data) {
        parseData(data);
    }

    protected abstract void parseData(String data);

    protected abstract T packData();

    @Override
    public String toJson() {
        return CustomAttachParser.packData(type, packData());
    }
}
