/*
 * Builds one Emojicon per code point of an inclusive range, once, when the class loads.
 */
package com.quanofen.main.view.emoji.emoji;

public class People {

    public static final Emojicon[] DATA = build(0x1f600, 0x1f64f);

    private static Emojicon[] build(int first, int last) {
        // The range is inclusive: 0x1f64f - 0x1f600 + 1 = 80 entries, in code-point order.
        Emojicon[] data = new Emojicon[last - first + 1];
        for (int i = 0; i < data.length; i++) {
            data[i] = new Emojicon(first + i);
        }
        return data;
    }
}
