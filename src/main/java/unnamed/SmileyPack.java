/*
 * Builds a new list on every call by wrapping each emoji string of People.DATA, in order. The four
 * page getters all go through getAllSmileys, so each caller gets its own list, and changing one
 * leaves the others untouched.
 */
package unnamed;

import com.quanofen.main.view.emoji.emoji.Emojicon;
import com.quanofen.main.view.emoji.emoji.People;

import java.util.ArrayList;
import java.util.List;

/**
 * One emoji of the chat's expression pages. The app has one emoji set, so every page (visitor,
 * user, room, private) shows all of it.
 */
public class SmileyPack {
    /**
     * The emoji text, as returned by Emojicon.getEmoji.
     */
    public final String emoji;

    private SmileyPack(String emoji) {
        this.emoji = emoji;
    }

    public static List<SmileyPack> getAllSmileys() {
        List<SmileyPack> smileys = new ArrayList<SmileyPack>();
        for (Emojicon emojicon : People.DATA) {
            smileys.add(new SmileyPack(emojicon.getEmoji()));
        }
        return smileys;
    }

    public static List<SmileyPack> getVisitorSmileys() {
        return getAllSmileys();
    }

    public static List<SmileyPack> getUserSmileys() {
        return getAllSmileys();
    }

    public static List<SmileyPack> getRoomSmileys() {
        return getAllSmileys();
    }

    public static List<SmileyPack> getPrivateSmileys() {
        return getAllSmileys();
    }
}
