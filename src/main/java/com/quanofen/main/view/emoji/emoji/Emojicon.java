/*
 * Holds one code point as a ready-to-display String; a supplementary code point becomes a two-char
 * surrogate pair.
 */
package com.quanofen.main.view.emoji.emoji;

import java.io.Serializable;

public class Emojicon implements Serializable {

    private final String emoji;

    public Emojicon(int codePoint) {
        this.emoji = new String(Character.toChars(codePoint));
    }

    public String getEmoji() {
        return emoji;
    }
}
