/*
 * Lets the user pick one address from a single-choice list and sends it into a chat as a text
 * message. The toolbar gets a send item with id 0, which is enabled only while a row is checked;
 * initViews and onItemClick keep that state current. The listener built by
 * AddressListMenuItemListener.create handles toolbar clicks, and the static onSendItemClick
 * forwards to the private sendAddress. sendAddress reads the chat type and receiver from the host
 * activity's intent, posts the message, returns it as the activity result and closes the screen.
 */
package com.quanofen.main.fragment.message;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.quanofen.lib.entity.Address;
import com.quanofen.main.activity.chat.ChatActivity;
import com.quanofen.main.R;
import com.quanofen.main.fragment.base.BaseAddressFragment;
import com.quanofen.main.util.EventBusUtil;

import unnamed.AddressListMenuItemListener;

/**
 * Sends a chosen address to chat
 */
public class AddressListFragment extends BaseAddressFragment {
    /**
     * Sends the checked address as a text message
     */
    private boolean sendAddress(MenuItem item) {
        // Precondition: a row is checked; the send item is enabled only when the checked position
        // is at least 0.
        Address address = adapter.getItem(mListView.getCheckedItemPosition());

        // The body is three "label:value" lines: contact name, phone, then location name, with no
        // trailing newline.
        String msgContent="";
        msgContent +=""+ getString(R.string.tab_contact)+":"+ address.getConsigneeName()+"\n";
        msgContent +=""+ getString(R.string.address_contact_tel)+":"+ address.getPhone()+"\n";
        msgContent +=""+ getString(R.string.text_address)+":"+ address.getLocation().getLocationName();

        // Chat type stays at the library default unless the intent's chatType equals
        // CHAT_TYPE_GROUP, and the receiver comes from the KEY_ID extra.
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        message.addBody(new TextMessageBody(msgContent));

        //判断是个人还是群组
        if(getActivity().getIntent().getIntExtra("chatType",ChatActivity.CHAT_TYPE_SINGLE)==ChatActivity.CHAT_TYPE_GROUP)
            message.setChatType(EMMessage.ChatType.GroupChat);

        //设置接收者的id
        message.setReceipt(getActivity().getIntent().getStringExtra("KEY_ID"));

        // The message leaves two ways: it is posted on the event bus and also attached to the
        // activity's intent under KEY_MESSAGE as the result.
        EventBusUtil.getInitialize().post(message);

        getActivity().setResult(Activity.RESULT_OK, getActivity().getIntent().putExtra("KEY_MESSAGE", message));
        getActivity().onBackPressed();

        return false;
    }

    public static boolean onSendItemClick(AddressListFragment fragment, MenuItem item){
        return fragment.sendAddress(item);
    }


    @Override
    public void initViews() {
        super.initViews();

        adapter.setEditMode(true);// single-select mode
        mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        toolbar.setTitle(R.string.title_address);
        // Id 0 is the id that findItem(0) here and in onItemClick uses to toggle the send item.
        toolbar.getMenu().add(0,0,0,R.string.button_send).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        toolbar.setOnMenuItemClickListener(AddressListMenuItemListener.create(this));

        toolbar.getMenu().findItem(0).setEnabled(mListView.getCheckedItemPosition()>=0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Redraws rows so the checked mark updates before the send item's state is recomputed.
        adapter.notifyDataSetChanged();
        toolbar.getMenu().findItem(0).setEnabled(mListView.getCheckedItemPosition()>=0);
    }
}
