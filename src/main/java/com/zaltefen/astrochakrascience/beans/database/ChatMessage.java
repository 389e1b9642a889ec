/*
 * Holds one chat message for mapping to and from the Realtime Database. Each stored field has a
 * plain getter and setter, and helpers turn the stored timestamp into a Date and choose the text
 * to display.
 */
package com.zaltefen.astrochakrascience.beans.database;

import android.content.Context;

import com.google.common.base.Strings;
import com.zaltefen.astrochakrascience.enums.MessageType;
import com.zaltefen.astrochakrascience.utils.DateUtils;

import java.util.Date;

/**
 * One chat message as stored in the Realtime Database under chatMessages/<chat>/<uid>; the dates
 * are Unix timestamps in seconds.
 */
public class ChatMessage {
    /**
     * Each field is read and written through its getter and setter, so file_url and created_at
     * keep their underscores as property names.
     */
    private String uid;
    private String sender;
    private String content;
    private String file_url;
    private MessageType type;
    private Long sendDate;
    private Long created_at;

    /**
     * The Realtime Database mapper needs a public no-argument constructor to build instances.
     */
    public ChatMessage() {
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFile_url() {
        return file_url;
    }

    public void setFile_url(String file_url) {
        this.file_url = file_url;
    }

    public MessageType getType() {
        return type;
    }

    public void setType(MessageType type) {
        this.type = type;
    }

    public Long getSendDate() {
        return sendDate;
    }

    public void setSendDate(Long sendDate) {
        this.sendDate = sendDate;
    }

    public Long getCreated_at() {
        return created_at;
    }

    public void setCreated_at(Long created_at) {
        this.created_at = created_at;
    }

    public Date getSendDateAsDate() {
        // Passes the seconds value unchanged, and sendDate is a Long that may be null.
        return DateUtils.dateFromUnixTimestamp(sendDate);
    }

    public boolean isSystem() {
        // A null type counts as not system, so getUsableContent never calls getStringId on null.
        return type != null && type.isSystem();
    }

    /**
     * System messages show their type's text; a user message its content, or defaultContent when
     * it has none.
     */
    public String getUsableContent(Context context, String defaultContent) {
        if (isSystem())
            return context.getString(type.getStringId());
        // Strings.isNullOrEmpty covers both null and empty content: content "" with defaultContent
        // "Photo" returns "Photo".
        return Strings.isNullOrEmpty(content) ? defaultContent : content;
    }
}
