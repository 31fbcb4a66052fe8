/*
 * Converts Chinese text to toneless lowercase pinyin through pinyin4j. It uses one shared output
 * format, set up in the private constructor and reached through getInstance.
 */
package com.evvinia.sdkwallet.util;

import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

/**
 * 汉字转拼音（小写、不带声调），用于按首字母分组和按拼音检索
 */
public class PinyinHelper {

    private static PinyinHelper instance;
    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    private PinyinHelper() {
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // WITH_V writes ü as v, so 绿 gives "lv".
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    public static synchronized PinyinHelper getInstance() {
        if (instance == null) {
            instance = new PinyinHelper();
        }
        return instance;
    }

    /**
     * 每个汉字换成它的（第一个）读音拼接起来，其他字符转小写保留，如 "张三a" 得 "zhangsana"；null 得空串
     */
    public String getSpelling(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            String[] readings = null;
            try {
                // pinyin4j returns null for characters that are not Chinese and throws for an
                // invalid format; both cases fall back to the lowercased character.
                readings = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (Exception e) {
                Logger.warn("PinyinHelper", e.toString());
            }
            if (readings != null && readings.length > 0) {
                // Only the first reading of a character with several is used, so the result may
                // differ from its reading in context.
                sb.append(readings[0]);
            } else {
                sb.append(Character.toLowerCase(c));
            }
        }
        // trim also drops leading and trailing whitespace that came from the input.
        return sb.toString().trim();
    }
}
