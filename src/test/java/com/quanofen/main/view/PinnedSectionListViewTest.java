package com.quanofen.main.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;

import com.quanofen.lib.entity.ActivityMyFriendEntity;
import com.quanofen.main.adapter.PinnedContactAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCanvas;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PinnedSectionListViewTest {

    /** Eight contacts under each key, named by key and number. */
    private static List<ActivityMyFriendEntity> contacts(String... keys) {
        List<ActivityMyFriendEntity> contacts = new ArrayList<>();
        for (String key : keys) {
            for (int i = 0; i < 8; i++) {
                ActivityMyFriendEntity contact = new ActivityMyFriendEntity();
                contact.setStrKey(key);
                contact.setNickname(key + i);
                contacts.add(contact);
            }
        }
        return contacts;
    }

    /** The header pinned at the top, drawn last over the rows. */
    private static String pinnedHeader(PinnedSectionListView list) {
        shadowOf(Looper.getMainLooper()).idle();
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 800, Bitmap.Config.ARGB_8888));
        list.draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        return drawn.getDrawnTextEvent(drawn.getTextHistoryCount() - 1).text;
    }

    /** The contact list scrolled into its first section pins that section's header, also after the contacts change. */
    @Test
    public void thePinnedHeaderFollowsTheContacts() {
        Activity screen = Robolectric.setupActivity(Activity.class);
        PinnedSectionListView list = new PinnedSectionListView(screen);
        PinnedContactAdapter adapter = new PinnedContactAdapter(screen, contacts("A", "B"));
        list.setAdapter(adapter);
        screen.setContentView(list);
        list.setSelection(3);
        assertEquals("A", pinnedHeader(list));

        adapter.setContacts(contacts("C", "D"));
        assertEquals("C", pinnedHeader(list));
    }
}
