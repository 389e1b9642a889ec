/*
 * Lists chat session states, each paired with the text form returned by getValue.
 */
package com.zaltefen.astrochakrascience.enums;

public enum ChatSessionStatus {
    pending("pending"),
    active("active"),
    waitingUserAcceptance("waitingUserAcceptance"),
    end("end"),
    reject("reject"),
    notrespond("notrespond"),
    /**
     * Its text is the word "null", so it compares equal to that string, not to a null reference.
     */
    defaultValue("null");


    private String value;

    ChatSessionStatus(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

}
