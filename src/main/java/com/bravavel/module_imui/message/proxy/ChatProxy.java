package com.bravavel.module_imui.message.proxy;

import com.valdaren.im.db.datatable.IMMessage;

/**
 * Implemented by the chat fragment; the panels and actions reach it through Container.proxy.
 */
public interface ChatProxy {

    boolean sendMessage(IMMessage msg);

    void setQuickReply(String quickReplyText);

    void onInputPanelExpand();

    void shouldCollapseInputPanel();

    boolean ifNotRecording();
}
