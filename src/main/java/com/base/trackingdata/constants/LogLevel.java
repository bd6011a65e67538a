package com.base.trackingdata.constants;

/**
 * Level an event is reported with; its text form goes into the event.
 */
public enum LogLevel {
    normal("2");

    private final String level;

    LogLevel(String level) {
        this.level = level;
    }

    public String getLevel() {
        return level;
    }
}
