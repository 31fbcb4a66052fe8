/*
 * Orders items by their getValue text with String.compareTo, putting "#" last.
 */
package com.evvinia.sdkwallet.util;

import com.evvinia.sdkwallet.model.OptionItem;

import java.util.Comparator;

/**
 * 联系人按首字母（OptionItem.getValue）排序，"#" 排最后
 */
public class PinyinComparator implements Comparator<OptionItem> {

    @Override
    public int compare(OptionItem a, OptionItem b) {
        String va = a.getValue(), vb = b.getValue();
        boolean aOther = "#".equals(va), bOther = "#".equals(vb);
        if (aOther || bOther) {
            // Two "#" values are equal; otherwise "#" sorts after anything, so "#" against "A"
            // gives 1.
            return aOther == bOther ? 0 : (aOther ? 1 : -1);
        }
        return va.compareTo(vb);
    }
}
