package com.ixdario.fido.client.core;

import android.text.TextUtils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音（不带声调）；非汉字原样保留
 */
public final class PinyinUtils {

    private static String pinyinOf(char c) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        try {
            String[] all = PinyinHelper.toHanyuPinyinStringArray(c, format);
            return all == null || all.length == 0 ? String.valueOf(c) : all[0];
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            return String.valueOf(c);
        }
    }

    /**
     * 整段文字的拼音，如 "张三" → "zhangsan"
     */
    public static String ccs2Pinyin(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (char c : text.toCharArray()) {
            builder.append(pinyinOf(c));
        }
        return builder.toString();
    }

    /**
     * 姓（第一个字）拼音的首字母，如 "张三" → "z"
     */
    public static String getSurnameFirstLetter(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        return pinyinOf(name.charAt(0)).substring(0, 1);
    }
}
