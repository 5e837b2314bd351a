/*
 * Handles a long press on a search history row by showing a one-item dialog. When that item is
 * chosen, the row's entry is removed from GCCoreManager's search suggestion list and from the
 * fragment's history adapter, and the list is refreshed. The long-pressed view is carried into the
 * dialog listener, so the deletion uses that row's title tag.
 */
package com.quanofen.main.fragment.nearby;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.main.R;

import unnamed.SearchOverlayDialogClickListener;

/**
 * Long-click handler that asks for confirmation, then deletes one history entry from storage and
 * from the adapter.
 */
public class SearchOverlayHistoryLongClickListener implements AdapterView.OnItemLongClickListener {

    SearchOverlayHistoryLongClickListener(SearchOverlayFragment fragment) {
        this.fragment = fragment;
    }

    private void deleteItem(View view, DialogInterface dialog, int which) {
        // The dialog closes first; the entry is then removed from the stored suggestions, then
        // from the adapter, and notifyDataSetChanged redraws the list.
        dialog.dismiss();
        // The entry text is read from the row title's tag, not from the adapter position, so rows
        // must keep that tag set to their entry.
        Object taget = view.findViewById(R.id.title).getTag();
        String value = (String)taget;

        // Removal is by value, not by position, in both the stored suggestions and the adapter.
        GCCoreManager.getInstance().getSearchSuggestText().remove(value);
        fragment.historyAdapter.removeItem(value);
        fragment.historyAdapter.notifyDataSetChanged();
    }

    // Called by the dialog's click listener to delete the long-clicked history entry
    public static void onDeleteClick(SearchOverlayHistoryLongClickListener listener, View view, DialogInterface dialog, int which) {
        listener.deleteItem(view, dialog, which);
    }

    final SearchOverlayFragment fragment;

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long j) {
        // The fragment's activity serves as both the dialog's context and the source of the delete
        // label.
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
        String[] stringItems = {fragment.getActivity().getString(R.string.delete)};
        // The dialog has a single item, so any click on it means delete.
        builder.setItems(stringItems, SearchOverlayDialogClickListener.create(this, view));
        final AlertDialog menuDialog = builder.create();

        menuDialog.show();
        // Returning true consumes the long press.
        return true;
    }
}
