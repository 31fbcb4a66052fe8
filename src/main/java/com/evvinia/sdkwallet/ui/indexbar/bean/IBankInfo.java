package com.evvinia.sdkwallet.ui.indexbar.bean;

/**
 * 可以按索引字母分组的列表项
 */
public abstract class IBankInfo {

    /** 所属分组的字母，如 "A"；不是字母的归入 "#" */
    public abstract String getIndexTag();
}
