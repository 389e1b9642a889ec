/*
 * Chat operations: a system message with an explicit sender and type, and user messages with or
 * without a file URL. Each reports the stored message or the error through a ServiceListener.
 */
package com.zaltefen.astrochakrascience.services;

import com.zaltefen.astrochakrascience.beans.database.ChatMessage;
import com.zaltefen.astrochakrascience.enums.MessageType;
import com.zaltefen.astrochakrascience.services.listener.ServiceListener;

public interface ChatService {
    void sendSystemMessage(String receiver, String sender, MessageType messageType, ServiceListener<ChatMessage> listener);

    void sendUserMessage(String receiver, String content, ServiceListener<ChatMessage> listener);

    void sendUserMessage(String receiver, String content, String fileUrl, ServiceListener<ChatMessage> listener);
}
