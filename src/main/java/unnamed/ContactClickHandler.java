package unnamed;

import android.view.View;

import com.quanofen.main.fragment.share.ContactFragment;

/**
 * A click listener bound to one adapter. The call goes through a null-typed reference, which works
 * only because handleCheckClick is static and receives the adapter as its first argument.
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
          ((ContactFragment.ContactItemAdapter) null).handleCheckClick(handler,view);
     }
}
