/*
 * Event types compared in getEventBusData handlers.
 */
package com.fenvirex.android.uncommon.base;

/**
 * What an EventBusMode tells its subscribers.
 */
public enum EventBusType {
    UPDATE_MESSAGE_READ_COUNT,
    UPDATE_USER_INFO
}
