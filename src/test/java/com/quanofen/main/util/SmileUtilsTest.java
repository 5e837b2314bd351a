/*
 * Checks that getSmiledText returns the text unchanged and puts a size span on each emoji and
 * nowhere else, and that plain text and null get no spans.
 */
package com.quanofen.main.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.text.Spannable;
import android.text.style.RelativeSizeSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SmileUtilsTest {

    @Test
    public void eachEmojiInTheTextIsEnlargedAndNothingElse() {
        // Both code points lie above U+FFFF, so each emoji is a surrogate pair of two chars.
        String smile = new String(Character.toChars(0x1f600));
        String wink = new String(Character.toChars(0x1f609));
        String text = "好" + smile + "吃" + wink + smile;

        Spannable result = SmileUtils.getSmiledText(RuntimeEnvironment.getApplication(), text);

        assertEquals(text, result.toString());
        RelativeSizeSpan[] spans = result.getSpans(0, result.length(), RelativeSizeSpan.class);
        // Three emoji give three spans. At two chars each they cover the 6 chars checked below,
        // which shows that no span reaches the Chinese characters.
        assertEquals(3, spans.length);
        int covered = 0;
        for (RelativeSizeSpan span : spans) {
            // Each span's range is cut from the input text, so a span that is misplaced by even
            // one char fails the equality check.
            String part = text.substring(result.getSpanStart(span), result.getSpanEnd(span));
            assertEquals(true, part.equals(smile) || part.equals(wink));
            covered += part.length();
        }
        assertEquals(6, covered);
    }

    @Test
    public void plainTextAndNullGetNoSpans() {
        Spannable plain = SmileUtils.getSmiledText(RuntimeEnvironment.getApplication(), "没有表情");
        assertEquals(0, plain.getSpans(0, plain.length(), Object.class).length);
        // A null input comes back as an empty Spannable rather than throwing.
        assertEquals("", SmileUtils.getSmiledText(RuntimeEnvironment.getApplication(), null).toString());
    }
}
