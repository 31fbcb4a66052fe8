package com.evvinia.sdkwallet.ui.indexbar.bean;

/**
 * 索引条上的一项
 */
public class IndexItem {
}
