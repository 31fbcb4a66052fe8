/*
 * Unchecked exception used by RequestParams and JsonArray when text does not parse or a value
 * cannot be stored; it always carries the underlying cause.
 */
package com.evvinia.sdkwallet.network.json;

/**
 * 报文不是合法的JSON时抛出（非受检异常，调用方可选择捕获）
 */
public class JsonParseException extends RuntimeException {

    public JsonParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
