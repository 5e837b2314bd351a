/*
 * Handles the delete tap on an address row. It reads the Address from the tapped view's tag,
 * starts the server-side delete through GCCoreManager, and updates the adapter only when the
 * server answers true.
 */
package unnamed;

import android.view.View;

import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.entity.Address;
import com.quanofen.main.adapter.AddressAdapter;

import rx.Observer;

/**
 * Delete on an address row (the address is the button's tag): removed on the server, then from
 * the list.
 */
public final class DeleteAddressListener implements View.OnClickListener {
    private final AddressAdapter adapter;

    public DeleteAddressListener(AddressAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // Final so that the anonymous observer can still reach this address after onClick returns.
        final Address address = (Address) v.getTag();
        GCCoreManager.getInstance().GetAddressDelete(new Observer<Boolean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // On failure the row stays in place, and the activity's error text for the
                // exception is shown as a toast.
                adapter.getBaseActivity().showToast(adapter.getBaseActivity().getErrorMessage(e));
            }

            @Override
            public void onNext(Boolean deleted) {
                // Only a true reply removes the row; a false reply leaves the list unchanged.
                if (deleted) {
                    adapter.removeItem(address);
                }
            }
        }, address).Execute();
    }
}
