/*
 * Event carrying a type, fixed at creation, and an optional value.
 */
package com.fenvirex.android.uncommon.base;

/**
 * An event on the EventBus: its type and the value it carries.
 */
public class EventBusMode<T> {
    private EventBusType eventBusType;
    private T mode;

    public EventBusMode(EventBusType eventBusType) {
        this.eventBusType = eventBusType;
    }

    public EventBusType getEventBusType() {
        return eventBusType;
    }

    /**
     * Null until setMode is called.
     */
    public T getMode() {
        return mode;
    }

    public void setMode(T mode) {
        this.mode = mode;
    }
}
