/*
 * Turns the attach JSON stored with a message into the attachment class of its type, using one
 * shared Gson instance. Image, video, audio and file map directly onto their classes. Custom
 * attachments go through CustomAttachParser. Any RuntimeException thrown while parsing is logged
 * and reported as null, so callers need only a null check.
 */
package com.valdaren.im.engine.protocol;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.valdaren.im.constant.MsgTypeEnum;
import com.valdaren.im.model.AudioAttachment;
import com.valdaren.im.model.CustomAttachParser;
import com.valdaren.im.model.FileAttachment;
import com.valdaren.im.model.ImageAttachment;
import com.valdaren.im.model.MsgAttachment;
import com.valdaren.im.model.VideoAttachment;
import com.valdaren.im.utils.LogUtil;

/**
 * Reads the attach JSON of a message into the attachment class of its type.
 */
public class ProtocolStack {
    private static final Gson gson = new Gson();

    /**
     * Null for types without an attachment, an empty json, or json that does not parse.
     */
    public static MsgAttachment json2attachment(String attachJson, MsgTypeEnum type) {
        // A missing type or a null or empty string returns before any parsing starts.
        if (type == null || TextUtils.isEmpty(attachJson)) return null;
        try {
            switch (type) {
                case image:
                    return gson.fromJson(attachJson, ImageAttachment.class);
                case video:
                    return gson.fromJson(attachJson, VideoAttachment.class);
                case audio:
                    return gson.fromJson(attachJson, AudioAttachment.class);
                case file:
                    return gson.fromJson(attachJson, FileAttachment.class);
                case custom:
                    // A new parser is created for each call.
                    return new CustomAttachParser().parse(attachJson);
                default:
                    return null;
            }
        } catch (RuntimeException e) {
            LogUtil.e("ProtocolStack json2attachment " + e.getMessage());
            return null;
        }
    }
}
