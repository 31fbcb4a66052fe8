/*
 * Declares a class with no state and only a no-argument constructor.
 */
package com.evvinia.sdkwallet.model;

/**
 * 占位的空自定义类
 */
public class EmptyBean {
    public EmptyBean() {
    }

}
