/*
 * Captures the values a dialog click needs at the time the dialog is built. When a button or item
 * is clicked, it passes them all unchanged to DialogActionHandler.handleClick, together with the
 * dialog and the clicked index. The object holds no other state and does no work of its own. The
 * public create is how callers obtain an instance, since the constructor is private.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.easemob.chat.EMMessage;

final class DialogClickListener implements DialogInterface.OnClickListener {
  private final DialogActionHandler handler;
  private final String[] items;
  private final String key;
  private final View anchor;
  private final String label;
  private final int index;
  private final EMMessage message;
  private final String text;
  private final String text2;

  
  private DialogClickListener(final DialogActionHandler handler, final String[] items, final String key, final android.view.View anchor, final String label, final int index, final com.easemob.chat.EMMessage message, final String text, final String text2) {
      this.handler = handler;
      this.items = items;
      this.key = key;
      this.anchor = anchor;
      this.label = label;
      this.index = index;
      this.message = message;
      this.text = text;
      this.text2 = text2;
      
      
    }
  
  public static DialogInterface.OnClickListener create(final DialogActionHandler handler, final String[] items, final String key, final android.view.View anchor, final String label, final int index, final com.easemob.chat.EMMessage message, final String text, final String text2) {  
      return new DialogClickListener(handler, items, key, anchor, label, index, message, text, text2);
  }
  
  private static DialogInterface.OnClickListener createPrivate(final DialogActionHandler handler, final String[] items, final String key, final android.view.View anchor, final String label, final int index, final com.easemob.chat.EMMessage message, final String text, final String text2) {  
      return new DialogClickListener(handler, items, key, anchor, label, index, message, text, text2);
  }
  
  @Override
  public void onClick(final android.content.DialogInterface dialog, final int which) {      
      // which is the value Android passes for the click: a list item index, or a button constant
      // such as DialogInterface.BUTTON_POSITIVE.
      handler.handleClick(items, key, anchor, label, index, message, text, this.text2, dialog, which);
    }
  
}
