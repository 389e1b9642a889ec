package com.zaltefen.astrochakrascience.enums;

/**
 * The services an astrologer offers; the value is the raw service_type text.
 */
public enum ServiceType {
    both("both"), chat("chat"), call("call");

    private String value;

    ServiceType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
