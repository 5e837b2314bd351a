/*
 * AdapterView item click listener that forwards all four click arguments to the captured
 * invite-code fragment's share method.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.quanofen.main.fragment.coupon.InviteCodeFragment;

public final class InviteCodeItemClickListener implements AdapterView.OnItemClickListener {
    private final InviteCodeFragment fragment;

    private InviteCodeItemClickListener(InviteCodeFragment inviteCodeFragment) {
        super();
        this.fragment = inviteCodeFragment;
    }

    public static AdapterView.OnItemClickListener create(InviteCodeFragment inviteCodeFragment) {
        return InviteCodeItemClickListener.newInstance(inviteCodeFragment);
    }

    private static AdapterView.OnItemClickListener newInstance(InviteCodeFragment inviteCodeFragment) {
        return new InviteCodeItemClickListener(inviteCodeFragment);
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // AdapterView supplies position, the clicked item's index in the adapter, and id, its row
        // id. Both are passed through unchanged.
        this.fragment.shareInvite(adapterView, view, position, id);
    }
}
