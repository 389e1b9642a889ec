/*
 * Lists call session states, each paired with the text form that getValue returns; hyphenated
 * forms differ from the constant names.
 */
package com.zaltefen.astrochakrascience.enums;

public enum CallSessionStatus {
     completed("completed"),
    inprogress("in-progress"),
    noanswer("no-answer"),
    failed("failed"),
    busy("busy"),
    queued("queued"),
    /**
     * Holds the four-letter text "null", not a Java null reference.
     */
    defaultValue("null");


    private String value;

    CallSessionStatus(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

}
