/*
 * Copies a server MessageWrapper into a new IMMessage field by field. Missing state and time are
 * filled with defaults, and the payload is unpacked into type, body, attach JSON and an extension
 * map. The result is not saved here; the caller stores it.
 */
package com.valdaren.im.engine.protocol.processor;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valdaren.im.NIMClient;
import com.valdaren.im.constant.MsgDirectionEnum;
import com.valdaren.im.db.DbManager;
import com.valdaren.im.db.datatable.IMMessage;
import com.valdaren.im.engine.protocol.processor.base.Processor;
import com.valdaren.im.http.MessagePayload;
import com.valdaren.im.http.MessageWrapper;
import com.valdaren.im.utils.LogUtil;

import java.util.Map;

/**
 * 服务端消息转本地消息 MessageWrapper转IMMessage. Both ways: a message whose sender is the signed-in
 * account is outgoing. A kid already stored keeps its local uuid, so saving replaces that row.
 * Null in gives null out.
 */
public class Vo2MsgBothwayProcessor extends Processor<MessageWrapper, IMMessage> {
    private static final Gson gson = new Gson();

    @Override
    public IMMessage process(MessageWrapper vo) {
        if (vo == null) return null;
        IMMessage message = new IMMessage();
        if (vo.getKid() != null) {
            // A wrapper without a kid skips this lookup and always gets a message with no uuid, so
            // storing it adds a new row.
            IMMessage stored = DbManager.get().getIMMessageDbSession().getIMMessageBykid(vo.getKid());
            if (stored != null) message.setUuid(stored.getUuid());
        }
        message.setKid(vo.getKid());
        message.setSessionId(vo.getSessionId());
        message.setSessionType(vo.getSessionType());
        message.setFromId(vo.getFromAccount());
        message.setFromType(vo.getFromType());
        message.setToType(vo.getToType());
        // A missing state becomes 0.
        message.setState(vo.getState() == null ? 0 : vo.getState());
        // A missing server time falls back to the local clock at processing time, so such a
        // message sorts as just arrived.
        message.setTimestamp(vo.getTimestamp() == null ? System.currentTimeMillis() : vo.getTimestamp());
        // Any sender other than the signed-in uid, including a null sender, is treated as
        // incoming.
        message.setDirect(NIMClient.getUid().equals(vo.getFromAccount()) ? MsgDirectionEnum.Out : MsgDirectionEnum.In);
        // status 0: sent / received (MsgStatusEnum only names sending and fail)
        message.setStatus(0);
        MessagePayload payload = vo.getPayload();
        // Without a payload the message has no type, content or attach text.
        if (payload != null) {
            message.setMessageType(payload.getMessageType());
            message.setContent(payload.getBody());
            message.setAttach(payload.getAttach());
            if (!TextUtils.isEmpty(payload.getExt())) {
                try {
                    // The extension must be a JSON object, for example {"k":"v"}. Malformed JSON
                    // throws, is logged by the catch below, and leaves the remote extension unset
                    // while the rest of the message is still returned.
                    Map<String, String> ext = gson.fromJson(payload.getExt(), new TypeToken<Map<String, String>>() {}.getType());
                    message.setRemoteExtension(ext);
                } catch (RuntimeException e) {
                    LogUtil.e("Vo2MsgBothwayProcessor ext " + e.getMessage());
                }
            }
        }
        return message;
    }
}
