/*
 * Turns a string into pinyin one character at a time, using a single shared pinyin4j output format
 * set to lowercase, no tone marks and "v" for ü. getInstance builds the one parser lazily under a
 * lock. getSelling then appends each character's first reading, or the character itself when
 * pinyin4j gives no reading.
 */
package com.bralevo.wallet.widget;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音（小写、无声调），其他字符原样保留
 */
public class CharacterParser {

    private static CharacterParser instance;
    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    private CharacterParser() {
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    public static synchronized CharacterParser getInstance() {
        if (instance == null) {
            instance = new CharacterParser();
        }
        return instance;
    }

    /** 一句话转拼音 */
    public String getSelling(String chs) {
        if (chs == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (char c : chs.toCharArray()) {
            String[] py = null;
            try {
                py = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // the format above is a valid combination
            }
            // Polyphonic characters give several readings and only the first is kept. Characters
            // with no reading, such as Latin letters and digits, come back as null and fall back
            // to themselves, so "A1" stays "A1".
            if (py != null && py.length > 0) {
                sb.append(py[0]);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
