/*
 * Sorts items by the uppercased first letter of their index tag; null, empty and non-letter tags
 * all become "#" and go last. Collections.sort is stable, so items that share a tag keep their
 * order.
 */
package com.evvinia.sdkwallet.ui.indexbar.helper;

import com.evvinia.sdkwallet.ui.indexbar.bean.IBankInfo;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 列表按索引字母排序，"#" 排在最后；同一字母内保持原来的顺序
 */
public class PinyinHelper {

    public static String tagOf(IBankInfo item) {
        String tag = item.getIndexTag();
        // A tag such as "bank" becomes "B"; one starting with a digit becomes "#".
        if (tag == null || tag.length() == 0 || !Character.isLetter(tag.charAt(0))) {
            return "#";
        }
        return tag.substring(0, 1).toUpperCase();
    }

    public void sort(List<? extends IBankInfo> items) {
        if (items == null) {
            return;
        }
        Collections.sort(items, new Comparator<IBankInfo>() {
            @Override
            public int compare(IBankInfo a, IBankInfo b) {
                String ta = tagOf(a), tb = tagOf(b);
                if (ta.equals(tb)) {
                    return 0;
                }
                // "#" is checked before compareTo because by character code it would sort ahead of
                // the letters.
                if ("#".equals(ta)) {
                    return 1;
                }
                if ("#".equals(tb)) {
                    return -1;
                }
                return ta.compareTo(tb);
            }
        });
    }
}
