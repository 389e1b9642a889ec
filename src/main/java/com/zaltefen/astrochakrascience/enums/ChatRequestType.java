/*
 * Lists chat request kinds with their text forms; defaultValue carries the text "null".
 */
package com.zaltefen.astrochakrascience.enums;

public enum ChatRequestType {
    normal("normal"),promotional("promotional"), defaultValue("null");

    private String value;

    ChatRequestType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

}
