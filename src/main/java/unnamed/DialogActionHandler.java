/*
 * Handles a long press on a chat row by offering a menu of actions that fit the message: remove,
 * read a QR code from a picture, copy, or resend. The pressed view is disabled until the dialog is
 * dismissed. The chosen item is matched back to an action by comparing its label text. The click
 * and dismiss listeners come from the DialogClickListener and DialogDismissListener factories,
 * which call back into handleClick and onDismissed. Copy and remove work directly on the adapter's
 * chatActivity, conversation and item list.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;
import android.view.View.OnLongClickListener;

import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.google.common.collect.Lists;
import com.google.zxing.Result;
import com.quanofen.lib.entity.Address;
import com.quanofen.main.R;
import com.quanofen.main.activity.DecoderActivity;
import com.quanofen.main.fragment.image.BaseImageFragment;
import com.quanofen.main.view.DialogUtil;

import java.util.List;

class DialogActionHandler implements OnLongClickListener{
    final EMMessage message;
    final String removeLabel;
    final String readQrLabel;
    final String copyLabel;
    final String resendLabel;
    /**
     * The row position at bind time. It is used to ask the adapter for the row's view type and is
     * passed on to onResendRequest.
     */
    final int position;
    /**
     * The view ChatMessageAdapter.bindLongClick set this listener on. For image rows, its drawing
     * cache is the bitmap that gets scanned for a QR code.
     */
    final View anchorView;
    final ChatMessageAdapter chatAdapter;

    DialogActionHandler(ChatMessageAdapter chatAdapter,String removeLabel,EMMessage message,String readQrLabel,int position,String copyLabel,String resendLabel,View clickView){
        this.chatAdapter = chatAdapter;
        this.removeLabel = removeLabel;
        this.message = message;
        this.readQrLabel = readQrLabel;
        this.position = position;
        this.copyLabel = copyLabel;
        this.resendLabel = resendLabel;
        this.anchorView = clickView;

    }
    /**
     * Disabling the view stops a second long press while the dialog is open. It is enabled again
     * on dismiss. Returning false reports the long click as not consumed.
     */
    @Override
    public boolean onLongClick(final View view) {
        view.setEnabled(false);
        List<String> actions = Lists.newArrayList();
        // Remove always comes first. The QR item is added for images, copy for plain text rows
        // (types 0 and 1) and address rows (9 and 8), and resend for failed messages. For example,
        // a failed text message gives remove, copy, resend.
        actions.add(removeLabel);

        if (message.getType() == EMMessage.Type.IMAGE) {
            actions.add(readQrLabel);
        }
        if (chatAdapter.getItemViewType(position) == 0 || chatAdapter.getItemViewType(position) == 1) {
            actions.add(copyLabel);
        }

        // The contains check keeps copy from appearing twice.
        if ((chatAdapter.getItemViewType(position) == 9 || chatAdapter.getItemViewType(position) == 8) &&
                !actions.contains(copyLabel)) {
            actions.add(copyLabel);
        }
        if (message.status == EMMessage.Status.FAIL) {
            actions.add(resendLabel);
        }

        // Copied into an array because AlertDialog.Builder.setItems takes one.
        String[] items = new String[actions.size()];
        for (int i = 0; i < actions.size(); i++) {
            items[i] = actions.get(i);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(chatAdapter.getBaseActivity());
        builder.setItems(items,
                handleItemClick(items, readQrLabel, anchorView, copyLabel, position, message, removeLabel, resendLabel));
        AlertDialog alert = builder.create();
        alert.setOnDismissListener(setEnabledOnDismiss(view));
        alert.show();
        return false;
    }

    DialogInterface.OnClickListener handleItemClick(final String[] items, final String readQrLabel, final View anchorView, final String copyLabel, final int position, final EMMessage message, final String removeLabel, final String resendLabel) {
        return DialogClickListener.create(this, items, readQrLabel, anchorView, copyLabel, position, message, removeLabel, resendLabel);
    }

    /**
     * Finds the action by comparing the chosen label text, checking QR, copy, remove and resend in
     * that order. QR decodes the anchor view's drawing cache and either dispatches the decoded
     * text or shows a failure dialog. Copy writes the three-line address text for address rows, or
     * the raw text body for any other row.
     */
    void handleClick(String[] items, String readQrLabel, View anchorView, String copyLabel, int position, EMMessage message, String removeLabel, String resendLabel, DialogInterface dialog, int which) {
        if (items[which].equals(readQrLabel)) {
            Bitmap bitmap = anchorView.getDrawingCache();

            Result QrResult = BaseImageFragment.decodeQrBitmap(bitmap);
            if (QrResult != null) {

                DecoderActivity.dispatchScanContent(chatAdapter.getBaseActivity(), QrResult.getText());
            } else {
                DialogUtil.createDialogView(chatAdapter.getBaseActivity(), R.string.dialog_title_fail_read_qr);
            }
            dialog.dismiss();

        } else if (items[which].equals(copyLabel)) {
            if ((chatAdapter.getItemViewType(position) == 9 || chatAdapter.getItemViewType(position) == 8)){
                Address address = MessageFactory.parseAddress(message);

                String addressText = chatAdapter.chatActivity.getString(R.string.tab_contact) + ":" + address.getConsigneeName() + "\n";
                addressText += chatAdapter.chatActivity.getString(R.string.address_contact_tel) +":"+ address.getPhone() +"\n";
                addressText += chatAdapter.chatActivity.getString(R.string.text_address) +":"+ address.getLocation().getLocationName();
                chatAdapter.chatActivity.getClipboard().setText(addressText);
            }else {
                chatAdapter.chatActivity
                        .getClipboard()
                        .setText(
                                ((TextMessageBody) message.getBody())
                                        .getMessage());
            }
            chatAdapter.chatActivity.showToastRes(R.string.toast_copied_msg);
        } else if (items[which].equals(removeLabel)) {
            chatAdapter.conversation.removeMessage(message.getMsgId());
            chatAdapter.conversation.getAllMessages().remove(message);
            chatAdapter.removeItem(message);
        } else if (items[which].equals(resendLabel)) {
            // Resend always sends request code 5, the code getView uses for TXT messages.
            chatAdapter.chatActivity.onResendRequest(5, position);
        }
    }

    /**
     * Wraps onDismissed, so dismissing the dialog enables the long-pressed view again.
     */
    static DialogInterface.OnDismissListener setEnabledOnDismiss(final View anchorView) {
        return DialogDismissListener.create(anchorView);
    }

    static void onDismissed(View anchorView, DialogInterface dialog) {
        anchorView.setEnabled(true);
    }
}
