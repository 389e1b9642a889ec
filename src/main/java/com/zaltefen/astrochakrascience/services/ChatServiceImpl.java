/*
 * Builds chat messages and writes each one under chatMessages/<receiver>/<key> with a single
 * updateChildren call on the shared root reference. sendMessage fills in the sender if none is
 * set, a generated key, and the send and creation timestamps, then reports the outcome to the
 * listener once the write completes. The Context is used only to read the session user.
 */
package com.zaltefen.astrochakrascience.services;

import android.content.Context;

import com.zaltefen.astrochakrascience.beans.database.ChatMessage;
import com.zaltefen.astrochakrascience.enums.MessageType;
import com.zaltefen.astrochakrascience.firebase.references.Database;
import com.zaltefen.astrochakrascience.services.listener.ServiceListener;
import com.zaltefen.astrochakrascience.utils.DateUtils;
import com.zaltefen.astrochakrascience.utils.SessionStorage;

import java.util.HashMap;
import java.util.Map;

public class ChatServiceImpl extends BaseServiceImpl implements ChatService {
    private final Context context;

    public ChatServiceImpl(Context context) {
        this.context = context;
    }

    private void sendMessage(ChatMessage chatMessage, String receiver, String fileUrl, ServiceListener<ChatMessage> listener) {
        // The timestamp is in seconds, not milliseconds, and the same value is used as both the
        // send date and the creation date.
        Long timestamp = DateUtils.nowToUnixTimestamp();

        // The session user is read on every call, but it is only used when the message has no
        // sender of its own.
        String sender = SessionStorage.getUserDetail(context).getId();
        // push() generates a unique key locally without writing anything; the actual write happens
        // later through updateChildren.
        String chatMessageUid = Database.chatMessages(databaseReference(), receiver).push().getKey();
        if (chatMessage.getSender() == null) {
            chatMessage.setSender(sender);
        }
        chatMessage.setUid(chatMessageUid);
        chatMessage.setSendDate(timestamp);
        chatMessage.setCreated_at(timestamp);

        Map<String, Object> childUpdates = new HashMap<>();
        // The key is a path relative to the root reference, so it must match the layout that
        // Database.chatMessages uses for the receiver's messages.
        childUpdates.put("chatMessages" + "/" + receiver + "/" + chatMessageUid, chatMessage);

        databaseReference().updateChildren(childUpdates).addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // The same message object is returned, now carrying its uid and timestamps.
                listener.onSuccess(chatMessage);
            } else {
                listener.onError(task.getException());
            }
        });
    }

    /**
     * Builds a system message of the given type with an explicit sender and the given content.
     */
    public void sendSystemMessage(String receiver, String sender, MessageType messageType, String content, ServiceListener<ChatMessage> listener) {
        ChatMessage chatMessage = new ChatMessage();
        chatMessage.setType(messageType);
        chatMessage.setSender(sender);
        chatMessage.setContent(content);
        sendMessage(chatMessage, receiver, null, listener);
    }

    @Override
    public void sendSystemMessage(String receiver, String sender, MessageType messageType, ServiceListener<ChatMessage> listener) {
        // The system message is sent without content.
        sendSystemMessage(receiver, sender, messageType, null, listener);
    }

    @Override
    public void sendUserMessage(String receiver, String content, ServiceListener<ChatMessage> listener) {
        ChatMessage chatMessage = new ChatMessage();
        chatMessage.setType(MessageType.user);
        chatMessage.setContent(content);
        sendMessage(chatMessage, receiver, null, listener);
    }

    @Override
    public void sendUserMessage(String receiver, String content, String fileUrl, ServiceListener<ChatMessage> listener) {
        ChatMessage chatMessage = new ChatMessage();
        chatMessage.setType(MessageType.user);
        chatMessage.setContent(content);
        // The file URL is stored inside the message object itself.
        chatMessage.setFile_url(fileUrl);
        sendMessage(chatMessage, receiver, null, listener);
    }

}
