/*
 * Converts Chinese characters to toneless pinyin through pinyin4j, using one format and a lazily
 * created shared instance. getCharacterPinYin does each per-character lookup and keeps the first
 * reading. The string methods build on it and leave other characters unchanged. String2AlphaFirst
 * reduces the first character to one capital letter.
 */
package com.quanofen.lib.common;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class HanYu {


    private static HanYu hanYu;

    // 汉语拼音格式输出类
    private HanyuPinyinOutputFormat format = null;
    // 用来保存转换结果
    private String[] pinyin;

    public HanYu() {
        //设置汉字拼音输出的格式
        format = new HanyuPinyinOutputFormat();
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);

        // 用来保存转换结果
        pinyin = null;
    }

    public static HanYu getInstance() {
        if (hanYu == null) {

            hanYu = new HanYu();
        }

        return hanYu;
    }

    /**
     * 取汉字的第一个字的大写首字母
     *
     * @param str
     * @return
     */
    public String String2AlphaFirst(String str) {
        String strFirst = "";
        try {
            String strTemp = "";

            //取字符串的第一个字
            char c = str.trim().charAt(0);
            if (c >= 'a' && c <= 'z') {
                //搜索的是字母a-z
                strTemp = strTemp + c;
            } else if (c >= 'A' && c <= 'Z') {
                //搜索的是字母A-Z
                strTemp = strTemp + c;
            } else {
                //取得字符c的拼音
                String strPinYin = getCharacterPinYin(c);
                if (strPinYin != null && strPinYin.length() > 0) {
                    //取得拼音串的首个字母
                    strTemp = strTemp + strPinYin.substring(0, 1);
                }
            }

            strFirst = strTemp.toUpperCase();
        } catch (Exception e) {
            ;
        }
        return strFirst;
    }

    /**
     * 取单个汉字拼音
     *
     * @param c 目标汉字
     * @return null  非单个汉字
     */
    public String getCharacterPinYin(char c) {
        // A character with several readings returns only the first entry of the array.
        try {
            // 将汉字转换为拼音
            pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
        } catch (BadHanyuPinyinOutputFormatCombination e) {

            e.printStackTrace();
        }

        // 为null，返回null
        if (pinyin == null) return null;

        // 返回拼音
        return pinyin[0];
    }

    /**
     * 取整段文字中汉字拼音
     *
     * @param str 目标字符串
     * @return 拼音，分隔符不变
     */
    public String getStringPinYin(String str) {

        StringBuilder sb = new StringBuilder();

        // 只对汉字转码，其他字符不变
        for (int i = 0; i < str.length(); i++) {
            // Pinyin is appended without separators, so "中a" becomes "zhonga".
            String s = getCharacterPinYin(str.charAt(i));
            // 当c不是汉字，返回null
            // 不是汉字则读取原字符
            if (s == null) {
                sb.append(str.charAt(i));
            } else {
                sb.append(s);
            }

        }
        return sb.toString();
    }

    /**
     * 取整段文字中汉字拼音(匹配排序)
     *
     * @param str 目标字符串
     * @return 拼音，分隔符不变
     */
    public String getStringPinYinOrder(String str) {

        StringBuilder sb = new StringBuilder();

        // 只对汉字转码，其他字符不变
        for (int i = 0; i < str.length(); i++) {
            String s = getCharacterPinYin(str.charAt(i));
            // 当c不是汉字，返回null
            // 不是汉字则读取原字符
            if (s == null) {
                sb.append(str.charAt(i));
            } else {
                // Each converted character is preceded by char 255, which is greater than every
                // ASCII character, so under String.compareTo a Chinese character sorts after any
                // letter or digit at the same position.
                sb.append((char) 255 + s);
            }

        }
        return sb.toString();
    }

}
