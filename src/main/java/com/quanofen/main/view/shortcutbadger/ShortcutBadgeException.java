/*
 * Checked exception that carries a message describing a badge update failure.
 */
package com.quanofen.main.view.shortcutbadger;

public class ShortcutBadgeException extends Exception {

    public ShortcutBadgeException(String message) {
        super(message);
    }
}
