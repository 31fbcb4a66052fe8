/*
 * Page hooks that BaseActivity2.onCreate calls in order: setLayout, then init.
 */
package com.evvinia.sdkwallet.function;

/**
 * 页面模板类
 */
public interface PageTemplate {

    void setLayout();

    void init();

}
