/*
 * Android Filter for ChatAllHistoryAdapter. performFiltering builds a new list of matching
 * conversations on the filter's worker thread. publishResults then, on the UI thread, makes that
 * list the adapter's current conversations and shown data, and redraws.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.Filter;

import com.easemob.chat.EMConversation;
import com.quanofen.main.adapter.ChatAllHistoryAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Narrows the conversation list to those whose user or group id contains the typed text; an empty
 * text shows them all again. The source is the given list, or the adapter's original list when
 * none is given.
 */
public final class ConversationFilter extends Filter {
    private final ChatAllHistoryAdapter adapter;
    private final List<EMConversation> source;

    public ConversationFilter(ChatAllHistoryAdapter adapter, List<EMConversation> source) {
        this.adapter = adapter;
        this.source = source;
    }

    @Override
    protected FilterResults performFiltering(CharSequence prefix) {
        // A list given at construction is fixed; otherwise originalConversations is read afresh on
        // every pass, so it keeps the full set while conversations holds the narrowed one.
        List<EMConversation> all = source != null ? source : adapter.originalConversations;
        List<EMConversation> matched = new ArrayList<EMConversation>();
        if (all != null) {
            for (EMConversation conversation : all) {
                // The raw text is used unchanged, so the match is case-sensitive: "Ab" does not
                // match "abc".
                if (TextUtils.isEmpty(prefix) || conversation.getUserName().contains(prefix)) {
                    matched.add(conversation);
                }
            }
        }
        FilterResults results = new FilterResults();
        results.values = matched;
        results.count = matched.size();
        return results;
    }

    @Override
    protected void publishResults(CharSequence prefix, FilterResults results) {
        List<EMConversation> matched = (List<EMConversation>) results.values;
        // Both fields point at the same new list, which replaces the previous one.
        adapter.conversations = matched;
        adapter.setData(matched);
        adapter.notifyDataSetChanged();
    }
}
