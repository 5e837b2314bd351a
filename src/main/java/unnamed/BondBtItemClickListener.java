/*
 * Adapts a BondBtActivity to AdapterView.OnItemClickListener, forwarding every item click with its
 * parent, row view, position and id unchanged to the activity's static handleItemClick. Instances
 * come only from the static factories, since the constructor is private.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.quanofen.main.printer.BondBtActivity;

public final class BondBtItemClickListener implements AdapterView.OnItemClickListener
{
    private final BondBtActivity activity;

    private BondBtItemClickListener(BondBtActivity activity)
    {
        this.activity = activity;
    }

    public static AdapterView.OnItemClickListener create(BondBtActivity activity)
    {
        return new BondBtItemClickListener(activity);
    }

    private static AdapterView.OnItemClickListener createAlt(BondBtActivity activity)
    {
        return new BondBtItemClickListener(activity);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
      com.quanofen.main.printer.BondBtActivity.handleItemClick(this.activity, parent, view, position, id);
    }
}
