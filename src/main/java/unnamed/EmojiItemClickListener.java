/*
 * Inserts the tapped SmileyPack's emoji into the chat's edit text at the cursor, replacing any
 * selected text.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.quanofen.main.R;
import com.quanofen.main.activity.chat.ChatActivity;

/**
 * A tapped emoji goes into the chat's input box at the cursor.
 */
public final class EmojiItemClickListener implements AdapterView.OnItemClickListener {
    private final ChatActivity activity;

    public EmojiItemClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        EditText input = (EditText) activity.findViewById(R.id.edittext);
        String emoji = ((SmileyPack) parent.getItemAtPosition(position)).emoji;
        // A selection of -1, meaning no cursor, is clamped to 0, so the emoji lands at the start.
        int start = Math.max(input.getSelectionStart(), 0);
        int end = Math.max(input.getSelectionEnd(), 0);
        // min and max put the ends in order, because a selection dragged backwards has start after
        // end. For example, start 5 and end 2 replace the range 2 to 5.
        input.getText().replace(Math.min(start, end), Math.max(start, end), emoji);
    }
}
