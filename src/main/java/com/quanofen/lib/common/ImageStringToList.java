/*
 * Converts between delimited strings and lists. The methods join IDs, image URLs, objects and tags
 * with a separator, split strings back into lists, map thumbnail URLs to full-size ones, drop
 * empty and duplicate entries, and truncate long order IDs. The methods are static and share no
 * state, and most return "" or a new empty list for null or empty input.
 */
package com.quanofen.lib.common;

import android.text.TextUtils;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ImageStringToList {

    /**
     * Returns its input unchanged, except that null becomes "".
     */
    public static String ImageToS(String image) {
        if (image == null || image.isEmpty()) {
            return "";
        }

        return image;
    }

    /**
     * Joins with commas and trims the final one: [1, 2, 3] gives "1,2,3"; a null element is
     * written as "null".
     */
    public static String setIDToString(List<Long> tags) {
        if (tags == null || tags.size() == 0) {
            return "";
        }

        boolean appended = false;

        String sTag = "";
        for (Long s : tags) {
            sTag += s + ",";
            appended = true;
        }

        if (appended) {
            sTag = sTag.substring(0, sTag.length() - 1);
        }

        return sTag;
    }

    /**
     * 图片大小url 修改为普通url
     */
    public static List<String> thumb2Pics(List<String> thumbs) {

        // Null or empty input is returned as the same reference; otherwise a new list is built.
        if (thumbs == null || thumbs.size() == 0) {
            return thumbs;
        }

        List<String> li = new ArrayList<>();
        for (int i = 0; i < thumbs.size(); i++) {
            li.add(thumb2Pics(thumbs.get(i)));
        }

        return li;
    }

    /***
     * 小图url 修改为大图url
     * @param thumb
     * @return
     */
    public static String thumb2Pics(String thumb) {

        if (thumb == null || thumb.isEmpty()) {
            return "";
        }

        // Every occurrence is replaced: "a/b-s.jpg" becomes "a/b.jpg".
        return thumb.replace("-s.jpg", ".jpg");
    }


    /***
     * 转成图片列表
     * @param images
     * @return
     */
    public static List<String> toListImage(String images) {

        if (images == null || "".equals(images)) {
            return new ArrayList<>();
        } else {
            // Arrays.asList gives a fixed-size list, so add or remove on it throws, unlike the
            // empty ArrayList branch; split drops trailing empties, so "a,b," gives [a, b] but
            // ",a" gives ["", a].
            return Arrays.asList(images.split(","));
        }

    }

    public static List<String> toListImage_S(String images) {
        if (images == null || "".equals(images)) {
            return new ArrayList<>();
        } else {
            // ImageToS leaves a non-empty string as it is, so this splits exactly like
            // toListImage.
            return Arrays.asList(ImageToS(images).split(","));
        }
    }

    public static String setImagesToString(List<String> tags) {
        if (tags == null || tags.size() == 0) {
            return "";
        }
        boolean appended = false;

        String sTag = "";
        for (String s : tags) {
            sTag += s + ",";
            appended = true;
        }

        if (appended) {
            sTag = sTag.substring(0, sTag.length() - 1);
        }

        return sTag;
    }

    /**
     * Strips the whole trailing separator, whatever its length.
     */
    public static String setImagesToString(List<String> tags, String splite) {
        if (tags == null || tags.size() == 0) {
            return "";
        }
        boolean appended = false;

        String sTag = "";
        for (String s : tags) {
            sTag += s + splite;
            appended = true;
        }

        if (appended) {
            // With the separator " | ", ["a", "b"] becomes "a | b".
            sTag = sTag.substring(0, sTag.length() - splite.length());
        }

        return sTag;
    }

    public static String setObjectToString(List tags) {
        if (tags == null || tags.size() == 0) {
            return "";
        }
        boolean appended = false;

        String sTag = "";
        for (Object s : tags) {
            // Null elements are skipped; if every element is null, appended stays false and "" is
            // returned.
            if (s == null)
                continue;

            sTag += s.toString() + ",";
            appended = true;
        }

        if (appended) {
            sTag = sTag.substring(0, sTag.length() - 1);
        }

        return sTag;
    }

    public static String setTagToString(List<String> tags) {
        if (tags == null || tags.size() == 0) {
            return "";
        }

        boolean appended = false;
        String sTag = "";
        for (String s : tags) {
            if (!TextUtils.isEmpty(s)) {
                //去掉空格
                String ss = s.replace(" ", "");
                sTag += ss + " ";
                appended = true;
            }
        }

        if (appended) {
            sTag = sTag.substring(0, sTag.length() - 1);
        }

        return sTag;
    }

    public static List<String> toListTags(String tags) {
        if (tags == null || "".equals(tags)) {
            return new ArrayList<>();
        } else {
            // Splits on single spaces, so two adjacent spaces yield an empty entry; the list is
            // fixed-size.
            return Arrays.asList(tags.split(" "));
        }
    }

    public static List<String> toTagList(String tags) {
        if (tags == null || "".equals(tags)) {
            return new ArrayList<>();
        } else {
            List<String> listTags = new ArrayList<>();
            List<String> tag = Arrays.asList(tags.split(" "));
            for (String s : tag) {
                // Empty entries from repeated spaces are dropped, and the result is a mutable
                // ArrayList.
                if (!TextUtils.isEmpty(s)) {
                    listTags.add(s);
                }
            }

            return listTags;
        }
    }

    /*
 OrderId字符串长度小于10，OrderId不变，大于10，取前10数字
  */
    public static String ToOrderId(long OrderId) {

        // Zero and negative values are returned as plain text without truncation.
        if (OrderId <= 0) {
            return String.valueOf(OrderId);
        }

        String order = String.valueOf(OrderId);

        // Only the first 10 digits are kept: 123456789012 gives "1234567890".
        if (order.length() > 10) {
            try {
                return order.substring(0, 10);
            } catch (Exception ex) {

            }
        }

        return String.valueOf(OrderId);
    }

    /**
     * 解析逗号分隔的ID，去空去重
     */
    public static List<Long> toListNotNullNotRepeatId(String sImages) {
        if (sImages == null || "".equals(sImages)) {
            return new ArrayList<>();
        } else {
            List<String> list = Arrays.asList(sImages.split(","));
            if (list == null)
                return new ArrayList<>();

            List<String> lisSet = new ArrayList<>();

            // Duplicates are checked as strings before parsing, and each first occurrence keeps
            // its place. So "3,,3,x,5" gives [3, 5], while "03,3" gives [3, 3] because the strings
            // differ.
            for (String str : list) {
                if (!TextUtils.isEmpty(str)) {

                    boolean existence = false;

                    for (String s : lisSet) {
                        if (str.equals(s)) {
                            existence = true;
                            break;
                        }
                    }

                    if (!existence) {
                        lisSet.add(str);
                    }

                }
            }

            List<Long> li = Lists.newArrayList();
            for (String s : lisSet) {
                try {
                    // Entries that are not valid longs, including ones with spaces such as " 4",
                    // are silently dropped.
                    li.add(Long.valueOf(s));
                } catch (Exception ex) {
                }
            }

            return li;
        }
    }

    public static List<String> toListNotNullNotRepeatImage(String sImages) {
        if (sImages == null || "".equals(sImages)) {
            return new ArrayList<>();
        } else {
            List<String> list = Arrays.asList(sImages.split(","));
            if (list == null)
                return new ArrayList<>();

            List<String> li = new ArrayList<>();

            // Uses the same empty-skipping, order-keeping de-duplication as the ID version,
            // without parsing; each entry is checked against every kept one, so cost grows with
            // the square of the count.
            for (String str : list) {
                if (!TextUtils.isEmpty(str)) {

                    boolean existence = false;

                    for (String s : li) {
                        if (str.equals(s)) {
                            existence = true;
                            break;
                        }
                    }

                    if (!existence) {
                        li.add(str);
                    }

                }
            }

            return li;
        }
    }


    public static List<String> toSendShare(List<String> images) {
        return null;
    }
}
