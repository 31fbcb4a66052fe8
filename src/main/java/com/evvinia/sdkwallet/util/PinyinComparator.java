package com.evvinia.sdkwallet.util;

import com.evvinia.sdkwallet.model.OptionItem;

import java.util.Comparator;

/**
 * 联系人按首字母排序："#" 排在最后；同一字母内字母标题行在前，其余保持原来的顺序
 */
public class PinyinComparator implements Comparator<OptionItem> {

    @Override
    public int compare(OptionItem a, OptionItem b) {
        if (a.getValue().equals(b.getValue())) {
            return a.getCode() - b.getCode();
        }
        if ("#".equals(a.getValue())) {
            return 1;
        }
        if ("#".equals(b.getValue())) {
            return -1;
        }
        return a.getValue().compareTo(b.getValue());
    }
}
