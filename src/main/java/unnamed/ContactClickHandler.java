package unnamed;

import android.view.View;

import com.quanofen.main.fragment.share.ContactFragment;

/**
 * A click listener bound to one adapter; a click toggles the row's check.
 */
public final class ContactClickHandler implements View.OnClickListener {
     private final ContactFragment.ContactItemAdapter handler;

     private ContactClickHandler(ContactFragment.ContactItemAdapter handler) {
          this.handler = handler;
     }

     public static View.OnClickListener of(ContactFragment.ContactItemAdapter handler) {
          return create(handler);
     }

     private static View.OnClickListener create(ContactFragment.ContactItemAdapter handler) {
          return new ContactClickHandler(handler);
     }

     @Override
     public void onClick(View view) {
          //~ 这是一个 Lambda 表达式
          handler.toggleCheck(view);
     }
}
