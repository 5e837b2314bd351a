/*
 * Shows the user's delivery addresses in a single-choice list, with a long-press menu to delete
 * one and a tap to edit it in AddAddressActivity. When launched with KEY_IS_EMPTY, it opens the
 * add screen at once. Any OK result from the add or edit screen reloads the whole list through a
 * GetAddress command held in addressCommand.
 */
package com.quanofen.main.fragment.shop;

import android.content.Intent;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.entity.Address;
import com.quanofen.main.R;
import com.quanofen.main.activity.order.AddAddressActivity;
import com.quanofen.main.fragment.base.BaseAddressFragment;

public class AddressListFragment extends BaseAddressFragment {

    @Override
    public void initViews() {
        super.initViews();

        boolean isEmptyShow = getActivity().getIntent().getBooleanExtra("KEY_IS_EMPTY",false);
        // Request code 0 here and 10000 in onItemClick are handled the same way, because
        // onActivityResult checks only resultCode.
        if(isEmptyShow){
            Intent intent = new Intent(getActivity(), AddAddressActivity.class);
            startActivityForResult(intent,0);
        }

        toolbar.setTitle(R.string.title_delivery_address);
        mListView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        mListView.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
            @Override
            public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
                contextMenu.setHeaderTitle(R.string.text_context_option);
                contextMenu.add(android.view.Menu.NONE, 1, android.view.Menu.NONE, R.string.text_context_option_remove_);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(getActivity().RESULT_OK == resultCode){
            // Cancels any fetch still held, so only the newest address command is kept and
            // executed.
            if(addressCommand != null) {
                addressCommand.Cancel();
                addressCommand = null;
            }
            addressCommand = GCCoreManager.getInstance().GetAddress(this);

            addressCommand.Execute();
            setLoading(true);
        }

    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean result = true;
        AdapterView.AdapterContextMenuInfo adapterContextMenuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        switch (item.getItemId()){
            case 1:
                // The server delete reports only errors through the activity's observer, and the
                // row is removed locally right away without waiting for it.
                GCCoreManager.getInstance().GetAddressDelete(getBaseActivity().errorOnlyObserver,adapter.getItem(adapterContextMenuInfo.position)).Execute();
                adapter.removeItemAt(adapterContextMenuInfo.position);
                // When the last address is removed, the list switches to its empty view.
                if(adapter.getCount() == 0){
                    setEmptyView(mListView, 0, 0, null);
                }
                break;
            default:
                result = (super.onContextItemSelected(item));
                break;
        }
        return result;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Address address = adapter.getItem(position);
        Intent intent = new Intent(getActivity(),AddAddressActivity.class);
        // KEY_ADD false, with the tapped address in KEY_ENTITY, opens the editor on an existing
        // entry instead of a blank one.
        intent.putExtra("KEY_ADD",false);
        intent.putExtra("KEY_ENTITY",address);
        startActivityForResult(intent,10000);
    }
}
