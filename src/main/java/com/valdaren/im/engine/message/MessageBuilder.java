/*
 * Assembles one IMMessage for sending and also turns stored message types into list preview text.
 * create sets the session, the peer and sender types, the signed-in uid as sender, outgoing
 * direction, sending status and the current time. One create*Message call then sets the type and
 * content, plus an attachment for media. Media messages carry the same bracket label as content
 * that getContents returns for their type. The preview side reads the type string and, for custom
 * messages, the number kept in messageTypeCustom.
 */
package com.valdaren.im.engine.message;

import com.valdaren.im.NIMClient;
import com.valdaren.im.constant.MsgDirectionEnum;
import com.valdaren.im.constant.MsgStatusEnum;
import com.valdaren.im.constant.MsgTypeEnum;
import com.valdaren.im.db.datatable.IMMessage;
import com.valdaren.im.model.AudioAttachment;
import com.valdaren.im.model.CustomMessageType;
import com.valdaren.im.model.FileAttachment;
import com.valdaren.im.model.ImageAttachment;
import com.valdaren.im.model.VideoAttachment;
import com.valdaren.im.utils.BitmapDecoder;

import java.io.File;

/**
 * Builds an outgoing message: MessageBuilder.create(peer, toType, fromType, sessionType)
 * .createTextMessage("hi").build(). The message starts as sending, from the signed-in account.
 */
public class MessageBuilder {
    /**
     * These labels serve both as the content of sent media messages and as their preview text in
     * getContents, so the two always match.
     */
    private static final String IMAGE = "[图片]";
    private static final String AUDIO = "[语音]";
    private static final String VIDEO = "[视频]";
    private static final String FILE = "[文件]";
    /**
     * Each builder owns exactly one message. build hands out this same instance, so calls made
     * after build still change the returned message.
     */
    private final IMMessage message = new IMMessage();

    private MessageBuilder() {
    }

    public static MessageBuilder create(String account, String toType, String fromType, String sessionType) {
        MessageBuilder builder = new MessageBuilder();
        IMMessage message = builder.message;
        message.setSessionId(account);
        message.setSessionType(sessionType);
        message.setToType(toType);
        message.setFromType(fromType);
        // The sender is whatever uid is signed in at the moment create runs.
        message.setFromId(NIMClient.getUid());
        message.setDirect(MsgDirectionEnum.Out);
        message.setStatus(MsgStatusEnum.sending);
        message.setTimestamp(System.currentTimeMillis());
        return builder;
    }

    public MessageBuilder createTextMessage(String text) {
        // A later create*Message call overwrites the type and content. A text message never gets
        // an attachment here.
        message.setMessageType(MsgTypeEnum.text);
        message.setContent(text);
        return this;
    }

    public MessageBuilder createImageMessage(File file) {
        ImageAttachment attachment = fill(new ImageAttachment(), file);
        // The first value from decodeBound is used as the width and the second as the height.
        int[] bound = BitmapDecoder.decodeBound(file.getPath());
        attachment.setWidth(bound[0]);
        attachment.setHeight(bound[1]);
        return media(MsgTypeEnum.image, IMAGE, attachment);
    }

    public MessageBuilder createAudioMessage(File file, long duration) {
        AudioAttachment attachment = fill(new AudioAttachment(), file);
        attachment.setDuration(duration);
        return media(MsgTypeEnum.audio, AUDIO, attachment);
    }

    public MessageBuilder createVideoMessage(File file, long duration, int width, int height, String thumbPath) {
        VideoAttachment attachment = fill(new VideoAttachment(), file);
        attachment.setDuration(duration);
        attachment.setWidth(width);
        attachment.setHeight(height);
        // Video width, height and thumbnail come from the caller, not from the file; only path,
        // size and extension are read from it.
        attachment.setThumPath(thumbPath);
        return media(MsgTypeEnum.video, VIDEO, attachment);
    }

    public IMMessage build() {
        return message;
    }

    /**
     * Copies the path and size from the file; File.length gives 0 for a missing file. The
     * extension is the text after the last dot: "a.b.jpg" gives "jpg", "README" gives "" and
     * "name." also gives "".
     */
    private static <T extends FileAttachment> T fill(T attachment, File file) {
        attachment.setPath(file.getPath());
        attachment.setSize(file.length());
        String name = file.getName();
        attachment.setExtension(name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "");
        return attachment;
    }

    private MessageBuilder media(MsgTypeEnum type, String content, FileAttachment attachment) {
        message.setMessageType(type);
        message.setContent(content);
        message.setAttachment(attachment);
        return this;
    }

    /**
     * Preview text for the chat list and notifications: media and custom cards get a label
     * (custom by the type number in messageTypeCustom), everything else its content.
     */
    public static String getContents(String messageType, String messageTypeCustom, String content) {
        // When typeOfValue gives null, for example for an unknown type string, the stored content
        // is shown as it is.
        MsgTypeEnum type = MsgTypeEnum.typeOfValue(messageType);
        if (type == null) return content;
        switch (type) {
            case image:
                return IMAGE;
            case audio:
                return AUDIO;
            case video:
                return VIDEO;
            case file:
                return FILE;
            case custom:
                return customContents(messageTypeCustom, content);
            default:
                return content;
        }
    }

    private static String customContents(String messageTypeCustom, String content) {
        int customType;
        try {
            // Non-custom messages store "" here, and a null or non-numeric value also throws
            // NumberFormatException. In these cases the preview falls back to the stored content.
            customType = Integer.parseInt(messageTypeCustom);
        } catch (NumberFormatException e) {
            return content;
        }
        switch (customType) {
            case CustomMessageType.TYPE_REPORT:
                return "[投诉]";
            case CustomMessageType.TYPE_TEST:
                return "[检测]";
            case CustomMessageType.TYPE_GOODS:
                return "[商品]";
            case CustomMessageType.TYPE_COURSE:
                return "[课程]";
            case CustomMessageType.TYPE_SERVICE_PLAN:
                return "[方案]";
            case CustomMessageType.TYPE_NEWS:
                return "[资讯]";
            case CustomMessageType.TYPE_TEST_RESULT:
                return "[检测结果]";
            case CustomMessageType.TYPE_SERVICE_PLAN_RESULT:
                return "[方案结果]";
            case CustomMessageType.TYPE_NEW_DEMAND:
                return "[新需求]";
            // A custom type number without a label also falls back to the stored content.
            default:
                return content;
        }
    }
}
