/*
 * Marks chat messages as system events or user messages. Each system type carries a string
 * resource id for its display text.
 */
package com.zaltefen.astrochakrascience.enums;

import com.zaltefen.astrochakrascience.R;

public enum MessageType {
    systemChatSessionStart(R.string.messagetype_systemChatSessionStart),
    systemChatSessionPreparing(R.string.messagetype_systemChatSessionPreparing),
    systemChatSessionEnded(R.string.messagetype_systemChatSessionEnded),
    systemChatSessionReviewed(R.string.messagetype_systemChatSessionReviewed),
    /**
     * Uses -1 in place of a resource id because user messages have no fixed text.
     */
    user(-1);

    private final int stringId;

    MessageType(int stringId) {
        this.stringId = stringId;
    }

    public int getStringId() {
        return stringId;
    }

    /**
     * Returns true for every constant except user.
     */
    public boolean isSystem() {
        return this != user;
    }
}
