/*
 * Builds the outgoing push request for a locally composed message. Sender fields come from the
 * logged-in client and routing fields come from the message. A new payload carries the body, id,
 * type, attachment and extension map, with the map serialized as a flat JSON object string.
 */
package com.valdaren.im.engine.protocol.processor;

import android.text.TextUtils;

import com.valdaren.im.NIMClient;
import com.valdaren.im.db.datatable.IMMessage;
import com.valdaren.im.engine.protocol.processor.base.Processor;
import com.valdaren.im.http.AppPushReq;
import com.valdaren.im.http.MessagePayload;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** 发送消息转化器 IMMessage转AppPushReq
 */

public class Msg2VoProcessor extends Processor<IMMessage, AppPushReq> {

    @Override
    public AppPushReq process(IMMessage imMessage) {

        AppPushReq appPushReq = new AppPushReq();
        appPushReq.setFromAccount(NIMClient.getUid());
        appPushReq.setFromType(imMessage.getFromType());

        // Only the customer-service build sets a receiving account, and it takes it from the
        // message's session id; other builds leave the receiving account unset.
        if(NIMClient.isCustomerApp()){//客服端发消息，发给指定客户，收据发送对象填写接受人账号
            appPushReq.setToAccount(imMessage.getSessionId());
        }
        appPushReq.setToType(imMessage.getToType());

        appPushReq.setChannelCode("APP");
        appPushReq.setSessionType(imMessage.getSessionType());


        MessagePayload messagePayload = new MessagePayload();
        // The payload is attached before it is filled, which works because the request keeps the
        // same object that the setters below fill in.
        appPushReq.setPayload(messagePayload);

        messagePayload.setBody(imMessage.getContent());
        messagePayload.setMessageId(String.valueOf(imMessage.getUuid()));
        messagePayload.setMessageType(imMessage.getMessageType());

        String attach = imMessage.getAttach();
        if(!TextUtils.isEmpty(attach)){
            messagePayload.setAttach(attach);
        }

        //设置扩展数据
        Map<String,String> remoteExtension = imMessage.getRemoteExtension();
        // Extensions are copied only when the map has entries, so a null or empty map leaves ext
        // unset instead of sending "{}". A pair that put rejects is logged and skipped, and the
        // remaining pairs are still written.
        if(remoteExtension!=null && remoteExtension.isEmpty() == false){
            JSONObject extendsJson = new JSONObject();
            Iterator<Map.Entry<String,String>> ite = remoteExtension.entrySet().iterator();
            while (ite.hasNext()){
                Map.Entry<String,String> entry = ite.next();
                String value = entry.getValue();
                String key = entry.getKey();
                try {
                    extendsJson.put(key,value);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            messagePayload.setExt(extendsJson.toString());
        }



        return appPushReq;
    }


}
