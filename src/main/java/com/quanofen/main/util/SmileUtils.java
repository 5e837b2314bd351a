/*
 * Finds every emoji from the People set in a piece of text and enlarges it with a
 * RelativeSizeSpan.
 */
package com.quanofen.main.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;

import com.quanofen.main.view.emoji.emoji.Emojicon;
import com.quanofen.main.view.emoji.emoji.People;

/**
 * 表情文字: 文中的每个表情放大显示.
 */
public class SmileUtils {

    public static final float EMOJI_SCALE = 1.3f;

    public static Spannable getSmiledText(Context context, CharSequence text) {
        // Null text becomes an empty spannable, so the result is never null.
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        String s = spannable.toString();
        for (Emojicon emojicon : People.DATA) {
            String emoji = emojicon.getEmoji();
            int index = s.indexOf(emoji);
            while (index >= 0) {
                spannable.setSpan(new RelativeSizeSpan(EMOJI_SCALE), index, index + emoji.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The search resumes at the end of the match; for example, a 2-char emoji found at
                // 3 is spanned from 3 to 5, and the next search starts at 5.
                index = s.indexOf(emoji, index + emoji.length());
            }
        }
        return spannable;
    }
}
